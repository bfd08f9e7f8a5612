/*
 * Declares paired get and set accessors for seven fields; contenidos holds a RealmList of
 * Contenido objects instead of a single value.
 */
package io.realm;

import com.belteto.digitalsignage.modelo.Contenido;

public interface ListaReproduccionRealmProxyInterface {
    public long realmGet$id();
    public String realmGet$nombre();
    public String realmGet$descripcion();
    public String realmGet$fechaCreacion();
    public String realmGet$fechaActualizacion();
    /**
     * empresaId is an int while id is a long, so the two identifiers do not share the same numeric
     * range.
     */
    public int realmGet$empresaId();
    public RealmList<Contenido> realmGet$contenidos();
    public void realmSet$id(long value);
    public void realmSet$nombre(String value);
    public void realmSet$descripcion(String value);
    public void realmSet$fechaCreacion(String value);
    public void realmSet$fechaActualizacion(String value);
    public void realmSet$empresaId(int value);
    public void realmSet$contenidos(RealmList<Contenido> value);
}
