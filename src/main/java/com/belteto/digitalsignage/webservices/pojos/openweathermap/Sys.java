/*
 * Holds the sunrise and sunset times of a current-weather response as epoch seconds.
 */
package com.belteto.digitalsignage.webservices.pojos.openweathermap;

import com.google.gson.annotations.SerializedName;

public class Sys {

    /**
     * Segundos desde 1970 (UTC), igual que sunset.
     */
    @SerializedName("sunrise")
    private Long sunrise;
    @SerializedName("sunset")
    private Long sunset;

    public Long getSunrise() {
        return sunrise;
    }

    public void setSunrise(Long sunrise) {
        this.sunrise = sunrise;
    }

    public Long getSunset() {
        return sunset;
    }

    public void setSunset(Long sunset) {
        this.sunset = sunset;
    }
}
