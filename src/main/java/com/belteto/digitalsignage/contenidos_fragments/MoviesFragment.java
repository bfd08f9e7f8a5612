/*
 * Shows a movie listing as an endlessly auto-scrolling signage content, either as a horizontal
 * strip or as a vertical panel rotated -90° with a ticking clock. newInstance packs the arguments
 * that onCreate reads. onCreateView then inflates the matching layout, registers for
 * UPDATE_SCHEDULE broadcasts, loads movies from AppPreferences, builds the RecyclerView and starts
 * a Handler loop that scrolls it a pixel at a time, and finally stores and sends a PLAYING_MOVIES
 * event. Broadcast updates change sold-out flags in movieList, which the adapter shares, then save
 * the list and refresh the view. onPause and onResume stop and restart the loops, and onDestroy
 * unregisters the receiver and removes every pending callback.
 */
package com.belteto.digitalsignage.contenidos_fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belteto.digitalsignage.MoviesAdapter;
import com.belteto.digitalsignage.R;
import com.belteto.digitalsignage.modelo.Evento;
import com.belteto.digitalsignage.modelo.Function;
import com.belteto.digitalsignage.modelo.Movie;
import com.belteto.digitalsignage.modelo.UpdateFunction;
import com.belteto.digitalsignage.util.AppPreferences;
import com.belteto.digitalsignage.util.CenterZoomLayoutManager;
import com.belteto.digitalsignage.util.CreateEvent;
import com.belteto.digitalsignage.util.TareaAsyncEnviarEvento;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MoviesFragment extends Fragment implements IContenido {

    /**
     * Chooses the layout, the scroll direction and the row or column sizing, and decides whether
     * the clock runs.
     */
    private boolean isVertical;
    private String urlImagen;
    private long contentId;
    /**
     * Replaced by populateList before any adapter is built, so the adapter and the broadcast
     * updates work on the same list object.
     */
    private List<Movie> movieList = new ArrayList<>();
    private RecyclerView rvMovies;
    /**
     * Cached cast of the RecyclerView's manager, read by the wrap-around scroll listener on every
     * scroll.
     */
    private LinearLayoutManager layoutManager;
    private MoviesAdapter mAdapter;
    /**
     * handler/runnable drive the horizontal loop and mHandler/mRunnable the vertical one; only the
     * pair for the current orientation is created, so the other stays null and the null checks
     * skip it.
     */
    private Handler handler, mHandler, clockHandler;
    private Runnable runnable, mRunnable;

    private TextView tvHour;
    private RealmResults<Movie> realmResults;
    /**
     * Set in onPause so that onResume restarts the loops only after a real pause; on the first
     * resume onCreateView has already started them, and posting again would run two loops at once.
     */
    private boolean pausado;

    public MoviesFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param urlImagen url de la imagen.
     * @param contentId id del contenido.
     * @param vertical  whether the vertical layout is used.
     * @return A new instance of fragment MoviesFragment.
     */
    public static MoviesFragment newInstance(String urlImagen, long contentId, boolean vertical) {
        // The bundle keys must match the ones onCreate reads back.
        MoviesFragment fragment = new MoviesFragment();
        Bundle args = new Bundle();
        args.putString("URL_IMAGEN", urlImagen);
        args.putLong("ID_CONTENIDO", contentId);
        args.putBoolean("VERTICAL", vertical);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Receives schedule changes for a single function of a movie and applies them to the list on
     * screen.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Object extra = intent.getSerializableExtra("FUNCTION");
            // A missing extra gives null, which fails instanceof, so broadcasts without an
            // UpdateFunction are ignored.
            if (!(extra instanceof UpdateFunction)) {
                return;
            }
            UpdateFunction function = (UpdateFunction) extra;
            updateSchedule(function);
            Log.d("Function =====>", function.toString());
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults (false, null, 0), so the horizontal
        // layout is used.
        if (getArguments() != null) {
            urlImagen = getArguments().getString("URL_IMAGEN");
            contentId = getArguments().getLong("ID_CONTENIDO");
            isVertical = getArguments().getBoolean("VERTICAL");
        }
        Realm realm = Realm.getDefaultInstance();
        realmResults = realm.where(Movie.class).findAll();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Log.e("Movies fragment ==>", "Here");
        View view;

        if (!isVertical) {
            view = inflater.inflate(R.layout.fragment_cartelera, container, false);
            Log.d("Horizontal ==>", "Yes");

        } else {
            view = inflater.inflate(R.layout.fragment_cartelera_vertical, container, false);
            Log.d("Vertical ==>", "Yes");

            // tvHour only exists in the vertical layout, which is why the clock is started only in
            // this branch.
            tvHour = view.findViewById(R.id.tvHour);
            setDynamicHour();
            rotateView(view);

        }

        // RECEIVER_NOT_EXPORTED keeps other apps from delivering to this receiver; onDestroy
        // undoes this registration.
        if (getActivity() != null) {
            ContextCompat.registerReceiver(getActivity(), broadcastReceiver,
                    new IntentFilter("UPDATE_SCHEDULE"), ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        rvMovies = view.findViewById(R.id.rvMovies);

        // Must run before the recycler setup, because each adapter is built from the movieList
        // reference current at that moment.
        populateList();
        if (!isVertical)
            initRecyclerView();
        else
            initVerticalRecyclerView();


        //Se añade un evento cuando el reproductor comienza a ejecutar un contenido o video
        Realm realm = Realm.getDefaultInstance();
        // Realm writes need an open transaction; copyToRealm stores a managed copy of the event
        // before the instance is closed, and the send task is started only afterwards.
        realm.beginTransaction();
        Evento evento = CreateEvent.getEvent(getActivity(), true);
        evento.setReproductorActivo(true);
        evento.setTipo("PLAYING_MOVIES");
        evento.setDescripcion("Playing movies: ");
        realm.copyToRealm(evento);
        realm.commitTransaction();
        realm.close();

        //Se envía el evento por AsyncTask.
        new TareaAsyncEnviarEvento(getActivity().getApplicationContext()).execute();

        return view;
    }

    /**
     * Every movie whose id equals the update's movie id is processed. For example, movieId 7 with
     * functionId 3 and soldOut true marks function 3 of movie 7 as sold out.
     */
    private void updateSchedule(UpdateFunction function) {
        for (Movie movie : movieList) {
            if (movie.getId() == function.getMovieId()) {
                setFunctionsUpdated(movie, function);
            }
        }
    }

    /**
     * The list is saved and the adapter refreshed even when no function id matched, and this
     * happens once for each matching movie.
     */
    private void setFunctionsUpdated(Movie movie, UpdateFunction function) {
        for (Function schedule : movie.getFunctionList()) {
            if (schedule.getId() == function.getFunctionId()) {
                schedule.setSoldOut(function.isSoldOut());
                Log.d("Function updated =====>", schedule.getHour());
            }
        }
        AppPreferences.getInstance().setMovies(movieList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Swaps width and height of lyContent and rotates it about its centre. For example, on a
     * 1920x1080 screen the offset is (1920-1080)/2 = 420. The panel is 1080 wide and 1920 tall
     * with its centre at (540, 960), and shifting it by +420 and -420 moves that centre to (960,
     * 540), the screen centre. The rotated portrait panel then fills the landscape display.
     */
    private void rotateView(View view) {
        LinearLayout lyContent = view.findViewById(R.id.lyContent);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        int offset = (width - height) / 2;

        lyContent.setLayoutParams(new FrameLayout.LayoutParams(height, width));
        lyContent.setRotation(-90f);
        lyContent.setTranslationX(offset);
        lyContent.setTranslationY(-offset);
    }

    /**
     * Only reassigns movieList and logs names; it never shows anything on screen.
     */
    private void populateList() {
        movieList = AppPreferences.getInstance().getMovies();
        if (movieList != null && !movieList.isEmpty()) {
            for (Movie movie : movieList) {

                if (movie.getName() != null) {
                    Log.d("Result ====>", movie.getName());
                }
            }
        }
    }

    private void initRecyclerView() {
        rvMovies.setHasFixedSize(true);

        LinearLayoutManager manager
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                // force width of each child
                int width = getWidth();
                // Each child is forced to about a quarter of the recycler width. For example, 1920
                // px gives 474 px per item, which shows four posters plus a sliver of the fifth.
                // Returning true accepts the params after changing them.
                lp.width = (int) (width / 4.05);
                return true;
            }
        };

        rvMovies.setLayoutManager(manager);

        mAdapter = new MoviesAdapter(movieList, getActivity().getApplicationContext(), false);

        rvMovies.setItemAnimator(new DefaultItemAnimator());
        rvMovies.setAdapter(mAdapter);

        layoutManager = (LinearLayoutManager) rvMovies.getLayoutManager();

        // When the first visible position is a nonzero multiple of movieList.size(), for example
        // 10 with 5 movies, the view jumps back to position 0 so the scroll starts over. Position
        // 0 itself is excluded so that the starting state does not trigger a jump.
        rvMovies.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                if (firstVisible != 0) {
                    if (firstVisible % movieList.size() == 0) {
                        rvMovies.getLayoutManager().scrollToPosition(0);
                    }
                }
            }
        });

        autoScroll();
    }

    private void initVerticalRecyclerView() {
        rvMovies.setHasFixedSize(true);

        RecyclerView.LayoutManager manager
                = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                int height = getHeight();
                // Each row gets the recycler height divided by 2.55. For example, 1920 px gives
                // 752 px per row, about two and a half rows visible.
                lp.height = (int) (height / 2.55);
                return true;
            }
        };

        rvMovies.setLayoutManager(manager);

        mAdapter = new MoviesAdapter(movieList, getActivity().getApplicationContext(), true);

        rvMovies.setItemAnimator(new DefaultItemAnimator());
        rvMovies.setAdapter(mAdapter);

        layoutManager = (LinearLayoutManager) rvMovies.getLayoutManager();

        rvMovies.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                if (firstVisible != 0) {
                    if (firstVisible % movieList.size() == 0) {
                        rvMovies.getLayoutManager().scrollToPosition(0);
                    }
                }
            }
        });

        autoScrollVertical();
    }

    /**
     * Same setup as initRecyclerView but with CenterZoomLayoutManager. Assigning it to
     * layoutManager compiles only because that class extends LinearLayoutManager.
     */
    private void initAnimateRecyclerView() {
        rvMovies.setHasFixedSize(true);

        RecyclerView.LayoutManager manager
                = new CenterZoomLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                // force width of each child
                int width = getWidth();
                lp.width = (int) (width / 4.05);
                return true;
            }
        };

        rvMovies.setLayoutManager(manager);

        mAdapter = new MoviesAdapter(movieList, getActivity().getApplicationContext(), false);

        rvMovies.setItemAnimator(new DefaultItemAnimator());
        rvMovies.setAdapter(mAdapter);

        layoutManager = (CenterZoomLayoutManager) rvMovies.getLayoutManager();

        rvMovies.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                if (firstVisible != 0) {
                    if (firstVisible % movieList.size() == 0) {
                        rvMovies.getLayoutManager().scrollToPosition(0);
                    }
                }
            }
        });

        autoScroll();
    }

    /**
     * Each run scrolls 1 px and reposts itself with no delay, so scrolling continues as fast as
     * the main looper processes messages until onPause or onDestroy removes the runnable. The
     * catch covers only the setup, not later runs.
     */
    private void autoScroll() {
        try {
            handler = new Handler();
            runnable = new Runnable() {
                public void run() {
                    rvMovies.scrollBy(1, 0); // horizontal scrolling 1px
                    handler.postDelayed(this, 0);
                }
            };
            handler.postDelayed(runnable, 0);
        } catch (Exception e) {
        }
    }

    /**
     * Vertical counterpart of autoScroll, scrolling 1 px down on each pass.
     */
    private void autoScrollVertical() {
        try {
            mHandler = new Handler();
            mRunnable = new Runnable() {
                public void run() {
                    rvMovies.scrollBy(0, 1); // vertical scrolling 1px
                    mHandler.postDelayed(this, 0);
                }
            };
            mHandler.postDelayed(mRunnable, 0);
        } catch (Exception e) {
        }
    }


    /**
     * The first tick comes after 10 ms and then one every 1000 ms, in 24-hour HH:mm:ss. Each call
     * creates a new clockHandler, and the anonymous runnable reposts through that field.
     */
    private void setDynamicHour() {
        clockHandler = new Handler(getActivity().getMainLooper());
        clockHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvHour.setText("HORA: " + new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date()));
                                        clockHandler.postDelayed(this, 1000);
                                    }
                                }
                , 10);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Scrolling and the clock stop while the fragment is paused, and onResume starts them
        // again.
        pausado = true;
        // removeCallbacks drops only the pending posts of that runnable. The clock's anonymous
        // runnable is not kept in a field, so it needs removeCallbacksAndMessages(null).
        if (handler != null)
            handler.removeCallbacks(runnable);
        if (mHandler != null)
            mHandler.removeCallbacks(mRunnable);
        if (clockHandler != null)
            clockHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pausado) {
            pausado = false;
            if (handler != null)
                handler.postDelayed(runnable, 0);
            if (mHandler != null)
                mHandler.postDelayed(mRunnable, 0);
            // The clock runnable was not kept, so setDynamicHour builds a new one instead of
            // reposting an old one.
            if (clockHandler != null)
                setDynamicHour();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (getActivity() != null) {
                // unregisterReceiver throws IllegalArgumentException if the receiver is not
                // registered, for example when the activity was null in onCreateView. The
                // exception is caught and logged.
                getActivity().unregisterReceiver(broadcastReceiver);
            }
        } catch (Exception e) {
            Log.e("Error ====>", e.getMessage());
        }

        if (handler != null)
            handler.removeCallbacks(runnable);
        if (mHandler != null)
            mHandler.removeCallbacks(mRunnable);
        if (clockHandler != null)
            clockHandler.removeCallbacksAndMessages(null);
        // The player adds this instance again in its next round, with a new view and new loops.
        pausado = false;
        freeMemory();

    }

    /**
     * runFinalization and gc are only requests to the runtime; the collection may or may not
     * happen.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Type key that IContenido callers use to tell this content apart from other kinds.
     */
    @Override
    public String getTipo() {
        return "MOVIES";
    }
}
