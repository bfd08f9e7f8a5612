/*
 * Holds the forecast entries that Gson reads from the "list" array. Gson skips every other key of
 * the response by default.
 */
package com.belteto.digitalsignage.webservices.pojos;

import com.belteto.digitalsignage.webservices.pojos.openweathermap.Forecast;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OpenWeatherMapForecastResponse {

    @SerializedName("list")
    private List<Forecast> list;

    public List<Forecast> getList() {
        return list;
    }
}
