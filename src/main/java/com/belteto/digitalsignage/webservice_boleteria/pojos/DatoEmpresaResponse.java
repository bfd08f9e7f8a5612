/*
 * Read-only record of company details, filled by Gson from one element of the datos array. There
 * are no setters, so outside this package and its subclasses the fields are set only by
 * deserialization. Every value, including the coordinates, arrives and stays a string, so callers
 * must parse latitud and longitud themselves. When the server's list is empty, ApiClient returns a
 * fresh instance, and then every getter returns null.
 */
package com.belteto.digitalsignage.webservice_boleteria.pojos;

import com.google.gson.annotations.SerializedName;

public class DatoEmpresaResponse {
    /**
     * The fields are protected, so subclasses and classes in this package can read or set them
     * directly. Each JSON key matches the field name exactly.
     */
    @SerializedName("razonSocial")
    protected String razonSocial;
    @SerializedName("nombre")
    protected String nombre;
    @SerializedName("cuit")
    protected String cuit;
    @SerializedName("direccion")
    protected String direccion;
    @SerializedName("telefono")
    protected String telefono;
    @SerializedName("localidad")
    protected String localidad;
    @SerializedName("url_android")
    protected String url_android;
    @SerializedName("url_facebook")
    protected String url_facebook;
    @SerializedName("url_twitter")
    protected String url_twitter;
    @SerializedName("url_gplus")
    protected String url_gplus;
    @SerializedName("url_youtube")
    protected String url_youtube;
    @SerializedName("email_contacto")
    protected String email_contacto;
    @SerializedName("email_ventas")
    protected String email_ventas;
    /**
     * The coordinates are kept as text, so a missing or non-numeric value only fails where a
     * caller converts it.
     */
    @SerializedName("latitud")
    protected String latitud;
    @SerializedName("longitud")
    protected String longitud;
    /**
     * This key is camel case, unlike the underscore-separated URL keys above.
     */
    @SerializedName("urlDominio")
    protected String urlDominio;

    public String getRazonSocial() {
        return razonSocial;
    }

    public String getNombre() {
        return nombre;
    }

    public String getCuit() {
        return cuit;
    }

    public String getDireccion() {
        return direccion;
    }

    public String getTelefono() {
        return telefono;
    }

    public String getLocalidad() {
        return localidad;
    }

    public String getUrl_android() {
        return url_android;
    }

    public String getUrl_facebook() {
        return url_facebook;
    }

    public String getUrl_twitter() {
        return url_twitter;
    }

    public String getUrl_gplus() {
        return url_gplus;
    }

    public String getUrl_youtube() {
        return url_youtube;
    }

    public String getEmail_contacto() {
        return email_contacto;
    }

    public String getEmail_ventas() {
        return email_ventas;
    }

    public String getLatitud() {
        return latitud;
    }

    public String getLongitud() {
        return longitud;
    }

    public String getUrlDominio() {
        return urlDominio;
    }
}
