/*
 * Fetches Instagram posts through ApiInstagramService with a token and a count, and cycles them on
 * screen every 5 seconds until an end time derived from a duration in minutes. onCreateView binds
 * the views and fonts, sets fechaFin, starts the asynchronous request and records a
 * "REPRODUCIENDO_INSTAGRAM" event in Realm. Each successful, non-empty response replaces
 * mInstagrams and starts a new numbered rotation in showInstagrams. Worker threads sleep between
 * posts and post the view updates to the UI thread. rotacion, index and mInstagrams are shared
 * between the response callback, those threads and the UI thread.
 */
package com.belteto.digitalsignage.contenidos_fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belteto.digitalsignage.R;
import com.belteto.digitalsignage.modelo.Evento;
import com.belteto.digitalsignage.modelo.SimpleInstagram;
import com.belteto.digitalsignage.util.AppUtils;
import com.belteto.digitalsignage.util.CreateEvent;
import com.belteto.digitalsignage.util.TareaAsyncEnviarEvento;
import com.belteto.digitalsignage.webservices.ApiInstagramService;
import com.belteto.digitalsignage.webservices.pojos.InstagramResponse;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("ValidFragment")
public class InstagramFragment extends Fragment implements IContenido {

    /**
     * Static application context, set in onCreate only when arguments exist. newInstance always
     * supplies them. Realm.init and the ApiInstagramService factory both use it.
     */
    private static Context mContext;
    /**
     * Position of the next post to show. It wraps to 0 after the last one.
     */
    private int index = 0;
    private ImageView ivAvatar, ivImage;
    private LinearLayout llInstagram;
    private TextView tvName, tvGeoposition, tvBody, tvCreateAt, tvLike, tvFollow, tvJoin, tvHashtag;
    private TextView tvInstagramEmpresa;
    private ArrayList<SimpleInstagram> mInstagrams = new ArrayList<>();
    /**
     * Epoch milliseconds after which no new post is started. It is 0 until onCreateView sets it.
     */
    private long fechaFin = 0;
    private String token;
    private int count;
    /**
     * Display time in minutes; for example, 1.5 becomes 90000 ms in onCreateView.
     */
    private double duration;
    private String hashtag;
    /**
     * Number of the rotation that shows the posts: each response starts a new one, and the chain
     * of an older one stops.
     */
    private volatile int rotacion = 0;

    public InstagramFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the values directly for immediate use. newInstance also puts them in the arguments so
     * onCreate can reload them after recreation.
     */
    @SuppressLint("ValidFragment")
    public InstagramFragment(String token, int count, double duration, String hashtag) {
        this.token = token;
        this.count = count;
        this.duration = duration;
        this.hashtag = hashtag;
    }

