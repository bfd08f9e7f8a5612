/*
 * Stores a record as a Realm object keyed by a string id, with serie and description text, a
 * double precio and four int fields. There is only a no-argument constructor, so every field is
 * set through setters and starts as null, 0 or 0.0.
 */
package com.belteto.digitalsignage.modelo;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Tarifa extends RealmObject {
    /**
     * String primary key; ids must be unique among stored Tarifa objects.
     */
    @PrimaryKey
    private String id;
    private String serie;
    private String descripcion;
    /**
     * Price is a double, unlike Producto's text price, so a value such as 0.1 is held in binary
     * floating point and may not be exact.
     */
    private double precio;
    private int defecto;
    private int _2d;
    private int _3d;
    private int idContenido;

    public Tarifa() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public double getPrecio() {
        return precio;
    }

    public void setPrecio(double precio) {
        this.precio = precio;
    }

    public int getDefecto() {
        return defecto;
    }

    public void setDefecto(int defecto) {
        this.defecto = defecto;
    }

    public int get_2d() {
        return _2d;
    }

    public void set_2d(int _2d) {
        this._2d = _2d;
    }

    public int get_3d() {
        return _3d;
    }

    public void set_3d(int _3d) {
        this._3d = _3d;
    }

    public int getIdContenido() {
        return idContenido;
    }

    public void setIdContenido(int idContenido) {
        this.idContenido = idContenido;
    }
}
