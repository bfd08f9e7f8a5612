/*
 * Holds a company's legal name, trade name, tax id, address, phone, locality, web and social
 * links, contact and sales emails, coordinates and a domain URL. Gson fills the fields from JSON
 * using the keys in each SerializedName, Realm stores the object, and Serializable lets a whole
 * instance travel in Java serialized form. The class has no primary key, so Realm keeps every
 * saved copy as a separate row rather than replacing an earlier one.
 */
package com.belteto.digitalsignage.modelo;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * <p>Empresa define los datos de contacto y redes de una empresa</p>
 * <p>Implementa las interfaces Serializable para realizar el envío
 * entre Actividades y RealmObject para manejar la base de datos</p>
 */

public class Empresa extends RealmObject implements Serializable {

    /**
     * Most JSON keys equal the field names. The url_ and email_ fields keep underscores in both
     * the key and the Java name, while urlDominio and razonSocial use camel case.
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
     * Latitude and longitude are kept as text, so they must be parsed before any numeric use, and
     * a missing or malformed value only shows up at that point.
     */
    @SerializedName("latitud")
    protected String latitud;
    @SerializedName("longitud")
    protected String longitud;
    @SerializedName("urlDominio")
    protected String urlDominio;


    /**
     * Realm and Gson both rely on this no-argument constructor to create instances.
     */
    public Empresa() {
    }

    public String getRazonSocial() {
        return razonSocial;
    }

    public void setRazonSocial(String razonSocial) {
        this.razonSocial = razonSocial;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getCuit() {
        return cuit;
    }

    public void setCuit(String cuit) {
        this.cuit = cuit;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getLocalidad() {
        return localidad;
    }

    public void setLocalidad(String localidad) {
        this.localidad = localidad;
    }

    /**
     * Accessor names copy the underscore field names, so the getter for url_android is
     * getUrl_android. Renaming one side alone breaks callers, not the JSON mapping.
     */
    public String getUrl_android() {
        return url_android;
    }

    public void setUrl_android(String url_android) {
        this.url_android = url_android;
    }

    public String getUrl_facebook() {
        return url_facebook;
    }

    public void setUrl_facebook(String url_facebook) {
        this.url_facebook = url_facebook;
    }

    public String getUrl_twitter() {
        return url_twitter;
    }

    public void setUrl_twitter(String url_twitter) {
        this.url_twitter = url_twitter;
    }

    public String getUrl_gplus() {
        return url_gplus;
    }

    public void setUrl_gplus(String url_gplus) {
        this.url_gplus = url_gplus;
    }

    public String getUrl_youtube() {
        return url_youtube;
    }

    public void setUrl_youtube(String url_youtube) {
        this.url_youtube = url_youtube;
    }

    public String getEmail_contacto() {
        return email_contacto;
    }

    public void setEmail_contacto(String email_contacto) {
        this.email_contacto = email_contacto;
    }

    public String getEmail_ventas() {
        return email_ventas;
    }

    public void setEmail_ventas(String email_ventas) {
        this.email_ventas = email_ventas;
    }

    public String getLatitud() {
        return latitud;
    }

    public void setLatitud(String latitud) {
        this.latitud = latitud;
    }

    public String getLongitud() {
        return longitud;
    }

    public void setLongitud(String longitud) {
        this.longitud = longitud;
    }

    /**
     * Returns whatever domain text was last set or loaded. No URL format is checked.
     */
    public String getUrlDominio() {
        return urlDominio;
    }

    public void setUrlDominio(String urlDominio) {
        this.urlDominio = urlDominio;
    }

}
