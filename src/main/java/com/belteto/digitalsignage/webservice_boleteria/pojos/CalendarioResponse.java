/*
 * Gson wrapper whose "datos" array becomes a list of Dato; the list is null when the key is
 * absent.
 */
package com.belteto.digitalsignage.webservice_boleteria.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CalendarioResponse {

    @SerializedName("datos")
    private List<Dato> datos;

    public List<Dato> getDatos() {
        return datos;
    }
}
