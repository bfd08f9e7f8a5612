/*
 * Shows the recent tweets for a hashtag in one TweetView, switching to the next tweet every five
 * seconds until the end time. onCreate refills the fields from the arguments. onCreateView starts
 * the tweet request, stores a "REPRODUCIENDO_TWEETS" event in Realm and starts the task that sends
 * events. Each reply replaces the static tweet list and starts a new rotation, numbered by
 * rotacion. A worker thread keeps that rotation going and hands each tweet to the UI thread.
 */
package com.belteto.digitalsignage.contenidos_fragments;

import android.annotation.SuppressLint;
import androidx.fragment.app.Fragment;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.belteto.digitalsignage.R;
import com.belteto.digitalsignage.modelo.Evento;
import com.belteto.digitalsignage.util.TareaAsyncEnviarEvento;
import com.belteto.digitalsignage.webservices.ApiTwiterService;
import com.belteto.digitalsignage.webservices.pojos.TweetResponse;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.TweetView;

import io.realm.Realm;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("ValidFragment")
public class TweetFragment2 extends Fragment implements IContenido {

    /**
     * Static, so every instance shares it; it is assigned only in onCreate, and only when
     * arguments exist. Realm.init and the API service factory both use it.
     */
    private static Context mContext;

    private LinearLayout llTweet;
    private TweetView tvtTweet;

    private String screenName;
    private String name;
    private String urlAvatar;
    private String createdAt;
    private String body;
    private String token;
    private String tokenSecret;
    private String hashtag;
    private int count;
    private int id;

    /**
     * Position of the next tweet in mTweets.
     */
    private int index = 0;
    /**
     * Number of the rotation that shows the tweets: each response starts a new one, and the chain
     * of an older one stops.
     */
    private volatile int rotacion = 0;

    /**
     * Static, so every instance shares one list. Each successful reply points this field at the
     * reply's list instead of adding to the current one.
     */
    private static ArrayList<Tweet> mTweets = new ArrayList<>();

    public long getFechaFin() {
        return fechaFin;
    }

    public void setFechaFin(long fechaFin) {
        this.fechaFin = fechaFin;
    }

    private long fechaInicio;
    /**
     * End time in epoch milliseconds; it stays 0, and no tweet is shown, unless the instance
     * newInstance or a subclass sets it.
     */
    private long fechaFin = 0;
    /**
     * Minutes: the instance newInstance turns it into milliseconds as duration * 1000 * 60, so 2.5
     * gives 150000 ms.
     */
    private double duration;

    public TweetFragment2() {
        // Required empty public constructor
    }

    /**
     * The constructors only store fields. In a fragment the framework rebuilds, only what onCreate
     * reads back from the arguments comes back.
     */
    @SuppressLint("ValidFragment")
    public TweetFragment2(String token, String tokenSecret, int id, int count) {
        this.token = token;
        this.tokenSecret = tokenSecret;
        this.id = id;
        this.count = count;
    }

    @SuppressLint("ValidFragment")
    public TweetFragment2(String token, String tokenSecret, String hashtag, int count, double duration) {
        this.token = token;
        this.tokenSecret = tokenSecret;
        this.hashtag = hashtag;
        this.count = count;
        this.duration = duration;
    }

    @SuppressLint("ValidFragment")
    public TweetFragment2(String urlAvatar, String name, String screenName, String createdAt, String body) {
        this.urlAvatar = urlAvatar;
        this.name = name;
        this.screenName = screenName;
        this.createdAt = createdAt;
        this.body = body;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys missing from the Bundle give null for strings and 0 for count and duration, so each
        // call overwrites the fields set by the constructor.
        if (getArguments() != null) {
            urlAvatar = getArguments().getString("URL_AVATAR");
            name = getArguments().getString("NAME");
            screenName = getArguments().getString("SCREEN_NAME");
            createdAt = getArguments().getString("CREATE_AT");
            body = getArguments().getString("BODY");
            hashtag = getArguments().getString("HASHTAG");
            count = getArguments().getInt("COUNT");
            duration = getArguments().getDouble("DURATION");
            mContext = getActivity().getApplicationContext();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tweets, container, false);
        this.fechaInicio = System.currentTimeMillis();
        llTweet = view.findViewById(R.id.ll_tweet);
        tvtTweet = view.findViewById(R.id.tvt_tweet);
        // The request is asynchronous, so the view is returned before any tweet arrives and fills
        // in later from the callback.
        getTweets(hashtag, count, "recent");
        // Realm has to be initialised with a context before getDefaultInstance is called.
        Realm.init(mContext);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        Evento evento= new Evento(true, "REPRODUCIENDO_TWEETS", "Reproduciendo twitts.", getActivity() );
        realm.copyToRealm(evento);
        realm.commitTransaction();
        realm.close();
        // Started after the commit, so the event is already stored when the task runs.
        new TareaAsyncEnviarEvento(getActivity().getApplicationContext()).execute();
        return view;
    }

