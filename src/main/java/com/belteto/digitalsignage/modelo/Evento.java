/*
 * Records an event of the signage player as a Realm object: its type, its description, whether the
 * player was active, whether it has reached the server, and a snapshot of device and network
 * state. Both constructors take a primary key from the shared, synchronized nuevoId counter and
 * mark the event as not yet in the server. The first constructor copies the snapshot from the
 * Evento that AppPreferences holds, and leaves it empty when none is stored. The second copies it
 * from an event the caller passes in. The remaining methods are plain accessors over the fields
 * Realm persists.
 */
package com.belteto.digitalsignage.modelo;

import android.content.Context;

import com.belteto.digitalsignage.util.AppPreferences;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Evento extends RealmObject {
    /**
     * The event's own creation moment is kept only here, as milliseconds since the epoch, possibly
     * moved forward a little by nuevoId; the date field below is copied from the snapshot instead.
     */
    @PrimaryKey
    private long id;
    private boolean reproductorActivo;
    /**
     * Both constructors set this to false, and nothing else in this class changes it, so only
     * setInServer flips it.
     */
    private boolean inServer;
    private String tipo;
    private String descripcion;
    private String conection;
    private String lanIp;
    /**
     * Like batteryLevel, this stays 0 when the first constructor finds no stored snapshot, so 0
     * cannot be told apart from a real zero reading.
     */
    private int wifiSignal;
    private String dhcpInfo;
    private String androidInfo;
    private String date;
    private String storageInfo;
    private String ramInfo;
    private String cpuInfo;
    private String downloadSpeed;
    private int batteryLevel;
    private String filesInDownload;
    private String wifiSecurity;
    private String bluetoothDevices;
    /**
     * The last id given by nuevoId.
     */
    private static long ultimoId;

    /**
     * Realm needs a public no-argument constructor to build objects when reading them; it assigns
     * no id, so an instance made here keeps id 0 until setId is called.
     */
    public Evento() {

    }

    /**
     * Builds a new event whose device and network fields are taken from the snapshot that
     * AppPreferences returns from getEvent.
     */
    public Evento(boolean reproductorActivo, String tipo, String descripcion, Context context) {
        this.reproductorActivo = reproductorActivo;
        this.tipo = tipo;
        this.descripcion = descripcion;
        this.inServer = false;
        // The creation time in milliseconds becomes the primary key, moved on past the last id
        // given, so that two events built within the same millisecond do not collide in Realm.
        this.id = nuevoId();

        AppPreferences appPreferences = AppPreferences.getInstance();
        Evento info = appPreferences.getEvent();
        // With no stored snapshot, every copied field keeps its default: null for the strings and
        // 0 for wifiSignal and batteryLevel.
        if (info != null) {
            this.conection = info.getConection();
            this.lanIp = info.getLanIp();
            this.wifiSignal = info.getWifiSignal();
            this.dhcpInfo = info.getDhcpInfo();
            this.wifiSecurity = info.getWifiSecurity();
            this.androidInfo = info.getAndroidInfo();
            this.date = info.getDate();
            this.storageInfo = info.getStorageInfo();
            this.ramInfo = info.getRamInfo();
            this.cpuInfo = info.getCpuInfo();
            this.downloadSpeed = info.getDownloadSpeed();
            this.batteryLevel = info.getBatteryLevel();
            this.filesInDownload = info.getFilesInDownload();
            this.bluetoothDevices = info.getBluetoothDevices();
        }
    }

    /**
     * Works like the other constructor but copies the snapshot from event, which must not be null
     * because its getters are called without a check.
     */
    public Evento(boolean reproductorActivo, String tipo, String descripcion, Context context, Evento event) {
        this.reproductorActivo = reproductorActivo;
        this.tipo = tipo;
        this.descripcion = descripcion;
        this.inServer = false;
        // Same millisecond-based primary key as the other constructor.
        this.id = nuevoId();

        this.conection = event.getConection();
        this.lanIp = event.getLanIp();
        this.wifiSignal = event.getWifiSignal();
        this.dhcpInfo = event.getDhcpInfo();
        this.wifiSecurity = event.getWifiSecurity();
        this.androidInfo = event.getAndroidInfo();
        this.date = event.getDate();
        this.storageInfo = event.getStorageInfo();
        this.ramInfo = event.getRamInfo();
        this.cpuInfo = event.getCpuInfo();
        this.downloadSpeed = event.getDownloadSpeed();
        this.batteryLevel = event.getBatteryLevel();
        this.filesInDownload = event.getFilesInDownload();
        this.bluetoothDevices = event.getBluetoothDevices();
    }

    /**
     * The current time in milliseconds, or one more than the last id given when the clock has not
     * moved past it, so that each event gets its own primary key.
     */
    public static synchronized long nuevoId() {
        // Example: if the last id was 1000 and the clock still reads 1000, max(1000, 1001) gives
        // 1001; a later call at 1005 gives 1005. Because the method is static and synchronized,
        // every thread in the process shares this one counter.
        ultimoId = Math.max(System.currentTimeMillis(), ultimoId + 1);
        return ultimoId;
    }

    public long getId() {
        return id;
    }

    /**
     * Setting the key by hand skips nuevoId, so keeping ids unique is then up to the caller.
     */
    public void setId(long id) {
        this.id = id;
    }

    public boolean isReproductorActivo() {
        return reproductorActivo;
    }

    public void setReproductorActivo(boolean reproductorActivo) {
        this.reproductorActivo = reproductorActivo;
    }

    public boolean isInServer() {
        return inServer;
    }

    public void setInServer(boolean inServer) {
        this.inServer = inServer;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getConection() {
        return conection;
    }

    public void setConection(String conection) {
        this.conection = conection;
    }

    public String getLanIp() {
        return lanIp;
    }

    public void setLanIp(String lanIp) {
        this.lanIp = lanIp;
    }

    public int getWifiSignal() {
        return wifiSignal;
    }

    public void setWifiSignal(int wifiSignal) {
        this.wifiSignal = wifiSignal;
    }

    public String getDhcpInfo() {
        return dhcpInfo;
    }

    public void setDhcpInfo(String dhcpInfo) {
        this.dhcpInfo = dhcpInfo;
    }

    public String getWifiSecurity() {
        return wifiSecurity;
    }

    public void setWifiSecurity(String wifiSecurity) {
        this.wifiSecurity = wifiSecurity;
    }

    public String getAndroidInfo() {
        return androidInfo;
    }

    public void setAndroidInfo(String androidInfo) {
        this.androidInfo = androidInfo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStorageInfo() {
        return storageInfo;
    }

    public void setStorageInfo(String storageInfo) {
        this.storageInfo = storageInfo;
    }

    public String getRamInfo() {
        return ramInfo;
    }

    public void setRamInfo(String ramInfo) {
        this.ramInfo = ramInfo;
    }

    public String getCpuInfo() {
        return cpuInfo;
    }

    public void setCpuInfo(String cpuInfo) {
        this.cpuInfo = cpuInfo;
    }

    public String getDownloadSpeed() {
        return downloadSpeed;
    }

    public void setDownloadSpeed(String downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public String getFilesInDownload() {
        return filesInDownload;
    }

    public void setFilesInDownload(String filesInDownload) {
        this.filesInDownload = filesInDownload;
    }

    public String getBluetoothDevices() {
        return bluetoothDevices;
    }

    public void setBluetoothDevices(String bluetoothDevices) {
        this.bluetoothDevices = bluetoothDevices;
    }
}
