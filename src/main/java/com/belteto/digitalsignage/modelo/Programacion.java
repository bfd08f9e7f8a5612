/*
 * Stores an entry as a Realm object with an int id, description text, time text, a repeat flag and
 * an int listaReproduccionId. It has no primary key, so Realm does not stop two entries from
 * sharing an id.
 */
package com.belteto.digitalsignage.modelo;

import io.realm.RealmObject;

public class Programacion extends RealmObject {

    private int id;
    private int listaReproduccionId;
    private String descripcion;
    /**
     * Time is kept as text; nothing here parses or checks it.
     */
    private String hora;
    private boolean repetir;

    public Programacion() {
    }

    /**
     * Argument order differs from field order: listaReproduccionId comes last, after repetir.
     */
    public Programacion(int id, String descripcion, String hora, boolean repetir, int listaReproduccionId) {
        this.id = id;
        this.descripcion = descripcion;
        this.hora = hora;
        this.repetir = repetir;
        this.listaReproduccionId = listaReproduccionId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public boolean isRepetir() {
        return repetir;
    }

    public void setRepetir(boolean repetir) {
        this.repetir = repetir;
    }

    public int getListaReproduccionId() {
        return listaReproduccionId;
    }

    public void setListaReproduccionId(int listaReproduccionId) {
        this.listaReproduccionId = listaReproduccionId;
    }
}
