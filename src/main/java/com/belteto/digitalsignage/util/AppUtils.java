/*
 * Gathers static helpers for the signage app: it builds media URLs from the company id kept by
 * ApplicationData, downloads remote files into public storage, turns clock strings into epoch
 * times, formats dates, rounds numbers, encodes bitmaps to Base64, loads images with Picasso and
 * holds the shared Realm configuration. The two file download paths check that the target name
 * stays inside the target directory, stream into a ".part" file and rename it once complete. On
 * any exception they record an ERROR_SYNC Evento in the default Realm and return an empty string.
 * getConfiguration caches the Realm configuration in a static field, and its migration calls
 * deleteBD, which clears that field, rebuilds it and restarts synchronisation.
 */
package com.belteto.digitalsignage.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.Log;
import android.widget.ImageView;

import com.belteto.digitalsignage.SincronizacionActivity;
import com.belteto.digitalsignage.modelo.Evento;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 * Only static members; realmConfiguration is the one field the code writes after class load, and
 * only getConfiguration and deleteBD touch it.
 */
public class AppUtils {

    /**
     * Shared log tag for both download paths.
     */
    private static final String TAG = "TAG";

    /**
     * Input pattern for fechaCortaFuncion; FORMATO_FECHA_CORTA_FUNCION below is its output
     * pattern, giving day and month only.
     */
    public static final String FORMATO_FECHA_DEFAULT = "yyyy-MM-dd";
    public static final String FORMATO_FECHA_CORTA_FUNCION = "dd/MM";
    /**
     * Radius in kilometres; calculateDistance multiplies a central angle in radians by it, so its
     * result is in km.
     */
    private static double AVERAGE_RADIUS_OF_EARTH = 6371;

    /**
     * These two values pick the "IMG_"/.jpg or "VID_"/.mp4 naming in getOutputMediaFile; any other
     * value makes it return null.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    /**
     * Lazily built by getConfiguration and reset to null by deleteBD so the next call builds a
     * fresh one.
     */
    private static RealmConfiguration realmConfiguration;

    /**
     * Spanish locale used by fechaCortaFuncion for both parsing and formatting; a new instance is
     * made on each call.
     */
    public static Locale getSpanishLocale(){
        return new Locale("es", "ES");
    }


    /**
     * Joins the fixed media host, the videos folder, the company id and the file name; the name
     * goes in unchanged, unlike the image variant below.
     */
    public static String urlVideoDigitalSignage(String nameFile, Context mContext){
        return "http://media.signage.example/" + "/resources/js/scripts/custom/videos/" + ApplicationData.getIdEmpresa(mContext) + "/" + nameFile;
    }

    /**
     * Only spaces in the name are escaped, as %20; other characters are inserted as they are.
     */
    public static String urlImagenDigitalSignage(String nameFile, Context mContext){
        return "http://media.signage.example/" + "/resources/js/scripts/custom/imagenes/" + ApplicationData.getIdEmpresa(mContext) + "/" + nameFile.replace(" ", "%20");
    }

