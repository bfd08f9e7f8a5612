/*
 * One fare from the box-office service. Gson maps each field from its annotated key, and every
 * field is a String, so a missing key gives null.
 */
package com.belteto.digitalsignage.webservice_boleteria.pojos;

import com.google.gson.annotations.SerializedName;

public class Tarifa {

    /**
     * A Java name can't start with a digit, so the "2d" and "3d" keys map onto _2d and _3d and are
     * read back through get2d and get3d.
     */
    @SerializedName("2d")
    private String _2d;
    @SerializedName("3d")
    private String _3d;
    @SerializedName("defecto")
    private String defecto;
    @SerializedName("descripcion")
    private String descripcion;
    @SerializedName("id")
    private String id;
    @SerializedName("precio")
    private String precio;
    @SerializedName("serie")
    private String serie;

    public String get2d() {
        return _2d;
    }

    public String get3d() {
        return _3d;
    }

    public String getDefecto() {
        return defecto;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getId() {
        return id;
    }

    public String getPrecio() {
        return precio;
    }

    public String getSerie() {
        return serie;
    }
}
