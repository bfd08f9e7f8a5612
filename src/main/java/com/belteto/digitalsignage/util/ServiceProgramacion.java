/*
 * For each intent it handles, sets the schedule flag in ApplicationData and then starts
 * ReproductorActivity with the intent's ID_LISTA extra, or 0 when the extra is absent.
 */
package com.belteto.digitalsignage.util;

import android.app.IntentService;
import android.content.Intent;

import com.belteto.digitalsignage.ReproductorActivity;

/**
 * <p>Servicio que lanza la alarma de una programación: reproduce su lista</p>
 */
public class ServiceProgramacion extends IntentService {

    public ServiceProgramacion() {
        super("ServiceProgramacion");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The flag is committed before the activity starts, so the activity reads it already set.
        ApplicationData.setProgramacionActiva(getApplicationContext(), true);

        Intent reproductor = new Intent(getApplicationContext(), ReproductorActivity.class);
        reproductor.putExtra("ID_LISTA", intent.getIntExtra("ID_LISTA", 0));
        // A service context has no activity task, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        reproductor.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(reproductor);
    }
}
