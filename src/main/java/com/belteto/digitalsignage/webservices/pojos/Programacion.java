/*
 * A schedule entry as Gson reads it: which playlist it points to by id, a description, the time it
 * applies and whether it repeats.
 */
package com.belteto.digitalsignage.webservices.pojos;

import com.google.gson.annotations.SerializedName;

public class Programacion {

    @SerializedName("id")
    private int id;
    /**
     * Reads 0 when the key is absent, since an int cannot be null.
     */
    @SerializedName("lista_reproduccion_id")
    private int listaReproduccionId;
    @SerializedName("descripcion")
    private String descripcion;
    @SerializedName("hora")
    private String hora;
    @SerializedName("repetir")
    private boolean repetir;

    public int getId() {
        return id;
    }

    public int getListaReproduccionId() {
        return listaReproduccionId;
    }

    public String getDescripcion() {
        return descripcion;
    }

    /**
     * Nunca null: sin hora devuelve "", que SyncUtil toma como "sin alarma".
     */
    public String getHora() {
        return hora != null ? hora : "";
    }

    public boolean isRepetir() {
        return repetir;
    }
}
