/*
 * Models a playlist that arrives as JSON and is stored in Realm. The @SerializedName keys map the
 * snake_case JSON names onto the fields, and id is the Realm primary key. Its contents are held as
 * a RealmList of Contenido, filled from the JSON key contenido.
 */
package com.belteto.digitalsignage.modelo;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * <h1>ListaReproducción</h1>
 *
 * Clase modelo que representa la estructura de una lista de reproducción
 * con todos sus contenidos para un respectivo mecanismo digital.
 */
public class ListaReproduccion extends RealmObject {

    /**
     * The same value serves as the JSON id and the Realm primary key, so two playlists with one id
     * map to one stored record.
     */
    @SerializedName("id")
    @PrimaryKey
    protected long id;

    @SerializedName("nombre")
    protected String nombre;

    @SerializedName("descripcion")
    protected String descripcion;

    /**
     * Both dates stay as the JSON strings; nothing here parses or compares them.
     */
    @SerializedName("fecha_creacion")
    protected String fechaCreacion;

    @SerializedName("fecha_actualizacion")
    protected String fechaActualizacion;

    @SerializedName("empresa_id")
    protected int empresaId;

    /**
     * The JSON key is singular while the field is plural, and the setter keeps the singular name
     * setContenido.
     */
    @SerializedName("contenido")
    protected RealmList<Contenido> contenidos;

    /**
     * Realm needs this no-argument constructor to create instances when reading.
     */
    public ListaReproduccion() {
    }

    /**
     * Leaves contenidos null; they must come through setContenido or from deserialization.
     */
    public ListaReproduccion(long id, String nombre, String descripcion, String fechaCreacion, String fechaActualizacion, int empresaId) {
        this.id = id;
        this.nombre = nombre;
        this.descripcion = descripcion;
        this.fechaCreacion = fechaCreacion;
        this.fechaActualizacion = fechaActualizacion;
        this.empresaId = empresaId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getFechaCreacion() {
        return fechaCreacion;
    }

    public void setFechaCreacion(String fechaCreacion) {
        this.fechaCreacion = fechaCreacion;
    }

    public String getFechaActualizacion() {
        return fechaActualizacion;
    }

    public void setFechaActualizacion(String fechaActualizacion) {
        this.fechaActualizacion = fechaActualizacion;
    }

    public int getEmpresaId() {
        return empresaId;
    }

    public void setEmpresaId(int empresaId) {
        this.empresaId = empresaId;
    }

    public RealmList<Contenido> getContenidos() {
        return contenidos;
    }

    /**
     * Replaces the whole list reference rather than adding to the current one.
     */
    public void setContenido(RealmList<Contenido> contenidos) {
        this.contenidos = contenidos;
    }
}