    /**
     * Returns the versionName from the package manager, or the literal "v1.1" when the package
     * lookup fails.
     */
    public static String getAppVersion(Context context){
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "v1.1";
        }
    }

    /**
     * Resolves a Uri to a filesystem path through the MediaStore DATA column; a null Uri gives
     * null and a query that yields no cursor falls back to the Uri's own path.
     */
    public static String getPath(Activity context, Uri uri) {

        if ( uri == null ) {
            return null;
        }
        String[] projection = { MediaStore.Images.Media.DATA };
        // managedQuery ties the cursor's lifetime to the given Activity, which is why an Activity
        // rather than a plain Context is required.
        Cursor cursor = context.managedQuery( uri, projection, null, null, null );
        if( cursor != null ){
            int column_index = cursor.getColumnIndexOrThrow( MediaStore.Images.Media.DATA );
            cursor.moveToFirst();
            return cursor.getString( column_index );
        }
        return uri.getPath();
    }


    /** Create a file Uri for saving an image or video */
    public static Uri getOutputMediaFileUri(int type){
        // Only the path is built here; no file is created on disk.
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /** Create a File for saving an image or video */
    private static File getOutputMediaFile(int type){
        // Files go into a "Digital_Signage" folder under the public Pictures directory, created on
        // first use.
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Digital_Signage");

        // Create the storage directory if it does not exist
        if (! mediaStorageDir.exists()){
            if (! mediaStorageDir.mkdirs()){
                Log.d("MyCameraApp", "failed to create directory");
                // A folder that cannot be created yields null instead of a file.
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The name uses a timestamp down to the second, so two calls of the same type within one
        // second produce the same name.
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE){
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "IMG_"+ timeStamp + ".jpg");
        } else if(type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "VID_"+ timeStamp + ".mp4");
        } else {
            return null;
        }

        return mediaFile;
    }


    public static int getBatteryLevel(Context mContext){
        // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast returns its
        // last value without subscribing to future updates.
        Intent batteryIntent = mContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        // Calculate the level of battery
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        // Level is scaled to a percentage with integer division: level 45 on scale 50 gives 4500 /
        // 50 = 90; a missing scale defaults to 100 so the level is taken as a percent already.
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return (level * 100) / scale;
    }


    /**
     * Calculate distance between two points in latitude and longitude using
     * the Haversine method.
     *
     * lat1, lon1 Start point lat2, lon2 End point
     *
     * @returns Distance in kilometers
     */
    public static double calculateDistance(double lat1, double lon1, double lat2, double lon2) {

        // Haversine terms: for points one degree of latitude apart on the same meridian,
        // latDistance is about 0.01745 rad, a is about 7.6e-5 and c about 0.01745, so the result
        // is about 6371 × 0.01745 ≈ 111.2 km.
        Double latDistance = Math.toRadians(lat1 - lat2);
        Double lonDistance = Math.toRadians(lon1 - lon2);
        Double a = Math.sin(latDistance / 2) * Math.sin(latDistance / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(lonDistance / 2) * Math.sin(lonDistance / 2);
        // The atan2 form gives the central angle from a and 1 − a, which stays well behaved when a
        // is near 0 or 1.
        Double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a));
        return AVERAGE_RADIUS_OF_EARTH * c;
    }

    /**
     * Downloads the file at the specified URL into the Downloads directory and
     * returns its local path, or an empty string on failure
     */
    public static String downloadFile(String ip, String fileName, Context mContext) throws IOException {

        // The trailing "/" lets downloadToDirectory append fileName directly to form the local
        // path.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/";
        return downloadToDirectory(ip, fileName, path, mContext);
    }

    /**
     * Returns path + fileName when that file already exists (nothing is downloaded) or after a
     * completed download, and "" after any failure.
     */
    private static String downloadToDirectory(String ip, String fileName, String path, Context mContext) {
        int count;
        File dirFile = new File(path);
        // mkdir creates only the last level of the path, so its parent must already exist.
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }

        String nameFilePath = path + fileName;
        File fileExiste = new File(nameFilePath);

        // An empty fileName makes nameFilePath the directory itself, so it skips this branch; the
        // containment check below then rejects it and the call returns "".
        if (fileExiste.exists() && (!fileName.isEmpty())) {
            Log.d(TAG, "El archivo ya existe");
        }else{
            // The File is only used through string concatenation, where its toString gives back
            // fileName.
            File file = new File(fileName);
            try {
                // Rejects names such as "../x" or absolute paths that would resolve outside the
                // target directory, before any connection is opened.
                if (!isInsideDirectory(dirFile, new File(path + file))) {
                    throw new IOException("Nombre de archivo no válido: " + fileName);
                }
                URL url = new URL(ip);
                long startTime = System.currentTimeMillis();
                Log.i(TAG, "image download beginning: " + ip);
                URLConnection conection = url.openConnection();
                // Read timeout is 20 s per read; connect timeout is 10 × 60 × 1000 = 600000 ms,
                // i.e. ten minutes.
                conection.setReadTimeout(20000); // milliseconds
                conection.setConnectTimeout(10*60*1000); //milliseconds

                InputStream input = conection.getInputStream();

                // DOWNLOAD
                int DOWNLOAD_BUFFER_SIZE = 5120;
                BufferedInputStream bufferedInput = new BufferedInputStream(input, DOWNLOAD_BUFFER_SIZE);
                // Bytes go to "<name>.part" first; see the rename below.
                OutputStream output = new FileOutputStream(path + file + ".part");
                byte data[] = new byte[DOWNLOAD_BUFFER_SIZE];

                // read returns -1 only at end of stream, so each chunk of up to 5120 bytes is
                // written as it arrives.
                while ((count = bufferedInput.read(data)) != -1) {
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                bufferedInput.close();
                // Written under a ".part" name and renamed only once complete, so a download cut
                // midway is never taken for the file by a later call.
                new File(path + file + ".part").renameTo(new File(path + file));

                long endTime = System.currentTimeMillis();
                Log.i(TAG, "download completed in "
                        + ((endTime - startTime) / 1000)
                        + " sec");
            } catch (MalformedURLException e) {
                e.printStackTrace();
                Realm.init(mContext);
                Realm realm = Realm.getDefaultInstance();
                Evento evento = AppUtils.getEvent(ApplicationData.isReproductorActivo(mContext), "ERROR_SYNC", "Error al descargar archivo. Nombre: " + fileName, mContext);
                realm.copyToRealm(evento);
                return "";
            } catch (Exception e) {
                e.printStackTrace();
                Realm.init(mContext);
                Realm realm = Realm.getDefaultInstance();
                Evento evento = AppUtils.getEvent(ApplicationData.isReproductorActivo(mContext), "ERROR_SYNC", "Error al descargar archivo. Nombre: " + fileName, mContext);
                realm.copyToRealm(evento);
                return "";
            }
        }

        return nameFilePath;
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved first; appending the
     * separator makes a sibling like "/data/dl2" fail against base "/data/dl" while "/data/dl/x"
     * passes.
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }

    /**
     * Starts from CreateEvent.getEvent(context, true) and sets the active flag, type and
     * description; persisting the event is left to the caller.
     */
    private static Evento getEvent(boolean reproductorActivo, String tipoEvento, String descripcion, Context mContext) {
        Evento evento = CreateEvent.getEvent(mContext, true);
        evento.setReproductorActivo(reproductorActivo);
        evento.setTipo(tipoEvento);
        evento.setDescripcion(descripcion);
        return evento;
    }

    /**
     * Same Downloads target as downloadFile, but the remote file name is URL-encoded before
     * connecting.
     */
    public static String downloadFileImagen(String ip, String fileName, Context mContext) throws IOException {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/";
        return downloadImagenToDirectory(ip, fileName, path, mContext);
    }

    /**
     * Same flow as downloadToDirectory, except that the last URL path segment is encoded before
     * connecting, with spaces as %20 as a URL path needs.
     */
    private static String downloadImagenToDirectory(String ip, String fileName, String path, Context mContext) {
        int count;
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }

        String nameFilePath = path + fileName;
        File fileExiste = new File(nameFilePath);

        if (fileExiste.exists() && (!fileName.isEmpty())) {
            Log.d(TAG, "El archivo ya existe");
        }else{
            File file = new File(fileName);
            // Splits at the last "/": a URL ending in ".../imagenes/7/foto uno.png" gives prefix
            // ".../imagenes/7/" and name "foto uno.png"; with no "/" the index is 0 and the whole
            // string is taken as the name.
            int indexOf = ip.lastIndexOf("/") + 1;
            String urlFinal = ip.substring(0, indexOf);
            String nameFile = ip.substring(indexOf, ip.length());
            try {
                if (!isInsideDirectory(dirFile, new File(path + file))) {
                    throw new IOException("Nombre de archivo no válido: " + fileName);
                }
                // URLEncoder encodes for HTML forms, writing spaces as "+", so "+" is swapped for
                // %20: "foto uno.png" becomes "foto%20uno.png".
                String encodeURL = URLEncoder.encode(nameFile, "UTF-8").replace("+", "%20");
                URL url = new URL(urlFinal + encodeURL);
                long startTime = System.currentTimeMillis();
                Log.i(TAG, "image download beginning: " + ip);
                URLConnection conection = url.openConnection();
                conection.setReadTimeout(20000); // milliseconds
                conection.setConnectTimeout(10*60*1000); //milliseconds

                InputStream input = conection.getInputStream();

                // DOWNLOAD
                int DOWNLOAD_BUFFER_SIZE = 6144;
                BufferedInputStream bufferedInput = new BufferedInputStream(input, DOWNLOAD_BUFFER_SIZE);
                OutputStream output = new FileOutputStream(path + file + ".part");
                byte data[] = new byte[DOWNLOAD_BUFFER_SIZE];

                while ((count = bufferedInput.read(data)) != -1) {
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                bufferedInput.close();
                // Written under a ".part" name and renamed only once complete, so a download cut
                // midway is never taken for the file by a later call.
                new File(path + file + ".part").renameTo(new File(path + file));

                long endTime = System.currentTimeMillis();
                Log.i(TAG, "download completed in "
                        + ((endTime - startTime) / 1000)
                        + " sec");
            } catch (MalformedURLException e) {
                e.printStackTrace();
                Realm.init(mContext);
                Realm realm = Realm.getDefaultInstance();
                Evento evento = AppUtils.getEvent(ApplicationData.isReproductorActivo(mContext), "ERROR_SYNC", "Error al descargar archivo. Nombre: " + fileName, mContext);
                realm.copyToRealm(evento);
                return "";
            } catch (Exception e) {
                e.printStackTrace();
                Realm.init(mContext);
                Realm realm = Realm.getDefaultInstance();
                Evento evento = AppUtils.getEvent(ApplicationData.isReproductorActivo(mContext), "ERROR_SYNC", "Error al descargar archivo. Nombre: " + fileName, mContext);
                realm.copyToRealm(evento);
                return "";
            }
        }

        return nameFilePath;
    }


    /**
     * Decodes the given URL, streams it into the external storage root as the title with spaces
     * turned into underscores plus ".mp4", and returns the saved path, or "" on a malformed URL or
     * I/O error.
     */
    public static String downloadVideoYouTube(String url, String tituloVideo){
        URL videoUrl = null;
        String decode = Uri.decode(url);
        // A title "Mi video" gives the file name "Mi_video.mp4".
        String nombreVideo = tituloVideo.replace(" ", "_") + ".mp4";

        try {
            videoUrl = new URL(decode);

            InputStream inputStream = videoUrl.openStream();
            HttpURLConnection connection = (HttpURLConnection) videoUrl.openConnection();
            connection.getContentLength();

            if (connection != null) {
                String downloadStr = Environment.getExternalStorageDirectory().toString();
                File saveFile = new File(downloadStr, nombreVideo);
                // Titles containing separators that would lead outside the storage root are
                // rejected with an IOException, which the catch below turns into "".
                if (!isInsideDirectory(new File(downloadStr), saveFile)) {
                    throw new IOException("Nombre de archivo no válido: " + nombreVideo);
                }

                FileOutputStream fos = new FileOutputStream(saveFile);

                byte[] buf = new byte[1024];
                int byteRead = 0;
                if (inputStream != null) {
                    // The loop stops when read returns 0 or -1; bytes come from the stream opened
                    // by openStream above.
                    while ((byteRead = inputStream.read(buf)) > 0) {
                        fos.write(buf, 0, byteRead);
                    }
                }

                fos.close();
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
                return saveFile.getPath();
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void downloadVideoYouTube(String youtubeLink) {

        HttpURLConnection conn = null;
        String data = null;

        try {
            // "&nomobile=1" is appended with "&", so the link is expected to already carry a query
            // string.
            URL url = new URL(youtubeLink + "&nomobile=1");
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");

            // Read data from the webpage
            InputStream stream = conn.getInputStream();
            InputStreamReader reader = new InputStreamReader(stream);
            int len = 256 * 1024;
            char[] buffer = new char[len];
            StringBuffer sb = new StringBuffer();
            for (int n = 0; (n = reader.read(buffer, 0, len)) != -1;) {
                sb.append(buffer, 0, n);
            }
            data = sb.toString();

            // Get video info

            int stt = data.indexOf("url_encoded_fmt_stream_map=") + 27;
            int end = data.indexOf("&", stt);
            if (end == -1) {
                end = data.indexOf("\"", stt);
            }

        } catch (MalformedURLException e) {
            throw new RuntimeException();
        } catch (IOException e) {
            throw new RuntimeException();
        }

        // Split the obtained stream map by comma

        int length = data.length();
        Vector<String> featuredEntries = new Vector<String>();
        int counter = 0;
        // Splits the whole page text on commas into entries; the text after the last comma is
        // added after the loop.
        int nextIndex = data.indexOf(",");
        while (nextIndex != -1) {
            featuredEntries.addElement(data.substring(counter, nextIndex));
            counter = nextIndex + 1;
            nextIndex = data.indexOf(",", counter);
        }
        featuredEntries.addElement(data.substring(counter, length)); // Add the final entry

        // Split the video info into the attributes: itag, url, and other
        // attributes that will not be used later
        int currentIndex;
        for (Enumeration<String> it = featuredEntries.elements(); it.hasMoreElements();) {
            String item = it.nextElement();
            int itag = 0;
            // Entries without an "itag=" key are skipped; the value runs from just after the key
            // to the next "&" or the end of the entry.
            currentIndex = item.indexOf("itag=");
            if (currentIndex == -1) {
                continue;
            }
            currentIndex += 5;
            nextIndex = item.indexOf("&", currentIndex);
            if (nextIndex == -1) {
                nextIndex = item.length();
            }
            // Integer.parseInt throws NumberFormatException when the itag value is not numeric,
            // and nothing here catches it.
            itag = Integer.parseInt(item.substring(currentIndex, nextIndex));
            // Only the entry whose itag equals 35 goes on to the "url=" lookup; the first such
            // entry with a "url=" key ends the loop.
            if (itag != 35)
                continue;

            currentIndex = item.indexOf("url=");
            if (currentIndex == -1) {
                continue;
            }
            currentIndex += 4;
            nextIndex = item.indexOf("&", currentIndex);
            if (nextIndex == -1) {
                nextIndex = item.length();
            }

            break;
        }

        try {
            URL url = new URL("");
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setDoOutput(true);
            conn.connect();
            // Determine file path somehow
            File outputFile = new File("/sdcard/" + 3 + ".flv");

            FileOutputStream fos = new FileOutputStream(outputFile);

            InputStream is = conn.getInputStream();

            byte[] buffer = new byte[1024];
            int read = 0;
            while ((read = is.read(buffer)) > 0) {
                fos.write(buffer, 0, read);
            }

            fos.close();
        } catch (MalformedURLException e) {
            new RuntimeException();
        } catch (IOException e) {
            new RuntimeException();
        }
    }


    /** Devuelve el nombre de la funcion del Web Service */
    public static String getFunctionWs(String URL_WS){
        // Takes the last "/" segment: "a/b/getData" gives "getData"; String.split drops trailing
        // empty strings, so "a/b/" gives "b".
        String[] parts = URL_WS.split("/");
        return parts[parts.length-1];
    }


    /** Devuelve la URL del web service */
    public static String getUrlWs(String URL_WS){
        // Rejoins every segment but the last, each followed by "/": "a/b/getData" gives "a/b/";
        // inner empty segments are kept by split, so a "//" in the input survives.
        String[] parts = URL_WS.split("/");

        String url_final = "";
        for(int i=0;i<parts.length-1;i++) {
            url_final = url_final + parts[i] + "/";
        }
        return url_final;
    }



    /**
     * A negative odd value gives remainder -1, which is also not 0, so negatives are classified
     * correctly.
     */
    public static boolean esPar(int valor) {
        return valor %2 == 0;
    }

    /**
     * Deletes only the direct children of path; subdirectories are removed only if already empty.
     * path must name a directory, since listFiles returns null for a plain file.
     */
    public static void delFiles(String path) {
        File dirFile = new File(path);
        if (dirFile.exists()) {
            File[] archivos = dirFile.listFiles();
            for (int i = 0; i < archivos.length; i++) {
                archivos[i].delete();
            }
        }
    }

    /**
     * Matches names ignoring case and deletes every match among the direct children.
     */
    public static void delFile(String path, String nameFile) {
        File dirFile = new File(path);
        if (dirFile.exists()) {
            File[] archivos = dirFile.listFiles();
            for (int i = 0; i < archivos.length; i++) {
                if (archivos[i].getName().equalsIgnoreCase(nameFile)){
                    archivos[i].delete();
                }
            }
        }
    }

    /**
     * Free space on the internal data partition: available blocks times block size, multiplied as
     * longs, then formatted for display, e.g. "1.50 GB".
     */
    public static String getFreeSizeStorage(Context mContext){
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        long freeSize = availableBlocks * blockSize;
        return Formatter.formatFileSize(mContext, freeSize);
    }

    /**
     * Returns [width, height] in that order. For 1920 × 1080 and screenWidth 1000: new_height =
     * (int) sqrt(1000 × 1920 / 1080) = (int) 42.16 = 42, new_width = (42 × 1080) / 1920 = 23 after
     * long division. width must be non-zero because that step divides longs.
     */
    public static ArrayList<Integer> calculateSizeImage(long width, long height, long screenWidth){
        int new_height = (int) Math.sqrt(((double) screenWidth * width) / (double) height);
        int new_width =  (int) ((new_height * height) / width);
        ArrayList<Integer> medidas = new ArrayList<>();
        medidas.add(new_width);
        medidas.add(new_height);
        return medidas;
    }



    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream .toByteArray();
        // Base64.DEFAULT inserts line breaks every 76 characters.
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    public static String bitmapToBase64WithType(Bitmap bitmap, String typeFile) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // The type is compared upper-cased against the enum names, so "png" and "webp" match;
        // anything else, including "jpg", falls through to JPEG.
        if (typeFile.toUpperCase().equals(Bitmap.CompressFormat.PNG.name())){
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        }else if (typeFile.toUpperCase().equals(Bitmap.CompressFormat.WEBP.name())){
            bitmap.compress(Bitmap.CompressFormat.WEBP, 100, byteArrayOutputStream);
        }else{
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        }
        byte[] byteArray = byteArrayOutputStream .toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    public static String getExtentionFile(String nameFile) {
        // Keeps the dot and uses the last one: "a.tar.gz" gives ".gz"; a name without a dot makes
        // lastIndexOf return -1 and substring throw StringIndexOutOfBoundsException.
        return nameFile.substring(nameFile.lastIndexOf("."));
    }

    public static String getExtentionTypeFile(String nameFile) {
        // Drops the dot: "foto.png" gives "png"; with no dot the index becomes 0 and the whole
        // name is returned.
        return nameFile.substring(nameFile.lastIndexOf(".")+1);
    }

    /**
     * Returns the next occurrence of an "HH:mm" clock time in epoch ms: at 18:30, "20:00" gives
     * today 20:00 and "08:00" gives tomorrow 08:00. If parsing fails cHour keeps the current time,
     * so the result is this minute with seconds zeroed, which is already past and moves to
     * tomorrow.
     */
    public static long getTimeWall(String time) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
        Calendar cHour = Calendar.getInstance();
        try {
            cHour.setTime(sdf1.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, cHour.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, cHour.get(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Calendar calendarNowHour = Calendar.getInstance();
        long timeNowHour = calendarNowHour.getTimeInMillis();
        long timeHour = calendar.getTimeInMillis();
        if (timeNowHour > timeHour) {
            // Mañana
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Log.d("AppUtil", sdf.format(calendar.getTime()));
        return calendar.getTimeInMillis();
    }

    /**
     * Same as getTimeWall, but a time already passed today gives 0 instead of rolling to tomorrow.
     */
    public static long getTimeProgramacion(String time) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
        Calendar cHour = Calendar.getInstance();
        try {
            cHour.setTime(sdf1.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, cHour.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, cHour.get(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Calendar calendarNowHour = Calendar.getInstance();
        long timeNowHour = calendarNowHour.getTimeInMillis();
        long timeHour = calendar.getTimeInMillis();
        // The comparison is strict, so a time exactly equal to now still counts as pending and is
        // returned.
        if (timeNowHour > timeHour) {
            // La hora de hoy ya pasó
            return 0;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Log.d("AppUtil", sdf.format(calendar.getTime()));
        return calendar.getTimeInMillis();
    }

    /**
     * Parses "mm:ss:S", sets those minutes and seconds within the current hour and date, then adds
     * 90 s: "05:30:0" during hour 14 gives 14:07:00.
     */
    public static long getTimeWall2(String time) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("mm:ss:S");
        Calendar cHour = Calendar.getInstance();
        try {
            cHour.setTime(sdf1.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MINUTE, cHour.get(Calendar.MINUTE));
        // Milliseconds are zeroed, so the parsed "S" field never reaches the result.
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, cHour.get(Calendar.SECOND));
        calendar.add(Calendar.SECOND, 90);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Log.d("AppUtil", sdf.format(calendar.getTime()));
        return calendar.getTimeInMillis();
    }

    /**
     * Builds the configuration once with schema version 5 and caches it; Realm.init runs only on
     * that first build.
     */
    public static RealmConfiguration getConfiguration(final Context context){
        if (realmConfiguration == null) {
            Realm.init(context);
            RealmMigration migration = new RealmMigration() {
                @Override
                public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
                    // When the stored schema is older, the database is not migrated field by
                    // field: the Realm is closed and deleteBD wipes it and restarts
                    // synchronisation.
                    if (oldVersion < newVersion){
                        realm.close();
                        deleteBD(context);
                    }
                }
            };
            realmConfiguration = new RealmConfiguration.Builder().schemaVersion(5).migration(migration).build();
        }
        return realmConfiguration;
    }

    /**
     * Deletes the Realm files of the cached configuration, then nulls the cache so the
     * getConfiguration call below builds a new one and installs it as the default.
     */
    private static void deleteBD(Context context) {
        Realm.deleteRealm(realmConfiguration);
        realmConfiguration = null;
        Realm.setDefaultConfiguration(AppUtils.getConfiguration(context));
        Intent i = new Intent(context, SincronizacionActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the context passed in may not be an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    public static double redondearNDecimales(double numero, int d) {
        // The factor is cast to int, so d above 9 no longer gives a power of ten. Math.rint rounds
        // halves to even: 0.125 with d = 2 gives 12.5 → 12 → 0.12.
        double a = (int)Math.pow(10.0D, d);
        double b = Math.rint(numero * a);
        return b / a;
    }

    public static double redondearA1Decimales(double numero) {
        // Math.round rounds halves up, unlike rint above: 0.25 gives 2.5 → 3 → 0.3.
        return Math.round(numero * 10.0D) / 10.0D;
    }

    public static double redondearA2Decimales(double numero) {
        // 1.005 is stored slightly below its decimal value, so × 100 gives 100.49999… and the
        // result is 1.0, not 1.01.
        return Math.round(numero * 100.0D) / 100.0D;
    }

    public static double convertirMStoKmH(double metrosPorSecond) {
        // Dividing by 1000 and multiplying by 3600 is the same as × 3.6: 10 m/s gives 36 km/h.
        return metrosPorSecond / 1000.0D * 3600.0D;
    }

    /**
     * Loads the trimmed URI (spaces as %20) into img cropped to a circle, keeping the current
     * drawable as placeholder and error image. After a first success it loads the same URI again
     * bypassing memory and network caches, so a changed image at the same URL replaces the cached
     * copy.
     */
    public static void showAvatarImageURL(ImageView img, String uri, final Context context) {
        if (uri != null && !uri.isEmpty()){
            try {
                final String imageURI = uri.trim().replaceAll(" ", "%20");
                final Drawable drawable = img.getDrawable();
                Picasso.with(context).load(imageURI)
                        .placeholder(drawable)
                        .error(drawable)
                        .transform(new CircleTransform())
                        .fit()
                        .into(img, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                Picasso.with(context).load(imageURI)
                                        .noFade()
                                        .noPlaceholder()
                                        .transform(new CircleTransform())
                                        .fit()
                                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                                        .networkPolicy(NetworkPolicy.NO_CACHE)
                                        .into(img);
                            }
                            @Override
                            public void onError() {
                            }
                        });
            } catch (Exception e) {
                System.out.println("Error al cargar la imagen.");
            }
        }
    }

    /**
     * Same two-step load as showAvatarImageURL, without the circle transform.
     */
    public static void showImageURL(ImageView img, String uri, final Context context) {
        if (uri != null && !uri.isEmpty()){
            try {
                final String imageURI = uri.trim().replaceAll(" ", "%20");
                final Drawable drawable = img.getDrawable();
                Picasso.with(context).load(imageURI)
                        .placeholder(drawable)
                        .error(drawable)
                        .fit()
                        .into(img, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {
                                Picasso.with(context).load(imageURI)
                                        .noFade()
                                        .noPlaceholder()
                                        .fit()
                                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                                        .networkPolicy(NetworkPolicy.NO_CACHE)
                                        .into(img);
                            }
                            @Override
                            public void onError() {
                            }
                        });
            } catch (Exception e) {
                System.out.println("Error al cargar la imagen.");
            }
        }
    }

    /**
     * Input is day name, month name, day, 24-hour time, numeric zone and year in English; output
     * is "dd-MMM-yyyy hh:mm:ss" with a 12-hour clock and no AM/PM marker.
     */
    public static String convertTwitterDate(String inputDateStr) {

        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss", Locale.ENGLISH);
        SimpleDateFormat inputFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss ZZZZZ yyyy", Locale.ENGLISH);
        inputFormat.setLenient(true);

        Date date = null;
        try {
            date = inputFormat.parse(inputDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputFormat.format(date);
    }

    /**
     * Same input pattern as convertTwitterDate; output keeps only day, abbreviated month and year.
     */
    public static String convertInstagramDate(String inputDateStr) {

        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        SimpleDateFormat inputFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss ZZZZZ yyyy", Locale.ENGLISH);
        inputFormat.setLenient(true);

        Date date = null;
        try {
            date = inputFormat.parse(inputDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputFormat.format(date);
    }

    public static String convertDate(Date date) {
        // Full weekday and month names in the device locale, so the text changes with system
        // language.
        SimpleDateFormat outputFormat = new SimpleDateFormat("EEEE dd MMMM", Locale.getDefault());
        outputFormat.setLenient(true);
        return outputFormat.format(date);
    }

    public static String convertDateSimple(Date date) {
        SimpleDateFormat outputFormat = new SimpleDateFormat("EEEE, dd", Locale.getDefault());
        outputFormat.setLenient(true);
        return outputFormat.format(date);
    }

    /**
     * A negative days value moves backwards; Calendar rolls month and year over as needed.
     */
    public static Date addDays(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, days);
        return c.getTime();
    }

    public static String convertLongHoursMinutes(Long inputDate) {
        Date date = new Date(inputDate);
        // Formats epoch ms in the device time zone as a 24-hour "HH:mm".
        SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        outputFormat.setLenient(true);
        return outputFormat.format(date);
    }

    public static String convertLongHoursMinutesWithM(Long inputDate) {
        Date date = new Date(inputDate);
        // HH is the 24-hour field, so an AM/PM marker is added to a 24-hour time, e.g. "15:05 PM".
        SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm a", Locale.ENGLISH);
        outputFormat.setLenient(true);
        return outputFormat.format(date);
    }

    public static String convertLongHours(long inputDate) {
        Date date = new Date(inputDate);
        SimpleDateFormat outputFormat = new SimpleDateFormat("HH", Locale.ENGLISH);
        outputFormat.setLenient(true);
        return outputFormat.format(date);
    }

    public static String convertLongMinutes(long inputDate) {
        Date date = new Date(inputDate);
        SimpleDateFormat outputFormat = new SimpleDateFormat("mm", Locale.ENGLISH);
        outputFormat.setLenient(true);
        return outputFormat.format(date);
    }

    public static String convertLongMeridiam(long inputDate) {
        Date date = new Date(inputDate);
        SimpleDateFormat outputFormat = new SimpleDateFormat("a", Locale.ENGLISH);
        outputFormat.setLenient(true);
        return outputFormat.format(date);
    }


    /**
     * Milliseconds to H:MM:SS, M:SS or :SS: 3725000 ms is 3725 s → 1 h, 2 min, 5 s → "1:02:05";
     * 65000 gives "1:05" (minutes unpadded when there are no hours); 5000 gives ":05".
     */
    public static String convertLongHoursMin(Long time)
    {
        Long seconds = time / 1000;
        Long hours = seconds / 3600;
        Long minutes = (seconds / 60) % 60;
        Long s = seconds % 60;
        String secondStr = "00";
        String minutesStr = "00";

        if (minutes == 0)
            minutesStr = "00";
        else if (minutes < 10)
            minutesStr = "0"+minutes;
        else
            minutesStr = "" + minutes;

        if (s != 0) {
            if (s < 10)
                secondStr = "0" + s;
            else
                secondStr = "" + s;
        }

        if (hours > 0)
            return hours + ":" + minutesStr + ":" + secondStr;
        else if (minutes > 0)
            return minutes + ":" + secondStr;
        else
            return ":" + secondStr;
    }

    /** Convierte una fecha yyyy-MM-dd al formato corto dd/MM; devuelve "" si no se puede leer */
    public static String fechaCortaFuncion(String fecha) {
        // Null or empty input returns "", as does text that fails to parse.
        String fechaCorta = "";
        if (fecha != null && !fecha.equals("")) {
            boolean error = false;
            SimpleDateFormat inputFormat = new SimpleDateFormat(FORMATO_FECHA_DEFAULT, getSpanishLocale());
            Calendar calendar = null;
            try {
                calendar = Calendar.getInstance();
                // parse reads from the start of the text and ignores anything after a full date,
                // so trailing characters are accepted.
                calendar.setTime(inputFormat.parse(fecha));
            } catch (ParseException e) {
                e.printStackTrace();
                error = true;
            }
            if (error) {
                return "";
            }
            // calendar is always set once the try block is reached, so this check only guards the
            // formatting step.
            if (calendar != null) {
                fechaCorta = new SimpleDateFormat(FORMATO_FECHA_CORTA_FUNCION, getSpanishLocale()).format(calendar.getTime());
            }
        }
        return fechaCorta;
    }

}
