/*
 * Stand-in for Firebase's app object, which no registry serves. It keeps the application context
 * for the push-service stand-in (FirebaseInstanceId).
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static Context context;

    public static FirebaseApp initializeApp(Context ctx) {
        context = ctx.getApplicationContext();
        return new FirebaseApp();
    }

    public static Context getContext() {
        return context;
    }
}
