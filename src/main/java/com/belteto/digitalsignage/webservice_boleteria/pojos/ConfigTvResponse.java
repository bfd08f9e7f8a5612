/*
 * Gson target for the configTv array. The list starts empty, so a response without that key gives
 * an empty list instead of null.
 */
package com.belteto.digitalsignage.webservice_boleteria.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ConfigTvResponse{

    @SerializedName("configTv")
    private List<ConfigTv> configTv = new ArrayList<ConfigTv>();

    public List<ConfigTv> getConfigTv() {
        return configTv;
    }

    public void setConfigTv(List<ConfigTv> configTv) {
        this.configTv = configTv;
    }
}
