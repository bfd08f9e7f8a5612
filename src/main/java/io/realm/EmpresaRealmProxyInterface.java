/*
 * Declares a get and set accessor for each of sixteen String fields, so every value here can be
 * null and none of them has a numeric type.
 */
package io.realm;

public interface EmpresaRealmProxyInterface {
    public String realmGet$nombre();
    public String realmGet$razonSocial();
    public String realmGet$cuit();
    public String realmGet$email_contacto();
    public String realmGet$email_ventas();
    public String realmGet$telefono();
    public String realmGet$direccion();
    public String realmGet$localidad();
    public String realmGet$urlDominio();
    /**
     * latitud and longitud are Strings rather than numbers, so a caller that needs coordinates
     * must parse them and handle null or malformed text.
     */
    public String realmGet$latitud();
    public String realmGet$longitud();
    public String realmGet$url_twitter();
    public String realmGet$url_facebook();
    public String realmGet$url_gplus();
    public String realmGet$url_youtube();
    public String realmGet$url_android();
    /**
     * Each setter matches a getter above by exact name, including the underscored email_ and url_
     * fields, so renaming one side breaks the pairing.
     */
    public void realmSet$nombre(String value);
    public void realmSet$razonSocial(String value);
    public void realmSet$cuit(String value);
    public void realmSet$email_contacto(String value);
    public void realmSet$email_ventas(String value);
    public void realmSet$telefono(String value);
    public void realmSet$direccion(String value);
    public void realmSet$localidad(String value);
    public void realmSet$urlDominio(String value);
    public void realmSet$latitud(String value);
    public void realmSet$longitud(String value);
    public void realmSet$url_twitter(String value);
    public void realmSet$url_facebook(String value);
    public void realmSet$url_gplus(String value);
    public void realmSet$url_youtube(String value);
    public void realmSet$url_android(String value);
}
