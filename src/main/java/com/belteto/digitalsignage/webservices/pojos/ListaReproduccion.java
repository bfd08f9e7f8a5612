/*
 * Gson fills the playlist metadata as Strings and turns the "contenido" array into Contenido
 * objects, in the order they appear in the JSON.
 */
package com.belteto.digitalsignage.webservices.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Lista de reproducción tal como llega del servidor; SyncUtil la copia a modelo.ListaReproduccion.
 */
public class ListaReproduccion {

    @SerializedName("id")
    private String id;
    @SerializedName("nombre")
    private String nombre;
    @SerializedName("descripcion")
    private String descripcion;
    @SerializedName("empresa_id")
    private String empresaId;
    @SerializedName("fecha_creacion")
    private String fechaCreacion;
    @SerializedName("fecha_actualizacion")
    private String fechaActualizacion;
    /**
     * Unlike the list in InstagramResponse, this one has no initializer, so it is null when
     * "contenido" is missing from the JSON.
     */
    @SerializedName("contenido")
    private List<Contenido> contenido;

    public String getId() {
        return id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getEmpresaId() {
        return empresaId;
    }

    public String getFechaCreacion() {
        return fechaCreacion;
    }

    public String getFechaActualizacion() {
        return fechaActualizacion;
    }

    public List<Contenido> getContenido() {
        return contenido;
    }
}
