/*
 * Gson wrapper that maps the "data" array to a list of SimpleInstagram.
 */
package com.belteto.digitalsignage.webservices.pojos;

import com.belteto.digitalsignage.modelo.SimpleInstagram;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InstagramResponse {

    /**
     * Gson builds this class through its no-arg constructor, so when the "data" key is absent the
     * empty list stays in place instead of null.
     */
    @SerializedName("data")
    private ArrayList<SimpleInstagram> instagrams = new ArrayList<>();

    public ArrayList<SimpleInstagram> getInstagrams() {
        return instagrams;
    }
}
