/*
 * Declares paired get and set accessors for five fields; id and listaReproduccionId are ints,
 * repetir is a boolean that reads false until set, and descripcion and hora are Strings.
 */
package io.realm;

public interface ProgramacionRealmProxyInterface {
    public int realmGet$id();
    public String realmGet$descripcion();
    public String realmGet$hora();
    public boolean realmGet$repetir();
    public int realmGet$listaReproduccionId();
    public void realmSet$id(int value);
    public void realmSet$descripcion(String value);
    public void realmSet$hora(String value);
    public void realmSet$repetir(boolean value);
    public void realmSet$listaReproduccionId(int value);
}
