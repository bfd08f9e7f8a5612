/*
 * Logs the HTTP status of a failed request at verbose level and returns the original RetrofitError
 * unchanged, so Retrofit throws it to the caller. Failures that carry no response, such as network
 * errors, are not logged.
 */
package com.belteto.digitalsignage.webservice_boleteria;

import android.util.Log;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CustomErrorHandler implements ErrorHandler {

    @Override
    public Throwable handleError(RetrofitError cause) {
        Response r = cause.getResponse();
        if (r != null)
            Log.v("GestionMovil", "HUBO UN ERROR EN UN REQUEST: " + r.getStatus());
        return cause;
    }

}
