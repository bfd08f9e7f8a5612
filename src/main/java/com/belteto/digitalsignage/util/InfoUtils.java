/*
 * Collects device diagnostics as human-readable strings: network type, LAN address, Wi-Fi signal,
 * DHCP and security, build properties, UTC time, storage, memory, CPU, Bluetooth and the download
 * folder. Byte counts from storage, RAM and heap go through convertBytes and floatForm, so every
 * size reads like "3.81 GB". getStorageInfo and getMemoryInfo only join the results of other
 * getters. getPairedDevices reuses a static list, and getNetworkSpeed keeps its timing in static
 * fields and reports through EventBus instead of returning a value.
 */
package com.belteto.digitalsignage.util;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

/**
 * The getters are static and stateless apart from the fields below.
 */
public class InfoUtils {
    /**
     * These are this class's own codes. They are compared only with each other, never with
     * ConnectivityManager's type values.
     */
    private static int TYPE_WIFI = 1;
    private static int TYPE_MOBILE = 2;
    private static int TYPE_NOT_CONNECTED = 0;

    /**
     * The speed test and its callback share these fields. Each new test resets startTime, so a
     * test still running is then timed from the newer start.
     */
    private static long startTime;
    private static long endTime;
    private static long fileSize;
    /**
     * Static, and cleared at the start of each getPairedDevices call before the bonded devices are
     * added.
     */
    private static List<String> pairedDeviceNames = new ArrayList<>();

