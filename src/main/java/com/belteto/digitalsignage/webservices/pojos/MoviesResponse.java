/*
 * Gson reads a movies response into this class: a success flag and the list of movies, each taken
 * from the JSON key in its annotation.
 */
package com.belteto.digitalsignage.webservices.pojos;

import com.belteto.digitalsignage.modelo.Movie;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MoviesResponse {

    @SerializedName("success")
    private boolean success;
    @SerializedName("movies")
    private ArrayList<Movie> movies;

    public boolean getSuccess() {
        return success;
    }

    public ArrayList<Movie> getMovies() {
        return movies;
    }
}