    public void setFechaFin(long fechaFin) {
        this.fechaFin = fechaFin;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Each key must match the one newInstance writes; a mismatch silently yields null or
            // 0.
            token = getArguments().getString("INSTAGRAM_ACCESS_TOKEN_PLACEHOLDER");
            count = getArguments().getInt("COUNT");
            duration = getArguments().getDouble("DURATION");
            hashtag = getArguments().getString("HASHTAG");
            // Set here so mContext is ready before onCreateView passes it to Realm.init and
            // getInstagrams.
            mContext = getActivity().getApplicationContext();
        }

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_instagram, container, false);

        AssetManager assetManager = getActivity().getApplicationContext().getAssets();
        Typeface tfGothamBlack = Typeface.createFromAsset(assetManager, "font/gotham_black.otf");
        Typeface tfGothamMedium = Typeface.createFromAsset(assetManager, "font/gotham_medium.otf");
        Typeface tfGothamBook = Typeface.createFromAsset(assetManager, "font/gotham_book.otf");

        //Encontrar views

        ivAvatar = view.findViewById(R.id.iv_avatar);
        tvName = view.findViewById(R.id.tv_name);
        tvName.setTypeface(tfGothamBlack);


        tvGeoposition = view.findViewById(R.id.tv_geoposition);
        tvGeoposition.setTypeface(tfGothamBook);

        tvBody = view.findViewById(R.id.tv_body);
        tvBody.setTypeface(tfGothamMedium);


        tvCreateAt = view.findViewById(R.id.tv_create_at);
        tvCreateAt.setTypeface(tfGothamBook);

        tvLike = view.findViewById(R.id.tv_like);
        tvLike.setTypeface(tfGothamBook);


        ivImage = view.findViewById(R.id.iv_image);


        // Converts minutes to milliseconds: a duration of 2 gives now + 2 × 1000 × 60 = now +
        // 120000. It is set before getInstagrams, so any rotation sees the final end time.
        setFechaFin((long) (System.currentTimeMillis() + ((duration * 1000) * 60)));

        tvFollow = view.findViewById(R.id.tv_follow);
        tvFollow.setTypeface(tfGothamBlack);

        tvInstagramEmpresa = view.findViewById(R.id.tv_wind);
        tvInstagramEmpresa.setTypeface(tfGothamBook);

        tvJoin = view.findViewById(R.id.tv_wind_value);
        tvJoin.setTypeface(tfGothamBlack);


        tvHashtag = view.findViewById(R.id.tv_hashtag);
        tvHashtag.setTypeface(tfGothamBook);

        // The request is asynchronous, so the view is returned and the event recorded before any
        // post arrives.
        getInstagrams(token, count);

        // Same pattern as in the image fragment: init, begin, copy, commit, close.
        Realm.init(mContext);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        Evento ev = CreateEvent.getEvent(getActivity(), true);
        ev.setReproductorActivo(true);
        ev.setTipo("REPRODUCIENDO_INSTAGRAM");
        ev.setDescripcion("Reproduciendo twitts.");
        realm.copyToRealm(ev);
        realm.commitTransaction();
        realm.close();


        new TareaAsyncEnviarEvento(getActivity().getApplicationContext()).execute();
        return view;
    }

    /**
     * Passes the values to the constructor and mirrors them under the keys that onCreate reads
     * back.
     */
    public static InstagramFragment newInstance(String token, int count, double duration, String hashtag) {

        InstagramFragment fragment = new InstagramFragment(token, count, duration, hashtag);
        Bundle args = new Bundle();
        args.putString("INSTAGRAM_ACCESS_TOKEN_PLACEHOLDER", token);
        args.putInt("COUNT", count);
        args.putDouble("DURATION", duration);
        args.putString("HASHTAG", hashtag);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Builds the call from the token and count and enqueues it. Only a successful response with at
     * least one post changes what is shown.
     */
    private void getInstagrams(final String token, final int count) {

        final ApiInstagramService apiInstagramService =
                ApiInstagramService.Factory.getInstance(mContext);

        Call<InstagramResponse> mCallGetInstagrams =
                apiInstagramService.getInstagramResponseCall(token, count);


        mCallGetInstagrams.enqueue(new Callback<InstagramResponse>() {
            @Override
            public void onResponse(Call<InstagramResponse> call, Response<InstagramResponse> response) {

                System.out.println("Paso por la call de getInstagrams");

                // Unsuccessful HTTP responses leave the current list and rotation untouched, so a
                // running chain keeps showing the old posts.
                if (response.isSuccessful()) {

                    mInstagrams = response.body().getInstagrams();

                    if (mInstagrams.size() > 0) {
                        // Incrementing before the call gives the new chain a number no running
                        // chain has. For example, when chain 1 is running, a second response makes
                        // rotacion 2, and chain 1 ends at its next check.
                        showInstagrams(++rotacion);
                    }

                }

            }

            @Override
            public void onFailure(Call<InstagramResponse> call, Throwable t) {
                // A network failure only prints a line. Nothing is retried and the screen keeps
                // its state.
                System.out.println("No paso por la call getInstagrams");
            }
        });

    }


    /**
     * Each call starts a new thread that shows one post, sleeps 5 s, then calls itself again, so
     * one thread follows another until the end time, a newer rotation or the fragment's detach.
     */
    private void showInstagrams(final int numero) {


        // Every step runs on a fresh thread, because the 5-second sleep must not block the UI
        // thread.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {


                // Stops the chain once within 5 s of fechaFin, so no post is started that would
                // not get its full 5 s, and once a newer response has started its own chain.
                if (numero != rotacion || System.currentTimeMillis() >= fechaFin - 5000) {
                    return;
                }

                // View updates must run on the UI thread; getActivity() is null once the fragment
                // is detached, and the chain ends there.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // index is read and moved only here, on the UI thread that also replaces
                        // the list; after the last post it restarts, so three posts show 0, 1, 2, 0.
                        if (index >= mInstagrams.size()) {
                            index = 0;
                        }
                        if (index < mInstagrams.size()) {
                            SimpleInstagram simpleInstagram = mInstagrams.get(index);
                            AppUtils.showAvatarImageURL(ivAvatar,
                                    simpleInstagram.getUser().getProfilePicture(), getActivity());
                            tvName.setText(simpleInstagram.getUser().getFullName());
                            tvGeoposition.setText(simpleInstagram.getLocation() != null ? String.valueOf(simpleInstagram.getLocation().getName()) : "");
                            // A post without a caption has neither text nor date
                            SimpleInstagram.Caption caption = simpleInstagram.getCaption();
                            tvBody.setText(caption != null && caption.getText() != null ? String.valueOf(caption.getText()) : "");
                            if (hashtag != null && !hashtag.isEmpty()) {
                                tvHashtag.setVisibility(View.VISIBLE);
                                tvJoin.setVisibility(View.VISIBLE);
                                tvHashtag.setText("#" + hashtag);
                            } else {
                                tvHashtag.setVisibility(View.GONE);
                                tvJoin.setVisibility(View.GONE);
                            }
                            String createdTime = caption != null ? caption.getCreatedTime() : null;
                            if (createdTime != null) {
                                // Example: "1500000000" has 10 digits and is treated as seconds,
                                // becoming 1500000000000 ms. A 13-digit value is used as
                                // milliseconds.
                                long milisegundos = Long.parseLong(createdTime);
                                // Timestamps shorter than 13 digits are in seconds
                                if (createdTime.length() < 13) {
                                    milisegundos = milisegundos * 1000;
                                }
                                tvCreateAt.setText(AppUtils.convertInstagramDate(new Date(milisegundos).toString()));
                            } else {
                                tvCreateAt.setText("");
                            }
                            // A post whose like count is null shows "0".
                            tvLike.setText(simpleInstagram.getLikes().getCount() != null ? String.valueOf(simpleInstagram.getLikes().getCount()) : String.valueOf(0));
                            AppUtils.showImageURL(ivImage,
                                    simpleInstagram.getImages().getStandarResolution().getUrl(),
                                    getActivity());
                            // Advanced only after a post is drawn, so an empty list never moves
                            // the index.
                            index++;
                        }
                    }

                });


                try {
                    // The 5000 ms pause is the time each post stays on screen. An interruption is
                    // ignored, and the chain goes on to the next check.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                }

                // The recursive call starts a new thread and this one then ends, so the chain
                // never deepens the stack. The checks at the start of run decide whether it
                // continues.
                showInstagrams(numero);
            }

        });

        thread.start();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public String getTipo() {
        // Returns "TRAILER" as this fragment's content type.
        return "TRAILER";
    }
}
