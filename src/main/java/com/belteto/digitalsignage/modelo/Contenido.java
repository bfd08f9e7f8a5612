/*
 * Describes one playable item, read from JSON through Gson and stored with Realm, and turns its
 * free-text tipo into a ContentType value. Each field's SerializedName ties it to a JSON key, so
 * renaming a Java field does not change the wire format, whereas changing the annotation does. The
 * id is the Realm primary key, so at most one stored row exists per id.
 */
package com.belteto.digitalsignage.modelo;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class Contenido extends RealmObject implements Serializable {

    @SerializedName("id")
    @PrimaryKey
    private long id;
    @SerializedName("tipo")
    private String tipo;
    @SerializedName("duracion")
    private double duracion;
    @SerializedName("dato")
    private String dato;
    @SerializedName("fecha_creacion")
    private String fechaCreacion;
    @SerializedName("fecha_actualizacion")
    private String fechaActualizacion;
    @SerializedName("empresa_id")
    private int empresaId;

    /**
     * Empty constructor used by Realm and by Gson when they create instances themselves.
     */
    public Contenido() {
    }

    /**
     * Sets all seven fields at once. No argument is checked, so a null tipo is accepted here and
     * only fails later in getContentType.
     */
    public Contenido (long id, String tipo, double duracion, String dato, String fechaCreacion,
                      String fechaActualizacion, int empresaId) {
        this.id = id;
        this.tipo = tipo;
        this.duracion = duracion;
        this.dato = dato;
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

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public double getDuracion() {
        return duracion;
    }

    public void setDuracion(double duracion) {
        this.duracion = duracion;
    }

    public String getDato() {
        return dato;
    }

    public void setDato(String dato) {
        this.dato = dato;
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

    /**
     * Upper-cases tipo with the default locale and compares it to fixed names, so
     * "trailer_vertical" and "Trailer_Vertical" both give TRAILER_VERTICAL. Any name not listed
     * gives null, and a null tipo throws NullPointerException from toUpperCase, so callers must
     * handle both outcomes.
     */
    public ContentType getContentType(){
        ContentType r;
        switch (tipo.toUpperCase()){
            case "VIDEO":
                r = ContentType.VIDEO;
                break;
            case "TRAILER":
                r = ContentType.TRAILER;
                break;
            case "TRAILER_VERTICAL":
                r = ContentType.TRAILER_VERTICAL;
                break;
            case "IMAGEN":
                r = ContentType.IMAGEN;
                break;
            case "PRODUCTOS":
                r = ContentType.PRODUCTOS;
                break;
            case "CARTELERA":
                r = ContentType.CARTELERA;
                break;
            case "PROGRAMACION":
                r = ContentType.PROGRAMACION;
                break;
            case "TWITTER_HASHTAG":
                r = ContentType.TWITTER_HASHTAG;
                break;
            case "TWITTER_TIMELINE":
                r = ContentType.TWITTER_TIMELINE;
                break;
            case "TWITTER_USERLINE":
                r = ContentType.TWITTER_USERLINE;
                break;
            case "INSTAGRAM":
                r = ContentType.INSTAGRAM;
                break;
            case "FORECAST":
                r = ContentType.FORECAST;
                break;
            default:
                r = null;
        }
        return r;
    }

    /**
     * Each constant has a matching case in getContentType. A new constant is never returned until
     * a case for its name is added there.
     */
    public enum ContentType {
        VIDEO,
        TRAILER,
        TRAILER_VERTICAL,
        IMAGEN,
        PRODUCTOS,
        CARTELERA,
        PROGRAMACION,
        TWITTER_HASHTAG,
        TWITTER_TIMELINE,
        TWITTER_USERLINE,
        INSTAGRAM,
        FORECAST
    }
}
