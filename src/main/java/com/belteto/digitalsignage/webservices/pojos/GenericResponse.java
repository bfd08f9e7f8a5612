/*
 * Gson keeps only the "success" flag; a missing key leaves false.
 */
package com.belteto.digitalsignage.webservices.pojos;

import com.google.gson.annotations.SerializedName;

public class GenericResponse {

    @SerializedName("success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
