/*
 * Gson fills this class from a schedules response: a success flag and the Programacion entries
 * listed under "programaciones".
 */
package com.belteto.digitalsignage.webservices.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProgramacionesResponse {

    @SerializedName("success")
    private boolean success;
    @SerializedName("programaciones")
    private ArrayList<Programacion> programaciones;

    public boolean getSuccess() {
        return success;
    }

    public ArrayList<Programacion> getProgramaciones() {
        return programaciones;
    }
}
