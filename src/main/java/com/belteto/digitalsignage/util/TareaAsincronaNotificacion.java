/*
 * Runs on an AsyncTask background thread and uses its first string argument to choose one of two
 * text pairs, a sync-error pair or a new-assignment pair. It then configures a NotificationCompat
 * builder with a fixed title, sound, vibration and auto-cancel flags. The builder lives only
 * inside establecerNotificacionDeAplicacion and is discarded when that method returns.
 */
package com.belteto.digitalsignage.util;

import android.content.Context;
import android.media.RingtoneManager;
import android.os.AsyncTask;

import androidx.core.app.NotificationCompat;

public class TareaAsincronaNotificacion extends AsyncTask<String, Void, Object> {
    /**
     * Not read anywhere.
     */
    final int NUM_NOTIFICACION_APP = 1;
    private Context mContext;

    public TareaAsincronaNotificacion(Context context) {
        mContext = context;

    }


    @Override
    protected Object doInBackground(String... strings) {
        // A null or any non-empty first argument takes the error branch, and only an empty string
        // picks the new-assignment texts. At least one argument must be passed, or strings[0]
        // throws.
        if (!"".equals(strings[0])) {

            this.establecerNotificacionDeAplicacion("Error al sincronizar", "Actualizar datos");

        } else {

            this.establecerNotificacionDeAplicacion("Nueva Asignación", "Ver nueva asignación");
        }
        return null;
    }
    private void establecerNotificacionDeAplicacion(String textoNotificacion, String informacionFija) {
        NotificationCompat.Builder notificacionBuilder = new NotificationCompat.Builder(mContext);


        notificacionBuilder.setContentTitle("NFC");
        notificacionBuilder.setContentText(textoNotificacion);
        notificacionBuilder.setContentInfo(informacionFija);
        // The pattern alternates off and on durations in milliseconds: wait 1000, vibrate 1000,
        // wait 1000, vibrate 1200.
        notificacionBuilder.setVibrate(new long[]{1000, 1000, 1000, 1200});
        notificacionBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        notificacionBuilder.setAutoCancel(true);
        notificacionBuilder.setTicker("NFC");
        notificacionBuilder.setOngoing(false);




    }
}
