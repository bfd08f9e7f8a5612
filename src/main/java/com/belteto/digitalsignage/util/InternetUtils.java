package com.belteto.digitalsignage.util;

import android.content.Context;

public class InternetUtils {

    /**
     * To check internet connectivity
     * @param context of the class
     * @return true in case its connected, false otherwise
     */
    public static boolean checkInternetConnection(Context context) {

        // Delegates to InfoUtils.isNetworkAvailable and returns its result unchanged.
        if (InfoUtils.isNetworkAvailable(context)) {
            return true;
        } else {
            return false;
        }
    }



}
