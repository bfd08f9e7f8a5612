/*
 * Stores a product as a Realm object keyed by a string id, with name, description, price and image
 * URL text plus an int idContenido. The six-argument constructor sets every field except
 * urlProductImage, which only setUrlProductImage assigns.
 */
package com.belteto.digitalsignage.modelo;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Producto extends RealmObject {
    /**
     * The string id is the Realm primary key, so two stored products cannot share it.
     */
    @PrimaryKey
    private String id;
    private String nombre;
    private String descripcion;
    /**
     * Price is kept as text exactly as given, unlike the double precio in Tarifa.
     */
    private String precio;
    private String urlImagen;
    /**
     * Separate from urlImagen; both are plain strings, and nothing here checks that they hold a
     * URL.
     */
    private String urlProductImage;
    private int idContenido;

    /**
     * Realm requires a public no-argument constructor to create instances.
     */
    public Producto() {
    }

    public Producto(String id, String nombre, String descripcion, String precio, String urlImagen, int idContenido) {
        this.nombre = nombre;
        this.precio = precio;
        this.urlImagen = urlImagen;
        this.idContenido = idContenido;
        this.descripcion = descripcion;
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getPrecio() {
        return precio;
    }

    public void setPrecio(String precio) {
        this.precio = precio;
    }

    public String getUrlImagen() {
        return urlImagen;
    }

    public void setUrlImagen(String urlImagen) {
        this.urlImagen = urlImagen;
    }

    public int getIdContenido() {
        return idContenido;
    }

    public void setIdContenido(int idContenido) {
        this.idContenido = idContenido;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrlProductImage() {
        return urlProductImage;
    }

    public void setUrlProductImage(String urlProductImage) {
        this.urlProductImage = urlProductImage;
    }
}
