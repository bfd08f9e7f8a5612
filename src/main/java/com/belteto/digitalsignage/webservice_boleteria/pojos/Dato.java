/*
 * One show entry from the box-office calendar response. Gson fills every field from the JSON key
 * named in its annotation. All values are kept as Strings, including date, hour and numbers, so a
 * caller must parse them before comparing or counting. A missing key leaves null.
 */
package com.belteto.digitalsignage.webservice_boleteria.pojos;

import com.google.gson.annotations.SerializedName;

public class Dato {

    @SerializedName("comienzo")
    private String comienzo;
    @SerializedName("fecha")
    private String fecha;
    @SerializedName("hora")
    private String hora;
    @SerializedName("nombreSala")
    private String nombreSala;
    @SerializedName("numeroFuncion")
    private String numeroFuncion;
    @SerializedName("pelicula")
    private String pelicula;
    /**
     * "start" and "title" are JSON keys separate from "comienzo" and "pelicula"; Gson fills each
     * field only from its own key.
     */
    @SerializedName("start")
    private String start;
    @SerializedName("subtitulada")
    private String subtitulada;
    @SerializedName("sala")
    private String sala;
    @SerializedName("tipoPelicula")
    private String tipoPelicula;
    @SerializedName("title")
    private String title;

    public String getComienzo() {
        return comienzo;
    }

    public String getFecha() {
        return fecha;
    }

    public String getHora() {
        return hora;
    }

    public String getNombreSala() {
        return nombreSala;
    }

    public String getNumeroFuncion() {
        return numeroFuncion;
    }

    public String getPelicula() {
        return pelicula;
    }

    public String getStart() {
        return start;
    }

    public String getSubtitulada() {
        return subtitulada;
    }

    public String getSala() {
        return sala;
    }

    public String getTipoPelicula() {
        return tipoPelicula;
    }

    public String getTitle() {
        return title;
    }
}
