/*
 * A product from the box-office service, mapped by Gson. Id and price are Strings too, so
 * arithmetic on them needs parsing, and a missing key gives null.
 */
package com.belteto.digitalsignage.webservice_boleteria.pojos;

import com.google.gson.annotations.SerializedName;

public class Producto {

    @SerializedName("id")
    private String id;
    @SerializedName("urlImagen")
    private String urlImagen;
    @SerializedName("nombre")
    private String nombre;
    @SerializedName("descripcion")
    private String descripcion;
    @SerializedName("precio")
    private String precio;

    public String getId() {
        return id;
    }

    public String getUrlImagen() {
        return urlImagen;
    }

    public String getNombre() {
        return nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getPrecio() {
        return precio;
    }
}
