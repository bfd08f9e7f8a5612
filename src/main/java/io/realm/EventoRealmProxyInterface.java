/*
 * Declares paired get and set accessors for nineteen fields: one long id, two ints, two booleans
 * and fourteen Strings, and each setter takes the same type that its getter returns.
 */
package io.realm;

public interface EventoRealmProxyInterface {
    public long realmGet$id();
    public String realmGet$tipo();
    public String realmGet$descripcion();
    /**
     * date is a String, not a date type, so ordering or comparing events by it depends on how the
     * text is formatted.
     */
    public String realmGet$date();
    public String realmGet$conection();
    public int realmGet$batteryLevel();
    public String realmGet$cpuInfo();
    public int realmGet$wifiSignal();
    /**
     * inServer is a primitive boolean, so it reads false until set and cannot express an unknown
     * state; reproductorActivo behaves the same way.
     */
    public boolean realmGet$inServer();
    public String realmGet$ramInfo();
    public String realmGet$storageInfo();
    public String realmGet$androidInfo();
    public String realmGet$wifiSecurity();
    public String realmGet$dhcpInfo();
    public String realmGet$lanIp();
    public String realmGet$filesInDownload();
    /**
     * downloadSpeed is a String rather than a number, so any arithmetic on it needs parsing first.
     */
    public String realmGet$downloadSpeed();
    public String realmGet$bluetoothDevices();
    public boolean realmGet$reproductorActivo();
    public void realmSet$id(long value);
    public void realmSet$tipo(String value);
    public void realmSet$descripcion(String value);
    public void realmSet$date(String value);
    public void realmSet$conection(String value);
    public void realmSet$batteryLevel(int value);
    public void realmSet$cpuInfo(String value);
    public void realmSet$wifiSignal(int value);
    public void realmSet$inServer(boolean value);
    public void realmSet$ramInfo(String value);
    public void realmSet$storageInfo(String value);
    public void realmSet$androidInfo(String value);
    public void realmSet$wifiSecurity(String value);
    public void realmSet$dhcpInfo(String value);
    public void realmSet$lanIp(String value);
    public void realmSet$filesInDownload(String value);
    public void realmSet$downloadSpeed(String value);
    public void realmSet$bluetoothDevices(String value);
    public void realmSet$reproductorActivo(boolean value);
}
