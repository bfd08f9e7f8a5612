/*
 * Stand-in for Firebase's instance id, the push service's registration (not served by any
 * registry). It makes one random token per install, keeps it in the app's preferences, and reports
 * it on the main thread. It needs FirebaseApp.initializeApp first.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        Context context = FirebaseApp.getContext();
        if (context == null) {
            // An uninitialised app fails the task here; Firebase throws from getInstance instead.
            return new Task<>(null, new IllegalStateException("FirebaseApp is not initialized"));
        }
        SharedPreferences prefs = context.getSharedPreferences("push-stand-in", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).commit();
        }
        return new Task<>(new InstanceIdResult(token), null);
    }
}
