/*
 * Groups two resolution entries that Gson reads from the JSON keys "low_resolution" and
 * "standard_resolution"; either field stays null when its key is missing from the input.
 */
package com.belteto.digitalsignage.webservices.pojos.instagram;

import com.google.gson.annotations.SerializedName;

public class Images {

    @SerializedName("low_resolution")
    private LowResolution lowResolution;

    @SerializedName("standard_resolution")
    private StandarResolution standarResolution;


    public Images() { }

    /**
     * Stores both references as passed, with no null checks, so an instance can be built with one
     * or both resolutions missing.
     */
    public Images(LowResolution lowResolution, StandarResolution standarResolution) {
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
