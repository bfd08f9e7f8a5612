/*
 * Runs SyncUtil.syncEventos on an AsyncTask background thread, printing and swallowing any
 * exception so that a failed sync never reaches the caller.
 */
package com.belteto.digitalsignage.util;

import android.content.Context;
import android.os.AsyncTask;

public class TareaAsyncEnviarEvento extends AsyncTask<Void, Void, Void> {
    private Context mContext;

    public TareaAsyncEnviarEvento(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            new SyncUtil(mContext).syncEventos();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
