/*
 * Realm-persisted record of one cinema show listing: its show number, date and time texts, titles,
 * film type, room, subtitle flag and an idContenido integer. Every value besides the two integers
 * is free text, so no date, time or yes/no format is checked here, and whoever fills or reads the
 * object must agree on it. No field carries a primary-key annotation, so Realm does not stop two
 * identical rows from being saved.
 */
package com.belteto.digitalsignage.modelo;

import io.realm.RealmObject;

/**
 * <p>Calendario define los objetos que se encuentran en una cartelera</p>
 * <p>Extiende RealmObject para manejar la base de datos</p>
 */

public class Calendario extends RealmObject {

    private int numeroFuncion;
    /**
     * The date, time and start texts are separate strings, so setting one does not update the
     * others.
     */
    private String fecha;
    private String hora;
    private String comienzo;
    private String start;
    private String title;
    private String tipoPelicula;
    private String pelicula;
    private String sala;
    private String nombreSala;
    private String subtitulada;
    private int idContenido;

    /**
     * Realm needs a public no-argument constructor to build instances when it reads rows back.
     */
    public Calendario() {
    }

    public int getNumeroFuncion() {
        return numeroFuncion;
    }

    public void setNumeroFuncion(int numeroFuncion) {
        this.numeroFuncion = numeroFuncion;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public String getComienzo() {
        return comienzo;
    }

    public void setComienzo(String comienzo) {
        this.comienzo = comienzo;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTipoPelicula() {
        return tipoPelicula;
    }

    public void setTipoPelicula(String tipoPelicula) {
        this.tipoPelicula = tipoPelicula;
    }

    public String getPelicula() {
        return pelicula;
    }

    public void setPelicula(String pelicula) {
        this.pelicula = pelicula;
    }

    public String getSala() {
        return sala;
    }

    public void setSala(String sala) {
        this.sala = sala;
    }

    public String getNombreSala() {
        return nombreSala;
    }

    public void setNombreSala(String nombreSala) {
        this.nombreSala = nombreSala;
    }

    public String getSubtitulada() {
        return subtitulada;
    }

    public void setSubtitulada(String subtitulada) {
        this.subtitulada = subtitulada;
    }

    public int getIdContenido() {
        return idContenido;
    }

    public void setIdContenido(int idContenido) {
        this.idContenido = idContenido;
    }
}
