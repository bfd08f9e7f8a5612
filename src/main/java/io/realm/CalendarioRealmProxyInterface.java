/*
 * Declares a matching get and set accessor for each of twelve fields, and the field values of an
 * object of this type are read and written through these accessors.
 */
package io.realm;

public interface CalendarioRealmProxyInterface {
    /**
     * idContenido and numeroFuncion are ints, so they cannot hold null and read as zero until set;
     * every other field is a String and may be null.
     */
    public int realmGet$idContenido();
    public String realmGet$pelicula();
    public String realmGet$title();
    public String realmGet$start();
    public String realmGet$hora();
    public String realmGet$subtitulada();
    public String realmGet$fecha();
    public String realmGet$comienzo();
    public String realmGet$tipoPelicula();
    public String realmGet$sala();
    public int realmGet$numeroFuncion();
    public String realmGet$nombreSala();
    public void realmSet$idContenido(int value);
    public void realmSet$pelicula(String value);
    public void realmSet$title(String value);
    public void realmSet$start(String value);
    public void realmSet$hora(String value);
    public void realmSet$subtitulada(String value);
    public void realmSet$fecha(String value);
    public void realmSet$comienzo(String value);
    public void realmSet$tipoPelicula(String value);
    public void realmSet$sala(String value);
    public void realmSet$numeroFuncion(int value);
    public void realmSet$nombreSala(String value);
}
