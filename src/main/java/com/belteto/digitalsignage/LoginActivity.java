/*
 * Runs the sign-in screen of a signage player: it either hands an already registered device
 * straight to SincronizacionActivity or registers a new one by showing a pairing code. For a new
 * device, onCreate checks the network, pings a public host off the main thread, then fetches the
 * Firebase push token. That token is stored and passed to registerFCM, which starts RegisterTask
 * to send the token and the generated code to the server and then shows the code or a retry
 * button. State moves between these steps through activity fields (codigo, regid, msg, id) rather
 * than through return values. A "SCREENSHOT" broadcast triggers a screen capture that is uploaded
 * by SendScreenshotTask.
 */
package com.belteto.digitalsignage;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.belteto.digitalsignage.modelo.Calendario;
import com.belteto.digitalsignage.modelo.Contenido;
import com.belteto.digitalsignage.modelo.Info;
import com.belteto.digitalsignage.modelo.ListaReproduccion;
import com.belteto.digitalsignage.modelo.Producto;
import com.belteto.digitalsignage.modelo.Tarifa;
import com.belteto.digitalsignage.util.AppPreferences;
import com.belteto.digitalsignage.util.AppUtils;
import com.belteto.digitalsignage.util.ApplicationData;
import com.belteto.digitalsignage.views.ProgressWheel;
import com.belteto.digitalsignage.webservices.ApiClient;
import com.splunk.mint.Mint;

import io.realm.Realm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.UUID;

public class LoginActivity extends Activity implements View.OnClickListener {

    private static final String TAG = LoginActivity.class.getSimpleName();

    public static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "registration_app_version";
    /**
     * Written by RegisterTask on its background thread and read in onPostExecute; any occurrence
     * of the word "Error" in it selects the failure branch.
     */
    private String msg;
    /**
     * Six-character pairing code, replaced on every retry click; it is saved through
     * ApplicationData only after the server accepts it.
     */
    private String codigo;
    private String regid;

    private ImageButton btnUpdate;
    private ProgressWheel mWheel;
    private TextView tvInfoVersion,
                    tvPolicy;

    private TextView etCodigo;
    /**
     * Device id read from ApplicationData, where 0 means not registered; RegisterTask sends and
     * displays the code only while it is 0.
     */
    int id;

    /**
     * Request code for the storage permission prompt, matched again in onRequestPermissionsResult.
     */
    public static final int INITIAL_REQUEST = 1337;
    int currentapiVersion = android.os.Build.VERSION.SDK_INT;
    private static final String[] STORAGE_PERMS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private int batteryLevel = -1;

    private Info info  = new Info();

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Preferences are loaded first so the singleton holds data before anything else in this
        // method reads it.
        AppPreferences.getInstance().load(this.getSharedPreferences("APPDATA",
                MODE_PRIVATE));

