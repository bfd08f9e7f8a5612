/*
 * When the application process starts, before any activity runs, loads the private "APPDATA"
 * SharedPreferences into the AppPreferences singleton.
 */
package com.belteto.digitalsignage.util;

import android.app.Application;
import android.content.SharedPreferences;

public class DigitalApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences sharedPreferences = getSharedPreferences("APPDATA", MODE_PRIVATE);
        AppPreferences.getInstance().load(sharedPreferences);
    }
}
