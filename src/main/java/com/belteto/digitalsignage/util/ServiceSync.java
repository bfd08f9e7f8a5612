/*
 * For each intent it handles, starts SincronizacionActivity in a new task. The intent's extras are
 * not read. A service has no activity task of its own, so FLAG_ACTIVITY_NEW_TASK is needed to
 * start an activity from it.
 */
package com.belteto.digitalsignage.util;

import android.app.IntentService;
import android.content.Intent;

import com.belteto.digitalsignage.SincronizacionActivity;

/**
 * <p>Servicio que lanza la alarma del reproductor: vuelve a sincronizar</p>
 */
public class ServiceSync extends IntentService {

    public ServiceSync() {
        super("ServiceSync");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Intent sincronizacion = new Intent(getApplicationContext(), SincronizacionActivity.class);
        sincronizacion.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(sincronizacion);
    }
}
