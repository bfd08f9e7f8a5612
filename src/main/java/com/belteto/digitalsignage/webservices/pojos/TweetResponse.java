/*
 * Gson reads the tweets of a search result from the "statuses" array into Twitter SDK tweet
 * objects.
 */
package com.belteto.digitalsignage.webservices.pojos;

import com.google.gson.annotations.SerializedName;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.ArrayList;

public class TweetResponse {

    @SerializedName("statuses")
    private ArrayList<Tweet> tweets = new ArrayList<>();

    public ArrayList<Tweet> getTweets() {
        return tweets;
    }
}
