/*
 * Gson wrapper for the company datos array. The field has no initializer, so a response without
 * the key leaves it null.
 */
package com.belteto.digitalsignage.webservice_boleteria.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DatosEmpresaResponse {

    @SerializedName("datos")
    ArrayList<DatoEmpresaResponse> datos;

    public ArrayList<DatoEmpresaResponse> getDatos() {
        return datos;
    }
}
