/*
 * A plain in-memory holder for the same device and network readings that Evento carries, with
 * matching names and types, but without Realm persistence or an id. There is no constructor, so
 * every field starts as null or 0 until its setter runs. Each getter returns what was last set,
 * with no conversion.
 */
package com.belteto.digitalsignage.modelo;

/**
 * Información del teléfono
 */
public class Info {
    private String conection;
    private String lanIp;
    /**
     * An int reading that is 0 when unset, the same as a real zero reading.
     */
    private int wifiSignal;
    private String dhcpInfo;
    private String wifiSecurity;
    private String androidInfo;
    /**
     * A text value rather than a date type, so its format is whatever the setter receives.
     */
    private String date;
    private String storageInfo;
    private String ramInfo;
    private String cpuInfo;
    /**
     * Kept as text, like the other readings here; nothing in this class parses or checks it.
     */
    private String downloadSpeed;
    /**
     * 0 both when the level was never set and when it really is 0.
     */
    private int batteryLevel;
    private String filesInDownload;
    /**
     * A single string, so any list of devices has to be packed into text by whoever sets it.
     */
    private String bluetoothDevices;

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

    public String getWifiSecurity() {
        return wifiSecurity;
    }

    public void setWifiSecurity(String wifiSecurity) {
        this.wifiSecurity = wifiSecurity;
    }

    public String getBluetoothDevices() {
        return bluetoothDevices;
    }

    public void setBluetoothDevices(String bluetoothDevices) {
        this.bluetoothDevices = bluetoothDevices;
    }
}
