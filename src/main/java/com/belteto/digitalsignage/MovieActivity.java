/*
 * Shows a full-screen cinema listing that scrolls endlessly and applies sold-out updates from
 * broadcasts. onCreate picks a landscape or portrait layout and registers the receiver. It then
 * builds a fixed in-memory list of movies and showings, opens Realm, and sets up the list with a
 * looping scroll listener and a handler runnable that keeps scrolling. The receiver, the scroll
 * runnables and the clock all change state shared with the adapter, and onDestroy undoes the
 * registration, the handler posts and the Realm instance.
 */
package com.belteto.digitalsignage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.GsonBuilder;
import com.belteto.digitalsignage.modelo.Calendario;
import com.belteto.digitalsignage.modelo.Function;
import com.belteto.digitalsignage.modelo.Movie;
import com.belteto.digitalsignage.modelo.UpdateFunction;
import com.belteto.digitalsignage.util.AppUtils;
import com.belteto.digitalsignage.util.CenterZoomLayoutManager;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MovieActivity extends AppCompatActivity {

    /**
     * Data behind the adapter, which shows each entry twice. The scroll listeners take positions
     * modulo its size, so it must not be empty when scrolling starts.
     */
    private List<Movie> movieList = new ArrayList<>();
    private RecyclerView rvMovies;
    private MoviesAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Read in onCreate before setContentView. True selects the portrait layout with the clock and
     * rotation, plus the vertical list and vertical adapter mode.
     */
    private boolean verticalPosition = false;
    private TextView tvHour;

    /**
     * In-memory showing lists filled by setFunctions and setFunctions2 and handed to the first two
     * movies in populateList.
     */
    private RealmList<Function> functionList = new RealmList<>();
    private RealmList<Function> functionList2 = new RealmList<>();
    /**
     * Opened in populateList and closed in onDestroy; realmResults holds the Calendario query
     * taken from that instance.
     */
    private RealmResults<Calendario> realmResults;
    private Realm realm;
    /** Runs the scroll and the clock; onDestroy removes what they post. */
    private final Handler handler = new Handler();

    /**
     * Runs on the main thread for each UPDATE_SCHEDULE broadcast, so it can touch movieList and
     * the adapter directly.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sender must put a serializable UpdateFunction under the key "FUNCTION"; the cast
            // fails for any other type.
            UpdateFunction updatedFunction =(UpdateFunction)intent.getSerializableExtra("FUNCTION");
            updateSchedule(updatedFunction);
            Log.d("Function =====>", updatedFunction.toString());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The layout must be set before any findViewById call, and the portrait branch also needs
        // tvHour bound before setDynamicHour posts its first update.
        if (!verticalPosition)
            setContentView(R.layout.fragment_cartelera);
        else{
            setContentView(R.layout.fragment_cartelera_vertical);
            tvHour = findViewById(R.id.tvHour);
            setDynamicHour();
            rotateView();
        }

        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, so only this app can send
        // UPDATE_SCHEDULE here.
        ContextCompat.registerReceiver(this, broadcastReceiver, new IntentFilter("UPDATE_SCHEDULE"),
                ContextCompat.RECEIVER_NOT_EXPORTED);

        rvMovies = findViewById(R.id.rvMovies);
        // The showing lists are filled first, so they already hold their entries when populateList
        // gives them to movies; the list setup then binds movieList.
        setFunctions();
        setFunctions2();
        populateList();

        if (!verticalPosition)
            initRecyclerView();
        else
            initVerticalRecyclerView();

    }

    /**
     * Compares the broadcast's movie id with every movie, so a duplicate id updates each matching
     * movie. An id that matches nothing changes nothing.
     */
    private void updateSchedule(UpdateFunction updatedFunction) {
        for (Movie movie : movieList) {
            if (movie.getId() == updatedFunction.getMovieId()) {
                setFunctionsUpdated(movie, updatedFunction);
            }
        }
    }

    /**
     * Only the sold-out flag of the showing whose id matches is changed; hour and language stay as
     * they were.
     */
    private void setFunctionsUpdated(Movie movie, UpdateFunction uFunction) {

        for (Function function: movie.getFunctionList()) {
            if (function.getId() == uFunction.getFunctionId()) {
                function.setSoldOut(uFunction.isSoldOut());
                Log.d("Function updated =====>", function.getHour());
            }
        }

        // Rebinds every visible card, because each movie appears at two adapter positions and
        // changing one item would leave its twin stale.
        mAdapter.notifyDataSetChanged();
    }

    // Rotates the content by -90 degrees for a portrait screen mounted sideways
    private void rotateView() {
        LinearLayout cardRotate = findViewById(R.id.lyContent);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // Example: on a 1920x1080 display the view is sized 1080 wide and 1920 tall. Rotating it
        // about its centre puts it at x -420..1500 and y 420..1500, so shifting it by offset 420
        // right and 420 up fills 0..1920 by 0..1080.
        int offset = (width-height)/2;

        // Width and height are swapped so that, once the view is turned a quarter turn, it covers
        // the screen.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(height, width);
        cardRotate.setLayoutParams(params);
        cardRotate.setRotation(-90);
        cardRotate.setTranslationX(offset);
        cardRotate.setTranslationY(-offset);
    }

    /**
     * Ten showings, more than the adapter's MAX_HOURS of 8.
     */
    private void setFunctions(){
        functionList.add(new Function(1, "12:00", "E", "1", false));
        functionList.add(new Function(2, "13:00", "S", "2", false));
        functionList.add(new Function(3, "14:00", "E", "3", false));
        functionList.add(new Function(4, "15:00", "E", "1", false));
        functionList.add(new Function(5, "16:00", "E", "2", true));
        functionList.add(new Function(6, "19:00", "S", "3", false));
        functionList.add(new Function(7, "20:00", "E", "2", false));
        functionList.add(new Function(8, "21:00", "E", "1", true));
        functionList.add(new Function(9, "22:00", "E", "3", false));
        functionList.add(new Function(10, "23:00", "S", "1", false));
    }

    /**
     * Seven showings, which fit within the adapter's eight slots.
     */
    private void setFunctions2(){
        functionList2.add(new Function(11, "12:00", "E", "1", true));
        functionList2.add(new Function(12, "13:00", "S", "3", false));
        functionList2.add(new Function(13, "14:00", "E", "2", false));
        functionList2.add(new Function(14, "15:00", "E", "1", true));
        functionList2.add(new Function(15, "16:00", "E", "4", true));
        functionList2.add(new Function(16, "19:00", "S", "1", false));
        functionList2.add(new Function(17, "20:00", "E", "3", false));
    }

    /**
     * Three of the five movies get empty showing lists, so their cards show blank hour slots.
     */
    private void populateList(){
        movieList.add(new Movie(1, "Toy Story 4", "+5",
                "120",
                "http://www.boulevardshopping.com.ar/wp-content/uploads/TS4_NeonBg_Trio_1s_v1.0_Mech2a_FS_S.jpg",
                "12/12/12",
                "2D",
                "Infantil",
                functionList));

        movieList.add(new Movie(2, "Detective Pikachu", "+5",
                "110",
                "https://pbs.twimg.com/media/D3LMaoYWsAAxSzB.jpg",
                "12/12/12",
                "3D",
                "Aventura",
                functionList2));

        movieList.add(new Movie(3, "Animales Fantásticos", "+18",
                "130",
                "https://http2.mlstatic.com/posters-animales-fantasticos-2-grindelwald-2018-42x30cm-D_NQ_NP_796280-MLA28573633858_112018-F.jpg",
                "12/12/12",
                "4D",
                "Suspenso",
                new RealmList<>()));

        movieList.add(new Movie(4, "Toy Story 4", "+5",
                "120",
                "https://www.nocreasnada.com/wp-content/uploads/2019/06/2019-06-24_5d1125a094457_toy-story-4-poster-717x1024.jpg",
                "12/12/12",
                "3D",
                "Infantil",
                new RealmList<>()));

        movieList.add(new Movie(5, "Avengers", "+15",
                "200",
                "https://elcomercio.pe/files/listing_ec_flujo_xx/uploads/2019/04/02/5ca36593b158b.jpeg",
                "12/12/12",
                "2D",
                "Fantasía",
                new RealmList<>()));

        // Serializes the second movie only for the debug log.
        String jsonString = new GsonBuilder().create().toJson(movieList.get(1));
        Log.d("Movie ====>", jsonString);

        // Realm is configured and opened here, on the main thread, and the same instance is closed
        // in onDestroy.
        Realm.setDefaultConfiguration(AppUtils.getConfiguration(this));
        Realm.init(this);
        realm = Realm.getDefaultInstance();
        // The query results are only logged; the on-screen list comes from movieList.
        realmResults = realm.where(Calendario.class).findAll();
        if (realmResults != null && !realmResults.isEmpty()) {
            for (Calendario c :realmResults) {
                Log.d("Result ====>", c.toString());
            }
        }
    }

    /**
     * Horizontal setup: a plain linear manager, the adapter with the application context, a
     * loop-back listener, then the 2 px-per-turn scroll.
     */
    private void initRecyclerView() {
        rvMovies.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false){

            // Returning true accepts the params after the width is forced. Example: on a 1920 px
            // wide list each card is (int)(1920/4.05) = 474 px, so a little over four cards are
            // visible.
            @Override
            public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                // force width of viewHolder here, this will override layout_width from xml
                lp.width = (int) (getWidth()/4.05);
                return true;
            }
        };

        rvMovies.setLayoutManager(mLayoutManager);
        mAdapter = new MoviesAdapter(movieList, getApplicationContext(), false);
        rvMovies.setItemAnimator(new DefaultItemAnimator());
        rvMovies.setAdapter(mAdapter);

        layoutManager = (LinearLayoutManager) rvMovies.getLayoutManager();
        rvMovies.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int position = layoutManager.findFirstVisibleItemPosition();
                // The adapter shows the list twice, at positions 0..2n-1. With 5 movies, once
                // position 5 reaches the left edge, its card shows movie 0 again, and jumping to
                // position 0 keeps the scroll going without a visible jump. Position 0 is skipped
                // so the check does not fire at the start.
                if (position != 0 && position%movieList.size() == 0) {
                    rvMovies.getLayoutManager().scrollToPosition(0);
                }
            }
        });
        autoScroll();
    }

    /**
     * Same as initRecyclerView, but scrolling downward with the vertical item layout.
     */
    private void initVerticalRecyclerView() {
        rvMovies.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false){

            // Example: a 1920 px tall list gives rows of (int)(1920/3.05) = 629 px, so about three
            // movies are on screen.
            @Override
            public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                // force height of viewHolder here, this will override layout_height from xml
                lp.height = (int) (getHeight()/3.05);
                return true;
            }
        };
        rvMovies.setLayoutManager(mLayoutManager);
        mAdapter = new MoviesAdapter(movieList, getApplicationContext(), true);
        rvMovies.setItemAnimator(new DefaultItemAnimator());
        rvMovies.setAdapter(mAdapter);

        layoutManager = (LinearLayoutManager) rvMovies.getLayoutManager();
        rvMovies.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int position = layoutManager.findFirstVisibleItemPosition();
                if (position != 0 && position%movieList.size() == 0) {
                    rvMovies.getLayoutManager().scrollToPosition(0);
                }
            }
        });
        autoScrollVertical();
    }

    /**
     * Horizontal setup using CenterZoomLayoutManager, and passing the activity itself to the
     * adapter rather than the application context.
     */
    private void initAnimateRecyclerView() {
        rvMovies.setHasFixedSize(true);

        CenterZoomLayoutManager mLayoutManager = new CenterZoomLayoutManager(this,
                LinearLayoutManager.HORIZONTAL,
                false){

            @Override
            public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                // force width of viewHolder here, this will override layout_width from xml
                lp.width = (int) (getWidth()/4.05);
                return true;
            }
        };
        rvMovies.setLayoutManager(mLayoutManager);
        mAdapter = new MoviesAdapter(movieList, this, false);
        rvMovies.setItemAnimator(new DefaultItemAnimator());
        rvMovies.setAdapter(mAdapter);

        // The cast to the LinearLayoutManager field compiles, so CenterZoomLayoutManager is a
        // LinearLayoutManager and findFirstVisibleItemPosition works the same way.
        layoutManager = (CenterZoomLayoutManager) rvMovies.getLayoutManager();

        rvMovies.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int position = layoutManager.findFirstVisibleItemPosition();
                if (position != 0 && position%movieList.size() == 0) {
                    rvMovies.getLayoutManager().scrollToPosition(0);
                }
            }
        });

        autoScroll();
    }

    /**
     * With a delay of 0, the runnable posts itself again right away. That gives a 2 px step on
     * every message-loop turn, and it keeps running until onDestroy removes it.
     */
    public void autoScroll() {
        final int delay = 0; //milliseconds

        handler.postDelayed(new Runnable(){
            public void run(){
                rvMovies.scrollBy(2, 0);
                handler.postDelayed(this, delay);
            }
        }, delay);
    }

    /**
     * Vertical version of autoScroll: it moves 2 px down on each message-loop turn until onDestroy
     * removes it.
     */
    public void autoScrollVertical() {
        final int delay = 0; //milliseconds

        handler.postDelayed(new Runnable(){
            public void run(){
                rvMovies.scrollBy(0, 2);
                handler.postDelayed(this, delay);
            }
        }, delay);
    }

    /**
     * Shares the handler with the scroll runnables, so removing the handler's callbacks in
     * onDestroy also stops the clock. The first tick comes 10 ms after the call, then one every
     * 1000 ms.
     */
    public void setDynamicHour() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // HH gives a 24-hour clock. Locale.US keeps the digits ASCII whatever the device
                // locale is.
                String timeStamp = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
                tvHour.setText("HORA: " + timeStamp);
                handler.postDelayed(this, 1000);
            }
        }, 10);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver must be unregistered here to match the registration in onCreate.
        unregisterReceiver(broadcastReceiver);
        // A null token removes every pending runnable on this handler: both scroll loops and the
        // clock. Without this they would keep reposting and touching views of a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        realm.close();
    }
}
