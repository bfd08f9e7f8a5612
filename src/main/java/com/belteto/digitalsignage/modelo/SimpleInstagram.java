/*
 * Gson turns one Instagram-style post from JSON into this object and its four nested classes. Each
 * field is filled only from the JSON key in its SerializedName annotation. Each getter returns the
 * field with no other logic. A nested object whose key is missing from the JSON stays null, so a
 * read through getUser, getCaption or getLikes needs a null check first.
 */
package com.belteto.digitalsignage.modelo;

import com.belteto.digitalsignage.webservices.pojos.instagram.Images;
import com.google.gson.annotations.SerializedName;

/**
 * Una publicación de Instagram con los datos que muestra InstagramFragment.
 */
public class SimpleInstagram {

    @SerializedName("user")
    private User user;
    /**
     * null cuando la publicación no tiene ubicación.
     */
    @SerializedName("location")
    private Location location;
    @SerializedName("caption")
    private Caption caption;
    @SerializedName("likes")
    private Likes likes;
    @SerializedName("images")
    private Images images;

    public User getUser() {
        return user;
    }

    public Location getLocation() {
        return location;
    }

    public Caption getCaption() {
        return caption;
    }

    public Likes getLikes() {
        return likes;
    }

    public Images getImages() {
        return images;
    }

    /**
     * Only the profile picture and full name are kept from the "user" object; Gson skips any other
     * keys in it.
     */
    public static class User {

        @SerializedName("profile_picture")
        private String profilePicture;
        @SerializedName("full_name")
        private String fullName;

        public String getProfilePicture() {
            return profilePicture;
        }

        public String getFullName() {
            return fullName;
        }
    }

    public static class Location {

        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class Caption {

        @SerializedName("text")
        private String text;
        /**
         * Segundos desde 1970, como texto.
         */
        @SerializedName("created_time")
        private String createdTime;

        public String getText() {
            return text;
        }

        public String getCreatedTime() {
            return createdTime;
        }
    }

    public static class Likes {

        /**
         * The count is a boxed Integer, so a missing "count" key leaves null rather than 0, and
         * unboxing that null into an int throws.
         */
        @SerializedName("count")
        private Integer count;

        public Integer getCount() {
            return count;
        }
    }
}