    /**
     * Check the network state to return a boolean value.
     *
     * @param context context object
     * @return boolean value of network connection.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo yields null when there is no default network, which is reported as
        // unavailable.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting already counts as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }


    /**
     *  Check the network state, to get its type
     * @param context context object
     * @return network state code
     */
    private static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the active network is inspected, not every interface.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null != activeNetwork) {
            if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return TYPE_WIFI;

            if(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return TYPE_MOBILE;
        }
        // Returned both when there is no active network and when it is neither Wi-Fi nor mobile,
        // for example Ethernet.
        return TYPE_NOT_CONNECTED;
    }

    /**
     * Get network state as string.
     *
     * @param context context object
     * @return Object of network state.
     */
    public static String getConnectivityStatusString(Context context) {
        int conn = InfoUtils.getConnectivityStatus(context);
        // getConnectivityStatus returns only the three codes tested here, so one branch always
        // sets a string and null is never returned.
        String status = null;
        if (conn == InfoUtils.TYPE_WIFI) {
            status = "Wifi enabled";
        } else if (conn == InfoUtils.TYPE_MOBILE) {
            status = "Mobile data enabled";
        } else if (conn == InfoUtils.TYPE_NOT_CONNECTED) {
            status = "Not connected to Internet";
        }
        return status;
    }

    /**
     * Get current device IP address.
     *
     * @return String representation of device IP Address, and null if
     * some exception occurred
     */
    public static String getLanIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements();) {
                // Interfaces are visited in enumeration order, so if two LAN interfaces are up,
                // the first one listed supplies the address.
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    // Returns the first private (LAN) IPv4 address, skipping loopback, IPv6 and
                    // public addresses.
                    if (inetAddress instanceof Inet4Address && inetAddress.isSiteLocalAddress()) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("IP Address", ex.toString());
        }
        // Returned when no site-local IPv4 address exists or when walking the interfaces threw.
        return null;
    }

    /**
     * Get signal wifi.
     *
     * @return Level of wifi.
     */
    public static int getWifiSignal(Context context){
        // Going through the application context ties the WifiManager lookup to the process rather
        // than to a caller's activity.
        WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> results = wifiManager.getScanResults();

        // Stays 0 when getScanResults gives null.
        int level = 0;
        if (results != null){
            for (ScanResult scanResult : results) {
                level = WifiManager.calculateSignalLevel(scanResult.level, 5);
                System.out.println("Level is " + level + " out of 5");
            }

            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // The value returned is the connected network's RSSI, bucketed by calculateSignalLevel
            // into levels 0 to 4.
            level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
            System.out.println("Level is " + level + " out of 5");

        }
        return level;
    }

    /**
     * Get WiFi info
     *
     * @param context that's need to get dhcp info
     * @return DHCP info.
     */
    public static String getDhcpInfo(Context context) {
        String info = "";
        // Every address field is passed through intToIp, so the result is seven dotted-quad lines
        // under a "Network Info" header.
        WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo d = wifiManager.getDhcpInfo();
        info += "Network Info";
        info += "\n" + "DNS 1: " + intToIp(d.dns1);
        info += "\n" + "DNS 2: " + intToIp(d.dns2);
        info += "\n" + "Default Gateway: " + intToIp(d.gateway);
        info += "\n" + "IP Address: " + intToIp(d.ipAddress);
        info += "\n" + "Lease Time: " + intToIp(d.leaseDuration);
        info += "\n" + "Subnet Mask: " + intToIp(d.netmask);
        info += "\n" + "Server IP: " + intToIp(d.serverAddress);
        return info;
    }

    /**
     * Convert DHCP info to human readable string
     *
     */
    private static String intToIp(int i) {
        return ( i & 0xFF)                      + "." +
                ((i >> 8) & 0xFF)               + "." +
                ((i >> 16) & 0xFF)              + "." +
                (i >> 24 & 0xFF);
    }

    /**
     * Matches the connected network's SSID against the scan results and reads the security from
     * the matching entry's capabilities string.
     */
    public static String getWpaSecurity(Context context){
        WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> results = wifiManager.getScanResults();
        // An empty string is returned when no scan result matches, or when the match names none of
        // WPA2, WPA or WEP, as an open network does.
        String capabilities = "", security = "";
        // getSSID wraps a named network in quotes while ScanResult.SSID does not, so the scan
        // result's name is quoted before they are compared.
        String connectedWifiSSID = wifiManager.getConnectionInfo().getSSID();

        if (results != null){
            for (ScanResult scanResult : results) {
                String currentSSID = scanResult.SSID;
                // Several access points can share one SSID. Each match is processed, and a later
                // match that names a protocol replaces the earlier result.
                if(connectedWifiSSID.equals("\"" + currentSSID + "\"")) {
                    capabilities = scanResult.capabilities;
                    Log.d("=====>", currentSSID + " capabilities : " + capabilities);

                    // WPA2 is tested first because "WPA2" also contains "WPA":
                    // "[WPA2-PSK-CCMP][ESS]" must yield WPA2, not WPA.
                    if (capabilities.contains("WPA2")) {
                        security = "WPA2";
                    } else if (capabilities.contains("WPA")) {
                        security = "WPA";
                    } else if (capabilities.contains("WEP")) {
                        security  = "WEP";
                    }
                }
            }
        }
        return security;
    }

    public static String getAndroidInfo(){
        // RELEASE and SDK_INT are joined with no separator, so release "10" on API 29 reads
        // "1029".
        return "Android SDK: " + Build.VERSION.RELEASE+ Build.VERSION.SDK_INT +
                "\nBoard: " + Build.BOARD +
                "\nBootloader: " + Build.BOOTLOADER +
                "\nBrand: " + Build.BRAND +
                "\nDevice: " + Build.DEVICE +
                "\nDisplay: " + Build.DISPLAY +
                "\nFingerprint: " + Build.FINGERPRINT +
                "\nHardware: " + Build.HARDWARE +
                "\nHost: " + Build.HOST +
                "\nId: " + Build.ID +
                "\nManufacturer: " + Build.MANUFACTURER +
                "\nModel: " + Build.MODEL +
                "\nProduct: " + Build.PRODUCT +
                "\nTags: " + Build.TAGS +
                "\nType: " + Build.TYPE +
                "\nUnknown: " + Build.UNKNOWN +
                "\nUser: " + Build.USER +
                "\nTime: " + Build.TIME + "\n";
    }

    /**
     * Output has the form year-month-day, "T", 24-hour time with milliseconds, then "Z".
     */
    public static String getDate(){
        // The 'Z' is a literal that marks UTC, so the time is formatted in UTC.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date();

        return simpleDateFormat.format(date);
    }

    /**
     * The annotation only informs lint. The runtime check below makes older devices get "" instead
     * of failing on the long-valued StatFs getters.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static String getInternalFreeSpace(){
        String freeSpace = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Measures the volume at Environment.getExternalStorageDirectory(). Free space is
            // block size times available blocks: 4096 × 1,000,000 = 4,096,000,000 bytes, shown as
            // "3.81 GB".
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long bytesAvailable;
            bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();

            freeSpace = convertBytes(bytesAvailable);
        }
        return freeSpace;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static String getInternalTotalSpace(){
        String totalSpace = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long bytesTotal = stat.getBlockSizeLong() * stat.getBlockCountLong();

            totalSpace = convertBytes(bytesTotal);
        }
        return totalSpace;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static String getInternalUsedSpace(){
        String usedSpace = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long bytesTotal = stat.getBlockSizeLong() * stat.getBlockCountLong();
            long bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();

            // Available blocks exclude space reserved for the system, so that reserve is counted
            // as used.
            long bytesUsed = bytesTotal - bytesAvailable;

            usedSpace = convertBytes(bytesUsed);
        }
        return usedSpace;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static String getExternalFreeSpace(){
        String freeSpace = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // Measures the volume at Environment.getDataDirectory(), using the same arithmetic as
            // the internal variants.
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            long bytesAvailable;
            bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();

            freeSpace = convertBytes(bytesAvailable);
        }
        return freeSpace;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static String getExternalTotalSpace(){
        String totalSpace = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            long bytesTotal = stat.getBlockSizeLong() * stat.getBlockCountLong();

            totalSpace = convertBytes(bytesTotal);
        }
        return totalSpace;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static String getExternalUsedSpace(){
        String usedSpace = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            long bytesTotal = stat.getBlockSizeLong() * stat.getBlockCountLong();
            long bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();

            long bytesUsed = bytesTotal - bytesAvailable;

            usedSpace = convertBytes(bytesUsed);
        }
        return usedSpace;
    }

    /**
     * Uses binary units. The first range that fits divides by its unit and formats the result with
     * two decimals at most: 1536 gives "1.5 KB".
     */
    private static String convertBytes(long bytes) {
        double scaled = 0;
        // Negative input also lands here, for example "-5 byte".
        if (bytes < 1024) {
            return floatForm(bytes) + " byte";
        } else if (bytes < (1024 * 1024)) {
            scaled = (double) bytes / 1024;
            return floatForm(scaled) + " KB";
        } else if (bytes >= (1024 * 1024) && bytes < (1024 * 1024 * 1024)) {
            scaled = (double) bytes / (1024 * 1024);
            return floatForm(scaled) + " MB";
        } else if (bytes >= (1024 * 1024 * 1024) && bytes < ((long)1024 * 1024 * 1024 * 1024)) {
            scaled = (double) bytes / (1024 * 1024 * 1024);
            return floatForm(scaled) + " GB";
        } else if (bytes >= ((long)1024 * 1024 * 1024 * 1024) && bytes < ((long)1024 * 1024 * 1024 * 1024 * 1024)) {
            scaled = (double) bytes / ((long)1024 * 1024 * 1024 * 1024);
            return floatForm(scaled) + " TB";
        } else if (bytes >= ((long)1024 * 1024 * 1024 * 1024 * 1024) && bytes < ((long)1024 * 1024 * 1024 * 1024 * 1024 * 1024)) {
            scaled = (double) bytes / ((long)1024 * 1024 * 1024 * 1024 * 1024);
            return floatForm(scaled) + " PB";
        } else if (bytes >= ((long)1024 * 1024 * 1024 * 1024 * 1024 * 1024)) {
            scaled = (double) bytes / ((long)1024 * 1024 * 1024 * 1024 * 1024 * 1024);
            return floatForm(scaled) + " EB";
        }
        return "anything...";
    }

    private static String floatForm(double d)
    {
        // "#.##" drops trailing zeros and rounds half-even with the default locale's decimal
        // separator: 2.0 gives "2" and 3.14159 gives "3.14".
        return new DecimalFormat("#.##").format(d);
    }

    public static String getMemoryRamSize(Context context){
        // totalMem is the device's total RAM as reported by ActivityManager, not this app's usage.
        ActivityManager actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        actManager.getMemoryInfo(memInfo);
        return convertBytes(memInfo.totalMem);

    }

    /**
     * Reports this process's native heap from Debug, not the Java heap.
     */
    public static String getHeapInfo(){
        String heapInfo = "";
        long nativeHeapSize = Debug.getNativeHeapSize();
        long nativeHeapFreeSize = Debug.getNativeHeapFreeSize();

        long usedMemInBytes=(nativeHeapSize) - nativeHeapFreeSize;
        // Multiplying before dividing keeps integer precision, and the result is truncated: size
        // 10,000,000 with free 2,500,000 gives 75%.
        long usedMemInPercentage=usedMemInBytes * 100 / nativeHeapSize;

        heapInfo += "Native Heap Size: " + convertBytes(nativeHeapSize);
        heapInfo += "\nHeap Free Size: " + convertBytes(nativeHeapFreeSize);
        heapInfo += "\nUsed memory: " + convertBytes(usedMemInBytes);
        heapInfo += "\nUsed memory percent: " + usedMemInPercentage+"%\n";

        return heapInfo;
    }

    public static String getCpuInfo(){
        StringBuilder cpuDetail = new StringBuilder();
        String[] DATA = {"/system/bin/cat", "/proc/cpuinfo"};
        // Runs cat as a child process and reads its standard output until end of stream.
        ProcessBuilder processBuilder = new ProcessBuilder(DATA);
        byte[] byteArray;
        Process process;
        byteArray = new byte[1024];
        try {
            process = processBuilder.start();
            InputStream inputStream = process.getInputStream();
            int i = -1;
            while ((i = inputStream.read(byteArray)) != -1) {
                // Appends only the i bytes read, not the rest of the 1024-byte buffer.
                cpuDetail.append(new String(byteArray, 0, i));
            }
            inputStream.close();
        } catch (IOException e) {
            // After an IOException, whatever was read so far, possibly nothing, is returned.
            e.printStackTrace();
        }
        return cpuDetail.toString();
    }

    /**
     * Returns the names only, in Arrays.toString form such as "[a.pdf, b.mp4]". The result is ""
     * when the folder is missing or unreadable, since list() then gives null.
     */
    public static String getFilesInDownloadDirectory(){
        String filesInDownloadDirectory = "";
        File downloadDir = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            if (downloadDir != null) {
                if (downloadDir.list() != null) {
                    // An empty folder falls back to the storage root. If that listing is null,
                    // Arrays.toString gives the text "null".
                    if (downloadDir.list().length != 0)
                        filesInDownloadDirectory = Arrays.toString(downloadDir.list());
                    else   // If download Dir is empty show root files
                        filesInDownloadDirectory = Arrays.toString(Environment.getExternalStorageDirectory().list());
                }
            }
        }
        return filesInDownloadDirectory;
    }

    public static String getPairedDevices() {
        String pairedDevices = "";
        // Devices without a Bluetooth adapter get "".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && BluetoothAdapter.getDefaultAdapter() != null) {
            Set<BluetoothDevice> pairedDevicesSet = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
            pairedDeviceNames.clear();

            if (pairedDevicesSet.size() > 0) {
                // There are paired devices. Get the name and address of each paired device.
                for (BluetoothDevice device : pairedDevicesSet) {
                    // Bonded devices lacking a name or address are skipped. Each kept device
                    // becomes one "name ==> address" line.
                    if (device.getName() != null && device.getAddress() != null)
                    pairedDeviceNames.add(device.getName() + " ==> " + device.getAddress());
                }
            }
            try {
                if (!pairedDeviceNames.isEmpty()){
                    for (String devices : pairedDeviceNames){
                        pairedDevices +=devices + "\n";
                    }
                }
            } catch (Exception e) {

            }
        }
        return pairedDevices;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static String getDevicesConnected(Context context){
        String deviceConnected = "";
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Returns "" on devices without a Bluetooth adapter, as getPairedDevices does.
        if (adapter == null) {
            return deviceConnected;
        }
        Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();
        if (pairedDevices.size() > 0) {
            // There are paired devices. Get the name and address of each paired device.
            for (BluetoothDevice device : pairedDevices) {
                int deviceType = device.getType();
                // Dual-mode devices, DEVICE_TYPE_DUAL, are left out.
                if (deviceType == BluetoothDevice.DEVICE_TYPE_LE) {
                    deviceConnected += device.getName() + " ==> " + device.getAddress() + "\n";
                }
            }
        }
        return deviceConnected;
    }


    /********************************************************
     *
     *                 Network speed
     *
     * ******************************************************/

    /**
     * Get network speed test
     *
     */
    public static void getNetworkSpeed(){
        // Downloads a single fixed resource and measures how long the full body takes to arrive.
        String url = "https://yt3.ggpht.com/a/AGF-l7-BBIcC888A2qYc3rB44rST01IEYDG3uzbU_A=s900-mo-c-c0xffffffff-rj-k-no";

        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url(url)
                .build();
        // The clock starts before enqueue, so connection setup and headers count toward the
        // elapsed time.
        startTime = System.currentTimeMillis();
        // enqueue returns at once, and the callbacks run on an OkHttp worker thread, not the
        // caller's.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (!response.isSuccessful()) {
                    throw new IOException("Unexpected code " + response);
                }

                Headers responseHeaders = response.headers();
                for (int i = 0; i < responseHeaders.size(); i++) {
                    Log.d("=====>", responseHeaders.name(i) + ": " + responseHeaders.value(i));
                }

                // try-with-resources closes the body stream even when a read fails.
                try (InputStream input = response.body().byteStream()) {

                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();

                    byte[] data = new byte[1024];
                    int read;
                    while((read = input.read(data)) != -1) {
                        buffer.write(data, 0, read);
                    }
                    // The size is the number of bytes actually read, not any declared length, and
                    // the whole body is buffered in memory first.
                    fileSize = buffer.size();
                }

                endTime = System.currentTimeMillis();

                //Elapsed time in milliseconds
                double diff = Math.floor( (endTime - startTime));
                //Show in seconds
                double diffInSec = diff / (1000);
                //Bytes downloaded divided by the elapsed seconds
                int bytesPerSec = (int) Math.round( fileSize / diffInSec);
                // Bytes per millisecond are only logged, never posted.
                double downloadBytesPerMs = fileSize / (diff);

                Log.d("=====>", "Time taken in secs: " + diffInSec);
                Log.d("=====>", "kilobyte per sec: " + convertBytes(bytesPerSec));
                Log.d("=====>", "Download Speed: " + downloadBytesPerMs);


                Log.d("=====>", "File size: " + convertBytes(fileSize));

                MessageEvent networkSpeed = new MessageEvent();
                networkSpeed.setMessageEvent(MessageEvent.INTERNET_SPEED);
                networkSpeed.setValueEvent(convertBytes(bytesPerSec)+"/S");

                // Subscribers for MessageEvent on the default bus receive this. Which thread runs
                // them depends on each subscriber's ThreadMode.
                EventBus.getDefault().post(networkSpeed);
            }
        });

    }

    /**
     * Return all storage info
     * @return String Storage info
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static String getStorageInfo(){
        // Each getter builds its own StatFs, so the six figures are separate snapshots and used
        // may not equal total minus free exactly.
        String storageInfo = "";
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
            storageInfo += "Internal total size: " + getInternalTotalSpace();
            storageInfo += "\nInternal free size: " + getInternalFreeSpace();
            storageInfo += "\nInternal used size: " + getInternalUsedSpace();
            storageInfo += "\nExternal total size: " + getExternalTotalSpace();
            storageInfo += "\nExternal free size: " + getExternalFreeSpace();
            storageInfo += "\nExternal used size: " + getExternalUsedSpace() + "\n";
        }
        return storageInfo;
    }

    /**
     * Return all memory info
     * @return String Memory Info
     */
    public static String getMemoryInfo(Context context){
        // The heap block already ends in a newline, so the result ends with two.
        String memoryInfo;
        memoryInfo = "Ram size: " + getMemoryRamSize(context);
        memoryInfo += "\nHeap Info: " + getHeapInfo() + "\n";
        return memoryInfo;
    }
}