        FirebaseApp.initializeApp(this);

        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);

        // NOT_EXPORTED: solo los broadcasts de la propia app piden la captura
        ContextCompat.registerReceiver(this, broadcastReceiver, new IntentFilter("SCREENSHOT"),
                ContextCompat.RECEIVER_NOT_EXPORTED);

        RelativeLayout rlParent = findViewById(R.id.rlParent);

        // The cast requires the rlParent background to be an AnimationDrawable; frames fade in
        // over 2 seconds and out over 4 seconds.
        AnimationDrawable bgAnimacion = (AnimationDrawable) rlParent.getBackground();

        bgAnimacion.setEnterFadeDuration(2000);
        bgAnimacion.setExitFadeDuration(4000);
        bgAnimacion.start();

        findViews();

        // A cheap check for an active network comes first, and the blocking ping runs only when it
        // passes; the views and the token request are handled back on the UI thread because views
        // may only be touched there.
        if(isNetworkAvailable()){
            // El ping se espera fuera del hilo principal; lo que sigue vuelve a él
            AsyncTask.execute(() -> {
                if (isOnline()){
                    runOnUiThread(() -> {
                        try{
                            Log.d("Tiene internet ===>", "true");
                            Mint.initAndStartSession(LoginActivity.this, "YOUR_MINT_API_KEY");
                            mWheel.setVisibility(View.VISIBLE);
                            // Any exception here is swallowed, so registration simply does not
                            // start and the wheel may remain visible.
                            getTokenPushNotification();
                        }catch (Exception e1){ }
                    });
                }
            });
        }


        tvPolicy.setOnClickListener(v -> {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("http://www.signage-portal.example/Terminos.php"));
            startActivity(i);
        });

        // setRealmConfig
        try {
            // The default configuration must be set before the reset block below calls
            // getDefaultInstance; a failure is only logged.
            Realm.setDefaultConfiguration(AppUtils.getConfiguration(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With the reset_all_data extra, all five model types are deleted inside one transaction,
        // so the deletions are committed together.
        if(getIntent().getBooleanExtra("reset_all_data", false)){
            try{
                Realm.init(getApplicationContext());
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                realm.where(Calendario.class).findAll().deleteAllFromRealm();
                realm.where(ListaReproduccion.class).findAll().deleteAllFromRealm();
                realm.where(Tarifa.class).findAll().deleteAllFromRealm();
                realm.where(Contenido.class).findAll().deleteAllFromRealm();
                realm.where(Producto.class).findAll().deleteAllFromRealm();
                realm.commitTransaction();
                realm.close();
            }catch (Exception ex){
                Toast.makeText(getApplicationContext(), "Error al borrar DB",Toast.LENGTH_LONG).show();
                ex.printStackTrace();
            }
        }

        // Desactivamos RPV (reproductor activo)
        ApplicationData.setReproductorActivo(getApplicationContext(), false);

        id = ApplicationData.getId(getApplicationContext());
        if (id != 0) {//Sí tenemos un id, significa que ya estamos registrados y comenzamos la sincronización
            Intent intent = new Intent(LoginActivity.this, SincronizacionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }else{//No estamos registrados, registramos y mostramos código
            // Builds the footer line from a fixed rights notice and the app version reported by
            // AppUtils.
            String infoVersion = "2019" + " - Todos los derechos reservados" + " - Versión " +  AppUtils.getAppVersion(getApplicationContext());
            tvInfoVersion.setText(infoVersion);

            // Genera un codigo de 6 caracteres para mostrar
            codigo = generarCodigo();

            // The prompt is shown only on API 23 (M) and above, which matches canAccessStorage
            // returning true below M; on API 22, for example, nothing is requested.
            if(!canAccessStorage()){
                if(currentapiVersion >android.os.Build.VERSION_CODES.LOLLIPOP_MR1){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(STORAGE_PERMS, INITIAL_REQUEST);
                    }
                }
            }
        }

    }

    private void findViews() {
        tvInfoVersion = findViewById(R.id.tvAppVersion);
        tvPolicy = findViewById(R.id.tvPolicy);
        mWheel = findViewById(R.id.progress_wheel);
        etCodigo = findViewById(R.id.etCodigo);
        btnUpdate = findViewById(R.id.btnUpdate);

        btnUpdate.setOnClickListener(this);
    }

    /**
     * Reports only that an active network exists and is connected or connecting; it does not prove
     * that the internet can be reached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();

    }

    /**
     * Runs one ping and treats exit status 0 as a reply. waitFor blocks, so callers run it off the
     * main thread; any exception yields false.
     */
    public boolean isOnline() {
        Runtime runtime = Runtime.getRuntime();
        try {
            Process ipProcess = runtime.exec("ping -c 1 www.google.com");
            int     exitValue = ipProcess.waitFor();
            return (exitValue == 0);
        } catch (Exception e)
        {e.printStackTrace();}
        return false;
    }//Define en verdadero si existe conexión a internet

    /**
     * Captures the whole decor view, writes it as a JPEG to the root of external storage named
     * after Date.toString, and then uploads it as a base64 data URI together with the stored
     * device id. Any Throwable is only logged.
     */
    private void takeScreenshot(){
        Date now = new Date();
        android.text.format.DateFormat.format("yyyy-MM-dd'T'hh:mm:ss.SSS'Z'", now);
        try{
            // image naming and path  to include sd card  appending name you choose for file
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + now + ".jpg";
            // create bitmap screen capture
            View v1 = getWindow().getDecorView().getRootView();
            v1.setDrawingCacheEnabled(true);
            // The drawing-cache bitmap is copied so that it stays usable after the cache is
            // disabled on the next line.
            Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);
            File imageFile = new File(mPath);
            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();
            String base64 = "data:image/jpeg;base64,"+ getBase64(bitmap);
            // Sube por servicio
            int id = ApplicationData.getId(LoginActivity.this);
            new SendScreenshotTask(LoginActivity.this, id, base64).execute();

        }catch(Throwable e){
            e.printStackTrace();
        }

    }

    /**
     * Compresses the bitmap again at quality 100 into memory. Base64.DEFAULT inserts line breaks
     * into the output, and these end up inside the data URI.
     */
    private String getBase64 (Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] byteArrayImage = baos.toByteArray();
        return Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
    }

    /**
     * Runs takeScreenshot on the main thread for each "SCREENSHOT" broadcast it receives, which is
     * only while the activity is registered between onCreate and onDestroy.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            takeScreenshot();
        }

    };

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        unregisterReceiver(broadcastReceiver);
        freeMemory();
    }

    /**
     * Starts RegisterTask only when no valid stored registration id exists; when one is found, no
     * code is sent and nothing on screen changes.
     */
    private void registerFCM() {
        regid = getRegistrationId(LoginActivity.this);

        if (regid.isEmpty()) {
            new RegisterTask(LoginActivity.this).execute();
        }
    }

    /**
     * Returns an empty string when no id is stored or when the stored app version (default "0")
     * differs from the current one, which forces a new registration after an update.
     */
    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(
                "USER-GCM",
                Context.MODE_PRIVATE);

        String registrationId = prefs.getString(PROPERTY_REG_ID, "");

        if (registrationId.isEmpty()) {
            Log.v("TAG", "Registration not found.");
            return "";
        }

        String registeredVersion = prefs.getString(PROPERTY_APP_VERSION, "0");
        String currentVersion = AppUtils.getAppVersion(context);

        if (!registeredVersion.equals(currentVersion)) {
            Log.i("TAG", "App version changed.");
            return "";
        }

        return registrationId;
    }

    /**
     * Holds the activity weakly so a pending task does not keep a finished activity in memory; it
     * communicates only by writing the activity's fields.
     */
    private static class RegisterTask extends AsyncTask<Void, Void, String> {

        private WeakReference<LoginActivity> activityReference;

        RegisterTask(LoginActivity context) {
            activityReference = new WeakReference<>(context);
        }

        @Override
        protected String doInBackground(Void... params) {
            final LoginActivity activity = activityReference.get();

            try {
                // The token comes from ApplicationData, where getTokenPushNotification stored it.
                // If the activity has been collected, the dereference throws and the catch leaves
                // msg untouched.
                activity.regid = ApplicationData.getFCMToken(activity);
                activity.msg = "Device registered, registration ID=" + activity.regid;

                // Sí no tiene id guardado, entonces enviar el token al servidor
                if (activity.id==0){

                    final ApiClient service = new ApiClient();
                    // The code is only saved locally when the server reports that it accepted it.
                    boolean enviado = service.enviarCodigo(activity, activity.regid, activity.codigo);

                    // Si obtuvo respuesta del servidor entonces guarda el gcm y el código
                    if (enviado) {
                        ApplicationData.setTokenGcm(activity, activity.regid);
                        ApplicationData.setCodigo(activity, activity.codigo);
                    } else {
                        activity.msg = "Error: el servidor no registró el código";
                    }
                }

            } catch (Exception ex) {
                // Si hay un error, no se guarda ningún token y se ofrece reintentar
                if (activity != null) {
                    activity.msg = "Error :" + ex.getMessage();
                }
            }
            // The return value is ignored; onPostExecute reads activity.msg instead.
            return "";
        }

        @Override
        protected void onPostExecute(String msg) {
            final LoginActivity activity = activityReference.get();

            // UI is touched only if the activity still exists and is not finishing, for example
            // after the redirect to SincronizacionActivity.
            if(activity != null && !activity.isFinishing()){

                Log.v("ASD GCM POST EXECUTE", activity.msg);

                if (activity.id==0) {
                    if (!activity.msg.contains("Error")) {

                        activity.etCodigo.setText(activity.codigo);
                        activity.etCodigo.setVisibility(View.VISIBLE);
                        activity.mWheel.setVisibility(View.GONE);

                    } else {
                        // On failure the code is cleared and the update button is shown; clicking
                        // it generates a new code and retries.
                        activity.etCodigo.setText("");
                        activity.etCodigo.setVisibility(View.VISIBLE);
                        activity.mWheel.setVisibility(View.GONE);
                        Toast.makeText(
                                activity,
                                "Error al enviar codigo",
                                Toast.LENGTH_LONG).show();
                        activity.btnUpdate.setVisibility(View.VISIBLE);

                    }
                }
            }

        }
    }

    /**
     * The first six characters of a UUID string come before its first hyphen, so the result is
     * always six uppercase hex characters; for example "3f9a1c7e-…" gives "3F9A1C".
     */
    private String generarCodigo() {
        String code = UUID.randomUUID().toString();
        code.replaceAll("-","");
        return code.substring(0, 6).toUpperCase();
    }

    /**
     * A new code is generated before retrying, so the server never receives the code that failed a
     * second time.
     */
    @Override
    public void onClick(View view) {
        // Regenera el código y reintenta el registro al pulsar el botón de actualizar
        codigo = generarCodigo();
        registerFCM();
    }

    /**
     * Below API 23 (M) permissions are granted at install time, so access is assumed; otherwise
     * both read and write permissions are required.
     */
    public boolean canAccessStorage(){
        if(currentapiVersion <android.os.Build.VERSION_CODES.M){
            return true;
        }
        return (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) && hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE));
    }

    private boolean hasPermission(String perm){
        return(android.os.Build.VERSION.SDK_INT<Build.VERSION_CODES.M || checkSelfPermission(perm)==(PackageManager.PERMISSION_GRANTED));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case INITIAL_REQUEST:
                if(canAccessStorage()){


                }
                break;
        }
    }

    /**
     * Fetches the push token asynchronously, and the listener runs on the main thread. On failure
     * it only logs, so no registration happens. On success it stores the token for RegisterTask to
     * read and calls registerFCM.
     */
    private void getTokenPushNotification(){
        FirebaseInstanceId.getInstance().getInstanceId()
            .addOnCompleteListener(task -> {
                if (!task.isSuccessful()) {
                    Log.w(TAG, "getInstanceId failed", task.getException());
                    return;
                }
                String token = task.getResult().getToken();
                Log.i(TAG, "Token push notification Firebase: " + token);
                ApplicationData.setFCMToken(getApplicationContext(), token);

                registerFCM();
            });
    }// Obtiene el Token de las push notifications de Firebase y registra el dispositivo

    /**
     * Uploads a screenshot in the background. The device id is widened from the int that
     * ApplicationData returns, and failures are only logged, never shown to the user.
     */
    private static class SendScreenshotTask extends AsyncTask<Void, Void, String> {

        private String message = "";
        private long deviceId;
        private String base64;
        private WeakReference<LoginActivity> activityReference;

        SendScreenshotTask(LoginActivity context, long deviceId, String base64) {
            activityReference = new WeakReference<>(context);
            this.deviceId = deviceId;
            this.base64 = base64;
        }

        @Override
        protected String doInBackground(Void... params) {
            final LoginActivity activity = activityReference.get();

            try{
                final ApiClient service = new ApiClient();
                boolean enviado = service.sendScreenshot(activity, deviceId, base64);
                if (enviado){
                    Log.v("Take screenshot ===>", "Success");
                }else{
                    Log.v("Take screenshot ===>", "Fail");
                }

            }catch(Exception e){
                // Only exceptions set a message; a server that rejects the upload still leaves the
                // message empty.
                message = "Error :" + e.getMessage();
            }

            Log.v("Take screenshot ===>", "Do in background");
            return message;
        }

        @Override
        protected void onPostExecute(String result) {
            final LoginActivity activity = activityReference.get();
            if(activity != null && !activity.isFinishing()) {
                Log.v("Take screenshot ===>", "Post execute");
            }
        }

    }

    /**
     * Asks the runtime to run pending finalizers and collect garbage; these calls are only hints
     * and may have no effect.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

}
