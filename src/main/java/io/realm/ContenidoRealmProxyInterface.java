/*
 * Declares paired get and set accessors for seven fields; id is a long, duracion a double and
 * empresaId an int, so these three read as zero until set, while the four String fields may be
 * null.
 */
package io.realm;

public interface ContenidoRealmProxyInterface {
    public long realmGet$id();
    public double realmGet$duracion();
    public String realmGet$tipo();
    public int realmGet$empresaId();
    public String realmGet$dato();
    public String realmGet$fechaCreacion();
    public String realmGet$fechaActualizacion();
    public void realmSet$id(long value);
    public void realmSet$duracion(double value);
    public void realmSet$tipo(String value);
    public void realmSet$empresaId(int value);
    public void realmSet$dato(String value);
    public void realmSet$fechaCreacion(String value);
    public void realmSet$fechaActualizacion(String value);
}
