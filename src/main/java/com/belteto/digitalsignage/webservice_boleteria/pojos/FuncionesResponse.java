/*
 * Gson wrapper for the datos array of screenings. The list is created up front, so a response
 * without that key gives an empty list instead of null.
 */
package com.belteto.digitalsignage.webservice_boleteria.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FuncionesResponse {

    @SerializedName("datos")
    private List<DatoFuncion> datos = new ArrayList<DatoFuncion>();

    public List<DatoFuncion> getDatos() {
        return datos;
    }

    public void setDatos(List<DatoFuncion> datos) {
        this.datos = datos;
    }
}
