/*
 * Width, height and address of one media rendition, as Gson reads them. LowResolution extends this
 * class, so both share these three fields and their accessors.
 */
package com.belteto.digitalsignage.webservices.pojos.instagram;

import com.google.gson.annotations.SerializedName;

public class StandarResolution {

    @SerializedName("width")
    private Integer width;
    @SerializedName("height")
    private Integer height;
    @SerializedName("url")
    private String url;

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
