/*
 * Gson wrapper whose "tarifas" array becomes a list of Tarifa; the list is null when the key is
 * absent.
 */
package com.belteto.digitalsignage.webservice_boleteria.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TarifaResponse {

    @SerializedName("tarifas")
    private List<Tarifa> tarifas;

    public List<Tarifa> getTarifas() {
        return tarifas;
    }
}
