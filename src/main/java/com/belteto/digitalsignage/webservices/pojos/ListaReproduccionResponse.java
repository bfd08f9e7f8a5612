/*
 * Gson fills this class from a response that holds a single playlist, reading the success flag,
 * the extra data and the playlist from the JSON keys named in the annotations.
 */
package com.belteto.digitalsignage.webservices.pojos;

import com.google.gson.annotations.SerializedName;

public class ListaReproduccionResponse {

    @SerializedName("success")
    private boolean success;
    @SerializedName("datos_extras")
    private DatosExtras datosExtras;
    @SerializedName("lista_reproduccion")
    private ListaReproduccion listaReproduccion;

    public boolean getSuccess() {
        return success;
    }

    public DatosExtras getDatosExtras() {
        return datosExtras;
    }

    public ListaReproduccion getListaReproduccion() {
        return listaReproduccion;
    }
}