    /**
     * An instance method, so the end time comes from this instance's duration, not from a
     * parameter. With duration 3 and a start at t ms, the new fragment's fechaFin is t + 180000.
     * The new fragment itself gets no hashtag, count or duration.
     */
    public TweetFragment2 newInstance(String urlAvatar, String name, String screenName, String createdAt, String body) {
        TweetFragment2 fragment = new TweetFragment2(urlAvatar, name, screenName, createdAt, body);
        Bundle args = new Bundle();
        args.putString("URL_AVATAR", urlAvatar);
        args.putString("NAME", name);
        args.putString("SCREEN_NAME", screenName);
        args.putString("CREATE_AT", createdAt);
        args.putString("BODY", body);

        fragment.setArguments(args);
        long initialTime = System.currentTimeMillis();
        // The cast to long drops any fraction of a millisecond.
        long finalTime = (long) (initialTime + (duration * 1000 * 60));
        fragment.setFechaFin(finalTime);
        return fragment;
    }

    /**
     * Hashtag, count and duration go into the arguments too, so onCreate restores them in a
     * fragment that the framework recreates with the empty constructor.
     */
    public static TweetFragment2 newInstance(String token, String tokenSecret, String hashtag, int count, double duration) {
        TweetFragment2 fragment = new TweetFragment2(token, tokenSecret, hashtag, count, duration);
        Bundle args = new Bundle();
        args.putString("YOUR_TWITTER_ACCESS_TOKEN", token);
        args.putString("YOUR_TWITTER_ACCESS_TOKEN_SECRET", tokenSecret);
        args.putString("HASHTAG", hashtag);
        args.putInt("COUNT", count);
        args.putDouble("DURATION", duration);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Neither ID nor the token keys are read back in onCreate, and no hashtag is stored, so the
     * search runs with a null hashtag.
     */
    public static TweetFragment2 newInstance(String token, String tokenSecret, int id, int count) {
        TweetFragment2 fragment = new TweetFragment2(token, tokenSecret, id, count);
        Bundle args = new Bundle();
        args.putString("YOUR_TWITTER_ACCESS_TOKEN", token);
        args.putString("YOUR_TWITTER_ACCESS_TOKEN_SECRET", tokenSecret);
        args.putInt("COUNT", count);
        args.putInt("ID", id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The caller passes "recent" as resultType. The reply comes back on the Retrofit callback, not
     * on the calling thread.
     */
    private void getTweets(String hashtag, int count, String resultType) {
        ApiTwiterService.Factory.getInstance(mContext).getTweetResponseCall(hashtag, count, resultType)
                .enqueue(new Callback<TweetResponse>() {
                    @Override
                    public void onResponse(Call<TweetResponse> call, Response<TweetResponse> response) {
                        System.out.println("Paso por la call de matiTwitter");
                        // On an unsuccessful reply the earlier list is kept, and a new rotation
                        // still starts below.
                        if (response.isSuccessful()) {
                            TweetResponse tweetResponse = response.body();
                            mTweets = tweetResponse.getTweets();
                            ArrayList<Integer> idTweets = new ArrayList<>();
                            if (mTweets.size() > 0) {
                                for (Tweet tweet : mTweets) {
                                    long id = tweet.getId();
                                    // The cast keeps only the low 32 bits of the 64-bit tweet id.
                                    idTweets.add((int) (id));
                                    System.out.println("ID-> " + id);
                                }
                            }
                        }
                        // Pre-increment gives this rotation a number that no earlier chain holds.
                        // Suppose chain 1 is running and a second reply sets rotacion to 2. On its
                        // next pass, chain 1 fails the numero check and returns.
                        showTweets(++rotacion);
                    }

                    @Override
                    public void onFailure(Call<TweetResponse> call, Throwable t) {
                        System.out.println("No paso por la call 5");
                    }
                });
    }

    /**
     * Each call starts a new thread that shows one tweet, waits 5 s, then calls itself, so the
     * rotation runs until 5 s before fechaFin, a newer rotation or the fragment's detach, as in
     * InstagramFragment.
     */
    private void showTweets(final int numero) {
        Thread myThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The rotation stops 5 s before fechaFin, one sleep early. For example, with
                // fechaFin 60000 ms after the start, no tweet is posted from 55000 ms on.
                if (numero != rotacion || System.currentTimeMillis() >= fechaFin - 5000) {
                    return;
                }
                // getActivity() is null once the fragment is detached, and the chain ends there
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // nothing to show when no tweets were received
                        if (mTweets.isEmpty()) {
                            return;
                        }
                        // index is read and moved only here, on the UI thread that also replaces the
                        // list; after the last tweet, or past a shorter new batch, it restarts at 0.
                        if (index >= mTweets.size()) {
                            index = 0;
                        }
                        Tweet tweet = mTweets.get(index);
                        long id = tweet.getId();
                        // The view's id is set to the tweet id cut down to an int.
                        tvtTweet.setId((int) id);
                        tvtTweet.setTweet(tweet);
                        index++;
                    }
                });
                // The sleep runs on the worker thread after the tweet is posted, so it never
                // blocks the UI thread. An interrupt only cuts the wait short.
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                }
                // The next step starts a fresh thread instead of looping, so each thread ends once
                // it has scheduled the next one.
                showTweets(numero);
            }
        });
        myThread.start();
    }

    @Override
    public String getTipo() {
        // This content gives no type string.
        return null;
    }
}
