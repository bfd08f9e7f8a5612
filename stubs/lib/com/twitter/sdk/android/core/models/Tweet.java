/*
 * Stand-in for Twitter Kit's tweet model (Twitter Kit is not served by any registry). Gson fills it
 * from a search response's "statuses".
 */
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

public class Tweet {

    @SerializedName("id")
    private long id;
    @SerializedName("text")
    private String text;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("user")
    private User user;

    public long getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public User getUser() {
        return user;
    }
}
