/*
 * Shows a fixed list of five movies in a RecyclerView that scrolls itself without end:
 * horizontally by default, or rotated and vertical with an on-screen clock when verticalPosition
 * is true. onCreate picks the layout, fills movieList and logs stored Calendario rows from Realm,
 * then builds one recycler setup. Each setup starts a Handler loop that scrolls 2 px per pass, and
 * a scroll listener jumps back to position 0 when the first visible item reaches a multiple of the
 * list size. The shared handler and the Realm opened in populateList both live until onDestroy,
 * which clears the handler and closes Realm.
 */
package com.belteto.digitalsignage;

import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belteto.digitalsignage.modelo.Calendario;
import com.belteto.digitalsignage.modelo.Movie;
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

public class TestActivity extends AppCompatActivity {

    private RecyclerView rvMovies;
    private List<Movie> movieList = new ArrayList<>();
    private MoviesAdapter mAdapter;
    private RealmResults<Calendario> realmResults;
    private boolean verticalPosition = false;
    private LinearLayoutManager layoutManager;
    private TextView tvHour;
    private List<String> timeSchedule = new ArrayList<>();
    private List<String> languages = new ArrayList<>();
    private Realm realm;
    /** Runs the scroll and the clock; onDestroy removes what they post. */
    private final Handler handler = new Handler();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // verticalPosition starts false, so this branch is taken; the vertical branch sets tvHour
        // before setDynamicHour posts its first update, and rotates the icon group.
        if(!verticalPosition) {
            setContentView(R.layout.design_text_input_end_icon);
        }else {
            setContentView(R.layout.design_text_input_start_icon);
            tvHour = findViewById(R.id.search_button);
            setDynamicHour();
            rotateView();
        }

        rvMovies = findViewById(R.id.month_grid);

        // Each call appends nine entries, so calling either one again would duplicate them.
        setTimeSchedule();
        setLanguages();

