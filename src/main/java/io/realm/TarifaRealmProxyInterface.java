/*
 * Declares paired get and set accessors for eight fields; id is a String, precio a double, and
 * idContenido, _2d, _3d and defecto are ints.
 */
package io.realm;

public interface TarifaRealmProxyInterface {
    public String realmGet$id();
    public int realmGet$idContenido();
    public String realmGet$serie();
    public String realmGet$descripcion();
    public double realmGet$precio();
    /**
     * _2d, _3d and defecto are ints rather than booleans, so each reads as zero until set.
     */
    public int realmGet$_2d();
    public int realmGet$_3d();
    public int realmGet$defecto();
    public void realmSet$id(String value);
    public void realmSet$idContenido(int value);
    public void realmSet$serie(String value);
    public void realmSet$descripcion(String value);
    public void realmSet$precio(double value);
    public void realmSet$_2d(int value);
    public void realmSet$_3d(int value);
    public void realmSet$defecto(int value);
}
