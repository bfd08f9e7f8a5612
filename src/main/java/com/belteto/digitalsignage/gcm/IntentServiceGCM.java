/*
 * Receives the intents forwarded by BroadcastReceiverGCM on a worker thread. onHandleIntent itself
 * only writes a log entry. A private helper can download fresh data with SyncUtil and then bring
 * up ReproductorActivity.
 */
package com.belteto.digitalsignage.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.belteto.digitalsignage.ReproductorActivity;
import com.belteto.digitalsignage.util.SyncUtil;

/**
 * <p>Servicio asociado al BroadcastReceiver</p>
 *
 */



public class IntentServiceGCM extends IntentService{

    /**
     * IntentService needs a no-argument constructor, and the string passed up names its worker
     * thread.
     */
    public IntentServiceGCM() {
        super("IntentServiceGCM");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d("IntentServiceGCM","Por aca");
    }

    /**
     * Runs the download on AsyncTask's background thread and stores any exception message in the
     * result instead of rethrowing it. onPostExecute ignores that result, so the player opens
     * after both success and failure.
     */
    private void sincronizarDatos(){
        new AsyncTask<Void, Void, String>(){
            @Override
            protected String doInBackground(Void... voids) {
                String resultado = "";
                try {
                    SyncUtil sync = new SyncUtil(getApplicationContext());
                    sync.downloadData();
                } catch (Exception e) {
                    resultado = "Error :" + e.getMessage();
                }
                return resultado;
            }

            @Override
            protected void onPostExecute(String s) {
                Intent reproductor = new Intent(getApplicationContext(), ReproductorActivity.class);
                // Needed because the activity is started from a service context, not from another
                // activity.
                reproductor.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(reproductor);
            }
        }.execute();
    }
}
