/*
 * Stores a Realm object with two int ids, description text, and hora, urlVideo and orden kept as
 * strings. It has no primary key, so Realm does not enforce unique ids. The full constructor sets
 * all six fields, and the no-argument one, which Realm requires, leaves them null or 0.
 */
package com.belteto.digitalsignage.modelo;

import io.realm.RealmObject;

public class VideoWall extends RealmObject {

    private int id;
    private int idTipoVideowall;
    private String descTipoVideoWall;
    /**
     * Time is kept as text; nothing here parses or checks it.
     */
    private String hora;
    private String urlVideo;
    /**
     * orden is text, so sorting by it is lexical: "10" sorts before "9".
     */
    private String orden;

    public VideoWall(int id, int idTipoVideowall, String descTipoVideoWall, String hora, String urlVideo, String orden) {
        this.id = id;
        this.idTipoVideowall = idTipoVideowall;
        this.descTipoVideoWall = descTipoVideoWall;
        this.hora = hora;
        this.urlVideo = urlVideo;
        this.orden = orden;
    }

    public VideoWall() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdTipoVideowall() {
        return idTipoVideowall;
    }

    public void setIdTipoVideowall(int idTipoVideowall) {
        this.idTipoVideowall = idTipoVideowall;
    }

    public String getDescTipoVideoWall() {
        return descTipoVideoWall;
    }

    public void setDescTipoVideoWall(String descTipoVideoWall) {
        this.descTipoVideoWall = descTipoVideoWall;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public String getUrlVideo() {
        return urlVideo;
    }

    public void setUrlVideo(String urlVideo) {
        this.urlVideo = urlVideo;
    }

    public String getOrden() {
        return orden;
    }

    public void setOrden(String orden) {
        this.orden = orden;
    }
}
