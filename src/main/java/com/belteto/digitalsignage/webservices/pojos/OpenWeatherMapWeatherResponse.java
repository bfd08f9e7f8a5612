/*
 * Gson maps a current-weather response onto this class, keeping only the place name, the list of
 * conditions, the main readings, the wind and the sunrise and sunset block. Main, Weather and Wind
 * are the same types that each Forecast entry uses.
 */
package com.belteto.digitalsignage.webservices.pojos;

import com.belteto.digitalsignage.webservices.pojos.openweathermap.Main;
import com.belteto.digitalsignage.webservices.pojos.openweathermap.Sys;
import com.belteto.digitalsignage.webservices.pojos.openweathermap.Weather;
import com.belteto.digitalsignage.webservices.pojos.openweathermap.Wind;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OpenWeatherMapWeatherResponse {

    @SerializedName("name")
    private String name;
    @SerializedName("weather")
    private List<Weather> weather;
    @SerializedName("main")
    private Main main;
    @SerializedName("wind")
    private Wind wind;
    @SerializedName("sys")
    private Sys sys;

    public String getName() {
        return name;
    }

    public List<Weather> getWeather() {
        return weather;
    }

    public Main getMain() {
        return main;
    }

    public Wind getWind() {
        return wind;
    }

    public Sys getSys() {
        return sys;
    }
}
