/*
 * Stand-in for Twitter Kit's user model (Twitter Kit is not served by any registry).
 */
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("name")
    private String name;
    @SerializedName("screen_name")
    private String screenName;

    public String getName() {
        return name;
    }

    public String getScreenName() {
        return screenName;
    }
}
