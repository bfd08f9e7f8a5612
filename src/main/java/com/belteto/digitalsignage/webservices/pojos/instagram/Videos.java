/*
 * Holds the two resolution entries that Gson binds from the keys "low_resolution" and
 * "standard_resolution"; a key absent from the JSON leaves its field null.
 */
package com.belteto.digitalsignage.webservices.pojos.instagram;

import com.google.gson.annotations.SerializedName;

public class Videos {

    @SerializedName("low_resolution")
    private LowResolution lowResolution;

    @SerializedName("standard_resolution")
    private StandarResolution standarResolution;


    public Videos() { }

    /**
     * Takes both values as given and does no validation, so a caller can pass null for either
     * resolution and getters will return it.
     */
    public Videos(LowResolution lowResolution, StandarResolution standarResolution) {
        this.lowResolution = lowResolution;
        this.standarResolution = standarResolution;
    }

    public LowResolution getLowResolution() {
        return lowResolution;
    }

    public void setLowResolution(LowResolution lowResolution) {
        this.lowResolution = lowResolution;
    }

    public StandarResolution getStandarResolution() {
        return standarResolution;
    }

    public void setStandarResolution(StandarResolution standarResolution) {
        this.standarResolution = standarResolution;
    }

}
