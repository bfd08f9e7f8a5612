package com.belteto.digitalsignage.gcm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.legacy.content.WakefulBroadcastReceiver;

/**
 * <p>
 * BroadcastReceiver que atrapa los mensajes y los manda al servicio indicado
 * </p>
 *
 */


public class BroadcastReceiverGCM extends WakefulBroadcastReceiver {

    /**
     * Hands the received message to IntentServiceGCM while holding a wake lock, so the device
     * stays awake until the service starts; the service side is expected to release it.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("BroadcastReceiverGCM", "Por aca");
        // Explícitamente especificar que `IntentServiceGCM` manejará el mensaje.
        ComponentName comp = new ComponentName(context.getPackageName(),IntentServiceGCM.class.getName());
        // Establecer el componente del intent y iniciar el bloqueo del servicio.
        startWakefulService(context, (intent.setComponent(comp)));
        // Reports success to the sender of the ordered broadcast once the service has been
        // started.
        setResultCode(Activity.RESULT_OK);
    }}
