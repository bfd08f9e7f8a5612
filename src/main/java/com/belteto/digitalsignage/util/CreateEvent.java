/*
 * Builds one Evento that snapshots the device's state by calling the InfoUtils getters in turn and
 * storing each returned string or number on it. Storage figures are added only on API 18 and up,
 * and the download-folder listing only when getAllInformation is true. Network fields are filled
 * only while a network is available. The speed test started at the end returns nothing; its result
 * arrives later as a MessageEvent on EventBus.
 */
package com.belteto.digitalsignage.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.belteto.digitalsignage.modelo.Evento;

public class CreateEvent {

    /**
     * Builds a snapshot Evento of device state; the id is the current epoch millis, moved on by
     * Evento.nuevoId when two events are made in the same millisecond.
     */
    public static Evento getEvent(Context context, boolean getAllInformation) {
        Evento evento = new Evento();
        evento.setId(Evento.nuevoId());
        evento.setAndroidInfo(InfoUtils.getAndroidInfo());
        evento.setDate(InfoUtils.getDate());
        // getStorageInfo relies on the long-valued StatFs getters, so older devices leave the
        // storage field unset.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            evento.setStorageInfo(InfoUtils.getStorageInfo());
        }
        evento.setRamInfo(InfoUtils.getMemoryInfo(context));
        evento.setCpuInfo(InfoUtils.getCpuInfo());
        evento.setBluetoothDevices(InfoUtils.getPairedDevices());
        if (getAllInformation){
            // The directory is listed twice, once for the log and once for the event.
            Log.d("Files in download ==> ",InfoUtils.getFilesInDownloadDirectory());
            evento.setFilesInDownload(InfoUtils.getFilesInDownloadDirectory());
        }
        if (InfoUtils.isNetworkAvailable(context)){
            // Wifi
            evento.setConection(InfoUtils.getConnectivityStatusString(context));
            evento.setLanIp(InfoUtils.getLanIpAddress());
            evento.setWifiSignal(InfoUtils.getWifiSignal(context));
            evento.setDhcpInfo(InfoUtils.getDhcpInfo(context));

            evento.setWifiSecurity(InfoUtils.getWpaSecurity(context));
            // Returns at once without storing anything on the event; the measured speed is posted
            // asynchronously from OkHttp's callback.
            InfoUtils.getNetworkSpeed();
        }
        return evento;
    }
}