        // populateList must run before the recycler setup, because the adapter takes movieList and
        // the scroll listeners divide by its size, which is five here.
        populateList();
        if(!verticalPosition) {
            initRecyclerView();
        }else {
            initVerticalRecyclerView();
        }
    }

    private void setTimeSchedule(){
        timeSchedule.add("10:00");
        timeSchedule.add("11:00");
        timeSchedule.add("12:00");
        timeSchedule.add("13:00");
        timeSchedule.add("14:00");
        timeSchedule.add("15:00");
        timeSchedule.add("16:00");
        timeSchedule.add("17:00");
        timeSchedule.add("22:00");
    }

    private void setLanguages(){
        languages.add("E");
        languages.add("S");
        languages.add("S");
        languages.add("E");
        languages.add("E");
        languages.add("E");
        languages.add("S");
        languages.add("E");
        languages.add("E");
    }

    /**
     * Sizes the group to the screen with width and height swapped, turns it -90 degrees about its
     * centre and shifts it back into view. On a 1920x1080 screen the group is 1080 wide and 1920
     * tall; after rotating it spans x -420..1500 and y 420..1500, and an offset of (1920-1080)/2 =
     * 420 moves it to x 0..1920, y 0..1080.
     */
    private void rotateView(){
        LinearLayout lLayout = findViewById(R.id.icon_group);

        DisplayMetrics display = new  DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);
        int h = display.heightPixels;
        int w = display.widthPixels;
        int offset = ((w-h)/2);
        lLayout.setLayoutParams(new FrameLayout.LayoutParams(h,w));
        lLayout.setRotation(-90);
        lLayout.setTranslationX(offset);
        lLayout.setTranslationY(-offset);
    }

    private void populateList(){

        movieList.add(new Movie(1, "Toy Story 4","+5","120","http://www.boulevardshopping.com.ar/wp-content/uploads/TS4_NeonBg_Trio_1s_v1.0_Mech2a_FS_S.jpg","12/12/12", "2D", "", new RealmList<>()));
        movieList.add(new Movie(2, "Detective Pikachu","+5","110","https://pbs.twimg.com/media/D3LMaoYWsAAxSzB.jpg", "12/12/12","3D", "", new RealmList<>()));
        movieList.add(new Movie(3, "Animales Fantásticos","+18","130","https://http2.mlstatic.com/posters-animales-fantasticos-2-grindelwald-2018-42x30cm-D_NQ_NP_796280-MLA28573633858_112018-F.jpg", "12/12/12","4D", "", new RealmList<>()));
        movieList.add(new Movie(4, "Toy Story 4","+5","120","https://www.nocreasnada.com/wp-content/uploads/2019/06/2019-06-24_5d1125a094457_toy-story-4-poster-717x1024.jpg", "12/12/12","3D", "", new RealmList<>()));
        movieList.add(new Movie(5, "Avengers","+15","200","https://elcomercio.pe/files/listing_ec_flujo_xx/uploads/2019/04/02/5ca36593b158b.jpeg", "12/12/12","2D", "", new RealmList<>()));

        // The configuration is set before getDefaultInstance so the default instance uses it. The
        // Realm opened here stays open for realmResults until onDestroy.
        Realm.setDefaultConfiguration(AppUtils.getConfiguration(this));
        Realm.init(this);
        realm = Realm.getDefaultInstance();
        realmResults = realm.where(Calendario.class).findAll();
        if (realmResults!=null && !realmResults.isEmpty()){
            for (Calendario calendario:realmResults){
                Log.d("Result ====>", calendario.toString());
            }
        }
    }

    /**
     * Horizontal setup: items are forced to about a quarter of the recycler width, a scroll
     * listener wraps the position, and autoScroll starts the motion.
     */
    private void initRecyclerView() {

        rvMovies.setHasFixedSize(true);
        rvMovies.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                // force width of viewHolder here, this will override layout_width from xml
                lp.width = (int) (getWidth()/4.05);
                // With a 1920 px wide recycler each item is (int)(1920/4.05) = 474 px, so four fit
                // with 24 px of the fifth showing; returning true keeps the adjusted params
                // accepted.
                return true;
            }
        });
        mAdapter = new MoviesAdapter(movieList, getApplicationContext(), false);
        rvMovies.setItemAnimator(new DefaultItemAnimator());
        rvMovies.setAdapter(mAdapter);
        // Kept in a field so the scroll listener can read the first visible position without
        // casting on each call.
        layoutManager = (LinearLayoutManager) rvMovies.getLayoutManager();
        rvMovies.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int position = layoutManager.findFirstVisibleItemPosition();

                // With five movies, a first visible position of 5, 10 and so on snaps back to 0;
                // position 0 itself is excluded so the jump does not repeat at the start.
                if(position != 0 && (position % movieList.size() == 0)){
                    rvMovies.getLayoutManager().scrollToPosition(0);
                }

            }
        });

        this.autoScroll();
    }

    private void initVerticalRecyclerView() {

        rvMovies.setHasFixedSize(true);
        rvMovies.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                // force height of viewHolder here, this will override layout_height from xml
                lp.height = (int) (getHeight() / 3.05);
                // For a 1080 px tall recycler each item is (int)(1080/3.05) = 354 px, three of
                // them filling 1062 px.
                return true;
            }
        });
        mAdapter = new MoviesAdapter(movieList, getApplicationContext(), true);
        rvMovies.setItemAnimator(new DefaultItemAnimator());
        rvMovies.setAdapter(mAdapter);
        layoutManager = (LinearLayoutManager) rvMovies.getLayoutManager();
        rvMovies.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int position = layoutManager.findFirstVisibleItemPosition();
                if(position != 0 && (position % movieList.size() == 0)){
                    rvMovies.getLayoutManager().scrollToPosition(0);
                }

            }
        });

        this.autoScrollVertical();
    }

    /**
     * Same as initRecyclerView but with CenterZoomLayoutManager and the activity itself as adapter
     * context; the cast into the LinearLayoutManager field compiles because
     * CenterZoomLayoutManager is assignable to it.
     */
    private void initAnimateRecyclerView() {

        rvMovies.setHasFixedSize(true);
        rvMovies.setLayoutManager(new CenterZoomLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                // force width of viewHolder here, this will override layout_width from xml
                lp.width = (int) (getWidth()/4.05);
                return true;
            }
        });
        mAdapter = new MoviesAdapter(movieList, this, false);
        rvMovies.setItemAnimator(new DefaultItemAnimator());
        rvMovies.setAdapter(mAdapter);
        layoutManager = (CenterZoomLayoutManager) rvMovies.getLayoutManager();
        rvMovies.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int position = layoutManager.findFirstVisibleItemPosition();

                if(position != 0 && (position % movieList.size() == 0)){
                    rvMovies.getLayoutManager().scrollToPosition(0);
                }

            }
        });

        this.autoScroll();
    }

    /**
     * Each call starts another independent loop on the shared handler, so two calls would double
     * the scroll speed.
     */
    public void autoScroll(){
        final Runnable runnable = new Runnable() {
            public void run() {
                rvMovies.scrollBy(2,0);
                // Reposts with no delay, which scrolls 2 px on every main-loop pass until
                // onDestroy removes the callback.
                handler.postDelayed(this, 0);

            }
        };
        handler.postDelayed(runnable, 0);
    }

    /**
     * Vertical counterpart of autoScroll, moving 2 px down on each pass.
     */
    public void autoScrollVertical(){
        final Runnable runnable = new Runnable() {
            public void run() {
                rvMovies.scrollBy(0,2);
                handler.postDelayed(this, 0);

            }
        };
        handler.postDelayed(runnable, 0);
    }

    /**
     * First update comes after 10 ms, then the text reads like "HORA: 09:05:03" in 24-hour form;
     * Locale.US keeps the digits ASCII.
     */
    public void setDynamicHour() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvHour.setText("HORA: " + new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date()));
                // Updates the clock every second until onDestroy.
                handler.postDelayed(this, 1000);
            }
        }, 10);
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending runnable on the handler, stopping both
     * the scroll and clock loops before realm, and with it realmResults, is closed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        realm.close();
    }

}
