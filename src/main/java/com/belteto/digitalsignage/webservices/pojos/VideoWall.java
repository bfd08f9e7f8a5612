/*
 * One video-wall entry as Gson reads it: its id, the wall type by id and by description, a time,
 * an order value and the URL of its video.
 */
package com.belteto.digitalsignage.webservices.pojos;

import com.google.gson.annotations.SerializedName;

public class VideoWall {

    @SerializedName("id")
    private int id;
    @SerializedName("id_tipo_videowall")
    private int idTipoVideowall;
    @SerializedName("desc_tipo_videowall")
    private String descTipoVideoWall;
    @SerializedName("hora")
    private String hora;
    @SerializedName("orden")
    private String orden;
    @SerializedName("url_video")
    private String urlVideo;

    public int getId() {
        return id;
    }

    public int getIdTipoVideowall() {
        return idTipoVideowall;
    }

    public String getDescTipoVideoWall() {
        return descTipoVideoWall;
    }

    /**
     * Nunca null: sin hora devuelve "", que SyncUtil toma como "sin alarma".
     */
    public String getHora() {
        return hora != null ? hora : "";
    }

    public String getOrden() {
        return orden;
    }

    public String getUrlVideo() {
        return urlVideo;
    }
}
