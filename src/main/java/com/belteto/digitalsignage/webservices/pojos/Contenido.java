/*
 * One content item of a playlist as Gson reads it; ListaReproduccion holds these in its
 * "contenido" list. Every field, including id and duracion, is a String, so it must be parsed
 * before numeric use. A missing key gives null.
 */
package com.belteto.digitalsignage.webservices.pojos;

import com.google.gson.annotations.SerializedName;

public class Contenido {

    @SerializedName("id")
    private String id;
    @SerializedName("tipo")
    private String tipo;
    @SerializedName("empresa_id")
    private String empresaId;
    @SerializedName("dato")
    private String dato;
    @SerializedName("fecha_creacion")
    private String fechaCreacion;
    @SerializedName("fecha_actualizacion")
    private String fechaActualizacion;
    @SerializedName("duracion")
    private String duracion;

    public String getId() {
        return id;
    }

    public String getTipo() {
        return tipo;
    }

    public String getEmpresaId() {
        return empresaId;
    }

    public String getDato() {
        return dato;
    }

    public String getFechaCreacion() {
        return fechaCreacion;
    }

    public String getFechaActualizacion() {
        return fechaActualizacion;
    }

    public String getDuracion() {
        return duracion;
    }
}
