/*
 * One entry of the forecast list: a timestamp plus the main readings, the conditions and the wind
 * for that moment, using the same Main, Weather and Wind types as the current-weather response.
 */
package com.belteto.digitalsignage.webservices.pojos.openweathermap;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Un elemento de la lista "list" del pronóstico.
 */
public class Forecast {

    /**
     * Segundos desde 1970 (UTC).
     */
    @SerializedName("dt")
    private Long dt;
    @SerializedName("main")
    private Main main;
    @SerializedName("weather")
    private List<Weather> weather;
    @SerializedName("wind")
    private Wind wind;

    /**
     * java.util.Date takes milliseconds, so this value must be multiplied by 1000 first: 1,000,000
     * s becomes 1,000,000,000 ms.
     */
    public Long getDt() {
        return dt;
    }

    public void setDt(Long dt) {
        this.dt = dt;
    }

    public Main getMain() {
        return main;
    }

    public void setMain(Main main) {
        this.main = main;
    }

    public List<Weather> getWeather() {
        return weather;
    }

    public void setWeather(List<Weather> weather) {
        this.weather = weather;
    }

    public Wind getWind() {
        return wind;
    }

    public void setWind(Wind wind) {
        this.wind = wind;
    }
}
