/*
 * Holds one carousel item whose media sits in either the images field or the videos field. Setters
 * let code build or change an item, besides Gson filling it.
 */
package com.belteto.digitalsignage.webservices.pojos.instagram;

import com.google.gson.annotations.SerializedName;

/**
 * Un elemento de "carousel_media": trae images o videos según type ("image" o "video").
 */
public class ImagesVideos {

    @SerializedName("images")
    private Images images;
    @SerializedName("videos")
    private Videos videos;
    @SerializedName("type")
    private String type;

    public Images getImages() {
        return images;
    }

    public void setImages(Images images) {
        this.images = images;
    }

    public Videos getVideos() {
        return videos;
    }

    public void setVideos(Videos videos) {
        this.videos = videos;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
