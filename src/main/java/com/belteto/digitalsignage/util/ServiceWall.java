package com.belteto.digitalsignage.util;

import android.app.IntentService;
import android.content.Intent;

import com.belteto.digitalsignage.WallVideoActivity;

/**
 * <p>Servicio que lanza la alarma de un video wall: marca el wall activo y lo reproduce</p>
 */
public class ServiceWall extends IntentService {

    public ServiceWall() {
        super("ServiceWall");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The flag is saved first, so it is set before the wall activity runs.
        ApplicationData.setWallActivo(getApplicationContext(), true);

        Intent wall = new Intent(getApplicationContext(), WallVideoActivity.class);
        // A missing id becomes 0.
        wall.putExtra("ID", intent.getIntExtra("ID", 0));
        wall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(wall);
    }
}
