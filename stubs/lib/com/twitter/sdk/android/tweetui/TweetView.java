/*
 * Stand-in for Twitter Kit's tweet card (Twitter Kit is not served by any registry): a text view
 * that shows the author, the date and the text of the tweet it is given.
 */
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.twitter.sdk.android.core.models.Tweet;

public class TweetView extends TextView {

    public TweetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTweet(Tweet tweet) {
        String autor = tweet.getUser() == null ? "" : tweet.getUser().getName() + " @" + tweet.getUser().getScreenName() + "\n";
        setText(autor + tweet.getCreatedAt() + "\n\n" + tweet.getText());
    }
}
