/*
 * Gson fills this class from a response that carries several playlists, alongside the same success
 * flag and extra data as the single-playlist response.
 */
package com.belteto.digitalsignage.webservices.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ListasReproduccionResponse {

    @SerializedName("success")
    private boolean success;
    @SerializedName("datos_extras")
    private DatosExtras datosExtras;
    @SerializedName("listas_reproduccion")
    private ArrayList<ListaReproduccion> listasReproduccion;

    public boolean getSuccess() {
        return success;
    }

    public DatosExtras getDatosExtras() {
        return datosExtras;
    }

    public ArrayList<ListaReproduccion> getListasReproduccion() {
        return listasReproduccion;
    }
}
