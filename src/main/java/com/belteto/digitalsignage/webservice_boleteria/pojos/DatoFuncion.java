/*
 * One screening entry from the datos array of FuncionesResponse, filled by Gson. There are only
 * getters, so values come from deserialization alone. Every field, including dates, times and the
 * subtitle flag, is kept as the raw string the server sends, and any conversion to dates, numbers
 * or booleans is left to callers.
 */
package com.belteto.digitalsignage.webservice_boleteria.pojos;

import com.google.gson.annotations.SerializedName;

public class DatoFuncion {

    @SerializedName("funciones_id_web")
    private String funciones_id_web;
    @SerializedName("funciones_codigo_pelicula")
    private String funciones_codigo_pelicula;
    @SerializedName("funciones_codigo_sala")
    private String funciones_codigo_sala;
    /**
     * The date is read from two separate keys, and this class neither relates nor converts them.
     */
    @SerializedName("funciones_fecha_string")
    private String funciones_fecha_string;
    @SerializedName("funciones_fecha")
    private String funciones_fecha;
    @SerializedName("funciones_hora")
    private String funciones_hora;
    @SerializedName("funciones_numero_funcion")
    private String funciones_numero_funcion;
    /**
     * This key lacks the funciones_ prefix that the other keys carry.
     */
    @SerializedName("subtitulada")
    private String subtitulada;
    /**
     * The start and real start values are stored side by side without any comparison.
     */
    @SerializedName("funciones_start")
    private String funciones_start;
    @SerializedName("funciones_real_start")
    private String funciones_real_start;

    public String getFunciones_id_web() {
        return funciones_id_web;
    }

    public String getFunciones_codigo_pelicula() {
        return funciones_codigo_pelicula;
    }

    public String getFunciones_codigo_sala() {
        return funciones_codigo_sala;
    }

    public String getFunciones_fecha_string() {
        return funciones_fecha_string;
    }

    public String getFunciones_fecha() {
        return funciones_fecha;
    }

    public String getFunciones_hora() {
        return funciones_hora;
    }

    public String getFunciones_numero_funcion() {
        return funciones_numero_funcion;
    }

    public String getSubtitulada() {
        return subtitulada;
    }

    public String getFunciones_start() {
        return funciones_start;
    }

    public String getFunciones_real_start() {
        return funciones_real_start;
    }
}
