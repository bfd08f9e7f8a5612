/*
 * Declares paired get and set accessors for seven fields; idContenido is an int that reads as zero
 * until set, while id and the other five fields are Strings.
 */
package io.realm;

public interface ProductoRealmProxyInterface {
    public int realmGet$idContenido();
    public String realmGet$id();
    public String realmGet$nombre();
    public String realmGet$descripcion();
    /**
     * precio is a String here, unlike the double precio in TarifaRealmProxyInterface.
     */
    public String realmGet$precio();
    public String realmGet$urlImagen();
    public String realmGet$urlProductImage();
    public void realmSet$idContenido(int value);
    public void realmSet$id(String value);
    public void realmSet$nombre(String value);
    public void realmSet$descripcion(String value);
    public void realmSet$precio(String value);
    public void realmSet$urlImagen(String value);
    public void realmSet$urlProductImage(String value);
}
