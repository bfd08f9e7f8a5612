/*
 * Holds the list that Gson binds from the JSON key "carousel_media"; an instance built with the
 * no-argument constructor keeps a null list until Gson or the setter fills it.
 */
package com.belteto.digitalsignage.webservices.pojos.instagram;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CarouselMedia {

    @SerializedName("carousel_media")
    private ArrayList<ImagesVideos> carouselMedia;



    public CarouselMedia() { }

    public CarouselMedia(ArrayList<ImagesVideos> carouselMedia) {
        this.carouselMedia = carouselMedia;
    }

    public ArrayList<ImagesVideos> getCarouselMedia() {
        return carouselMedia;
    }

    public void setCarouselMedia(ArrayList<ImagesVideos> carouselMedia) {
        this.carouselMedia = carouselMedia;
    }

}
