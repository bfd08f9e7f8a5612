/*
 * Holds three configuration strings that Gson fills from the uppercase JSON keys named in the
 * annotations. ApiClient also builds one by hand through the setters, copying the version and the
 * URLs from different response entries.
 */
package com.belteto.digitalsignage.webservice_boleteria.pojos;

import com.google.gson.annotations.SerializedName;

public class ConfigTv {

    /**
     * The annotation binds the JSON key, so the field's name has no effect on parsing.
     */
    @SerializedName("VERSION")
    private String vERSION;
    @SerializedName("URLCALENDARIO")
    private String uRLCALENDARIO;
    @SerializedName("URLTARIFAS")
    private String uRLTARIFAS;

    public String getVERSION() {
        return vERSION;
    }

    public void setVERSION(String vERSION) {
        this.vERSION = vERSION;
    }

    public String getURLCALENDARIO() {
        return uRLCALENDARIO;
    }

    public void setURLCALENDARIO(String uRLCALENDARIO) {
        this.uRLCALENDARIO = uRLCALENDARIO;
    }

    public String getURLTARIFAS() {
        return uRLTARIFAS;
    }

    public void setURLTARIFAS(String uRLTARIFAS) {
        this.uRLTARIFAS = uRLTARIFAS;
    }

}
