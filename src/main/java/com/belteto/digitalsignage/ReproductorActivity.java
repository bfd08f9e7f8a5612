/*
 * Runs a full-screen signage player that shows the items of one Realm playlist, one fragment at a
 * time, each for its own duration. onCreate picks the list, either the stored default or a
 * scheduled one passed in the intent, builds one fragment per item with initFragments, then starts
 * mStatusChecker. mStatusChecker is a Handler loop: each tick calls initList to re-read the list,
 * show the fragment at indexContent and set the delay before the next tick. A SCREENSHOT broadcast
 * makes the player capture its window, save it as a JPEG and upload it in the background.
 * onDestroy stops the loop and releases the wake lock, and for a normal close it goes back to
 * login and records a closing event.
 */
package com.belteto.digitalsignage;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belteto.digitalsignage.contenidos_fragments.ForecastFragment;
import com.belteto.digitalsignage.contenidos_fragments.IContenido;
import com.belteto.digitalsignage.contenidos_fragments.ImagenFragment;
import com.belteto.digitalsignage.contenidos_fragments.InstagramFragment;
import com.belteto.digitalsignage.contenidos_fragments.MoviesFragment;
import com.belteto.digitalsignage.contenidos_fragments.ProductosFragment;
import com.belteto.digitalsignage.contenidos_fragments.ProgramacionFragment;
import com.belteto.digitalsignage.contenidos_fragments.TrailerFragment2;
import com.belteto.digitalsignage.contenidos_fragments.TrailerFragmentVersionVieja;
import com.belteto.digitalsignage.contenidos_fragments.TrailerVerticalFragment;
import com.belteto.digitalsignage.contenidos_fragments.TweetFragment;
import com.belteto.digitalsignage.contenidos_fragments.VideoFragment2;
import com.belteto.digitalsignage.modelo.Contenido;
import com.belteto.digitalsignage.modelo.Evento;
import com.belteto.digitalsignage.modelo.ListaReproduccion;
import com.belteto.digitalsignage.util.AppPreferences;
import com.belteto.digitalsignage.util.AppUtils;
import com.belteto.digitalsignage.util.ApplicationData;
import com.belteto.digitalsignage.util.CreateEvent;
import com.belteto.digitalsignage.util.ServiceSync;
import com.belteto.digitalsignage.util.TareaAsyncEnviarEvento;
import com.belteto.digitalsignage.webservices.ApiClient;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;

public class ReproductorActivity extends FragmentActivity {
    private Realm realm;
    /**
     * Delay in milliseconds before the next tick; it stays 0 until initList shows the first item,
     * then holds the duration of the item just shown.
     */
    private int mInterval = 0;
    private Handler mHandler;
    /**
     * indexContent is the position of the next item to show, and totalContent is the list size
     * taken when the fragments were last built; the loop wraps when the first reaches the second.
     */
    private int indexContent, totalContent;
    private ListaReproduccion playList;
    /**
     * Parallel to playList.getContenidos(): entry i is the fragment for item i and may be null
     * when its data could not be parsed, so positions must stay aligned.
     */
    private ArrayList<IContenido> fragmentArrayList;
    /**
     * True only when the intent carried a list id, meaning this run plays a scheduled list and
     * hands back to the default player after one full pass.
     */
    private boolean isProgramming = false;
    private FragmentManager fragmentManager;
    /**
     * Intent extra key for a scheduled list id; its presence alone marks a scheduled run.
     */
    private static String LIST_ID = "ID_LISTA";
    /** The newest player; an older one that it replaces is not closed by the user. */
    private static ReproductorActivity actual;

    /**
     * Screen-dim wake lock held for at most ten minutes from onCreate and released in onDestroy if
     * still held.
     */
    protected PowerManager.WakeLock mWakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Log.e("ReproductorActivity =>", "Here");
        // Listens for the SCREENSHOT action from inside the app only; the receiver is unregistered
        // in onDestroy, so each created player must reach onDestroy to avoid leaking it.
        ContextCompat.registerReceiver(this, broadcastReceiver, new IntentFilter("SCREENSHOT"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        /* Quitar el boton home, back y overview apps*/
        View decorView = getWindow().getDecorView();
        // KitKat and later get immersive mode with navigation and status bars hidden; older
        // versions can only dim the bars with low profile.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            decorView.setSystemUiVisibility(uiOptions);
        }else{
            View contentView = findViewById(android.R.id.content);
            contentView.setSystemUiVisibility(View.VISIBLE);

            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }

        // Lollipop and later are locked to landscape, older devices to portrait.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_reproductor);
        // Marking the player active and recording it as actual before anything else lets onDestroy
        // of a replaced player see that a newer one took over.
        ApplicationData.setReproductorActivo(getApplicationContext(), true);
        actual = this;

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "Player:WakeLock");
        // The timeout releases the lock by itself after ten minutes, so the screen is only held on
        // for that long after start.
        mWakeLock.acquire(10*60*1000L /*10 minutes*/);

        Realm.init(getApplicationContext());
        RealmConfiguration config = AppUtils.getConfiguration(getApplicationContext());
        // Sets the default configuration before getDefaultInstance, so both this instance and the
        // one opened in onDestroy use the app's Realm settings.
        Realm.setDefaultConfiguration(config);
        realm = Realm.getDefaultInstance();
        int idLista = ApplicationData.getIdListaReproduccion(getApplicationContext());
        if (getIntent().hasExtra(LIST_ID)) {
            // A scheduled id replaces the default one; a missing value would read as 0.
            idLista = getIntent().getIntExtra(LIST_ID, 0);
            isProgramming = true;
            ApplicationData.setProgramacionActiva(getApplicationContext(), true);
        }
        RealmResults<ListaReproduccion> results = realm.where(ListaReproduccion.class)
                .equalTo("id", idLista)
                .findAll();
        // A found but empty list starts no loop and does not go to sync either, so the screen
        // stays blank until the activity is closed.
        if (results.size() > 0) {
            playList = results.get(0);
            if (playList != null && playList.getContenidos().size() > 0) {
                totalContent = playList.getContenidos().size();
                mHandler = new Handler();
                indexContent = 0;
                // Fragments must exist before the first tick, since initList reads them by index.
                initFragments();
                startRepeatingTask();
            }
        } else {
            Intent sincronizacion = new Intent(this, SincronizacionActivity.class);
            // With no stored list there is nothing to play, so the player clears the task, opens
            // sync and finishes.
            sincronizacion.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(sincronizacion);
            this.finish();
        }
        // Sync in an hour and a half
        long syncDelay = 1000 * 60 * 90;
        AlarmManager am = (AlarmManager) this
                .getSystemService(Context.ALARM_SERVICE);
        Intent syncIntent = new Intent(this, ServiceSync.class);
        // The same request code and intent give an equal PendingIntent, so each new player
        // replaces the pending alarm instead of adding another; ServiceSync therefore runs ninety
        // minutes after the latest player start.
        PendingIntent pi = PendingIntent.getService(this, 9760, syncIntent, 0);
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
                + syncDelay, pi);
    }
    /**
     * onReceive runs on the main thread, which is where the window's view has to be drawn into a
     * bitmap.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent)
        {
            takeScreenshot();
        }
    };
    private void takeScreenshot() {
        Date now = new Date();
        android.text.format.DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);

        try {
            // image naming and path  to include sd card  appending name you choose for file
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + now + ".jpg";

            // create bitmap screen capture
            View v1 = getWindow().getDecorView().getRootView();
            // The drawing cache is turned on only long enough to copy it into a new bitmap, then
            // turned off again.
            v1.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);

            File imageFile = new File(mPath);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            // The saved file and the uploaded string are two separate JPEG compressions of the
            // same bitmap, both at quality 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();
            // Base64.DEFAULT wraps the output with line breaks, and the data URI prefix is added
            // in front of it.
            String base64 = "data:image/jpeg;base64," + getBase64(bitmap);
            int id = ApplicationData.getId(this);
            // Upload runs off the main thread; the task keeps only a weak reference so it does not
            // keep a finished player alive.
            new SendScreenshotTask(this, id, base64).execute();

        } catch (Throwable e) {
            // Several error may come out with file handling or OOM
            e.printStackTrace();
        }
    }
    private String getBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] byteArrayImage = baos.toByteArray();
        return Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
    }
    /**
     * Sends one screenshot to the API and only logs the outcome; a failure is never retried.
     */
    private static class SendScreenshotTask extends AsyncTask<Void, Void, String> {
        private WeakReference<ReproductorActivity> activityReference;
        private long deviceId;
        private String base64;
        private String message = "";
        SendScreenshotTask(ReproductorActivity context, long deviceId, String base64) {
            activityReference = new WeakReference<>(context);
            this.deviceId = deviceId;
            this.base64 = base64;
        }
        @Override
        protected String doInBackground(Void... voids) {
            ReproductorActivity activity = activityReference.get();
            try {
                boolean res = new ApiClient().sendScreenshot(activity, deviceId, base64);
                if (res) {
                    Log.v("Take screenshot ===>", "Success");
                } else {
                    Log.v("Take screenshot ===>", "Fail");
                }

            } catch (Exception e) {
                // message stays empty on success or a false result and only carries text when the
                // call throws.
                message = "Error :" + e.getMessage();
            }
            Log.v("Take screenshot ===>", "Do in background");
            return message;
        }

        @Override
        protected void onPostExecute(String message) {
            ReproductorActivity activity = activityReference.get();
            // Nothing is done after a finished or collected player, apart from skipping the log.
            if (activity == null || activity.isFinishing()) return;
            Log.v("Take screenshot ===>", "Post execute");
        }
    }

    /**
     * One tick of the playback loop: wrap at the end of the list, check the device is still
     * registered, show the next item, then repost itself after mInterval.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            try {
                if (indexContent == totalContent) {
                    indexContent = 0;
                    // After a full pass, a scheduled run starts a fresh player without the list
                    // extra, so the new one plays the default list; onDestroy of this one then
                    // clears the scheduled flag.
                    if (isProgramming) {
                        Intent reproductor = new Intent(getApplicationContext(), ReproductorActivity.class);
                        reproductor.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(reproductor);
                        finish();
                    }
                }

                long deviceId = ApplicationData.getId(getApplicationContext());
                // An id of 0 means the device is no longer registered, so the player goes to login
                // with a request to reset all data and finishes; the rest of this tick still runs
                // until onDestroy removes the callbacks.
                if (deviceId == 0) {
                    Intent login = new Intent(getApplicationContext(), LoginActivity.class);
                    login.putExtra("reset_all_data", true);
                    login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(login);
                    finish();
                }
                initList();
            } catch (Exception e) {
                // Any Exception from the cycle, for example an index past the end of a list that
                // shrank after a resync, builds the fragments again from the list as it is now,
                // which plays from its first item at the next tick.
                indexContent = 0;
                // Uses playList as initList last refreshed it, so the rebuilt fragments match the
                // current list.
                totalContent = playList.getContenidos().size();
                initFragments();
            } catch (Throwable e) {
                // Errors that are not Exceptions still reschedule the loop before they propagate,
                // so a failing tick does not stop playback.
                mHandler.postDelayed(mStatusChecker, mInterval);
                throw e;
            }
            mHandler.postDelayed(mStatusChecker, mInterval);
        }
    };

    /**
     * The first tick runs at once inside onCreate, so the first item appears with no delay and
     * sets the interval for the second.
     */
    void startRepeatingTask() {
        mStatusChecker.run();
    }

    /**
     * Shows the item at indexContent and prepares the next tick; it does nothing when the realm is
     * closed or holds nothing, or when no list is loaded.
     */
    private void initList() {
        if (realm.isClosed() || playList == null) {
            return;
        }
        if (realm.isEmpty()) {
            return;
        }

        // A scheduled run plays the list of its intent, as onCreate chose it.
        int idLista = getIntent().getIntExtra(LIST_ID, ApplicationData.getIdListaReproduccion(getApplicationContext()));
        RealmResults<ListaReproduccion> results = realm.where(ListaReproduccion.class)
                .equalTo("id", idLista)
                .findAll();
        if (results.size() > 0) {
            playList = results.get(0);
        }
        if (playList != null) {
            // The item comes from the current list but its fragment comes from fragmentArrayList,
            // which was built from the list as it was at the last initFragments.
            Contenido contenido = playList.getContenidos().get(indexContent);
            fragmentManager = getSupportFragmentManager();
            // An item with no content type advances neither index nor interval, so the same item
            // is tried again after the previous delay.
            if (contenido != null && contenido.getContentType() != null) {
                Fragment fragment = null;
                switch (contenido.getContentType()) {
                    case VIDEO:
                        fragment = (VideoFragment2) fragmentArrayList.get(indexContent);
                        break;
                    case TRAILER:
                        // The version test must match the one in initFragments exactly (API 17
                        // only); otherwise the cast fails and the loop rebuilds the fragments.
                        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            fragment = (TrailerFragmentVersionVieja) fragmentArrayList.get(indexContent);
                        } else {
                            fragment = (TrailerFragment2) fragmentArrayList.get(indexContent);
                        }
                        break;
                    case TRAILER_VERTICAL:
                        fragment = (TrailerVerticalFragment) fragmentArrayList.get(indexContent);
                        break;
                    case IMAGEN:
                        fragment = (ImagenFragment) fragmentArrayList.get(indexContent);
                        break;
                    case PRODUCTOS:
                        fragment = (ProductosFragment) fragmentArrayList.get(indexContent);
                        break;
                    case CARTELERA:
                        fragment = (MoviesFragment) fragmentArrayList.get(indexContent);
                        break;
                    case PROGRAMACION:
                        fragment = (ProgramacionFragment) fragmentArrayList.get(indexContent);
                        break;
                    case TWITTER_HASHTAG:
                        fragment = (TweetFragment) fragmentArrayList.get(indexContent);
                        break;
                    case TWITTER_TIMELINE:
                        fragment = (TweetFragment) fragmentArrayList.get(indexContent);
                        break;
                    case TWITTER_USERLINE:
                        fragment = (TweetFragment) fragmentArrayList.get(indexContent);
                        break;
                    case INSTAGRAM:
                        fragment = (InstagramFragment) fragmentArrayList.get(indexContent);
                        break;
                    case FORECAST:
                        fragment = (ForecastFragment) fragmentArrayList.get(indexContent);
                        break;
                }

                // A null fragment leaves the previous fragment on screen for this item's duration.
                loadFragment(fragment);

                indexContent++;
                // Duration is in minutes; for example a duration of 2 gives 2 * 60 * 1000 = 120000
                // ms before the next tick.
                mInterval = (int) (contenido.getDuracion() * 60 * 1000);
            }
        }
    }

    /**
     * Replaces whatever fragment is in the container; the container keeps only the newest one.
     */
    private void loadFragment(Fragment fragment) {
        if (fragment != null) {
            fragmentManager.beginTransaction().replace(R.id.fragment_container, fragment)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).commit();
        }
    }

    /**
     * Builds a fresh fragment per item from its dato string, whose fields are separated by "_:_";
     * playList must be set first.
     */
    private void initFragments() {
        fragmentArrayList = new ArrayList<>();
        for (Contenido contenido : playList.getContenidos()) {
            Fragment fragment = null;
            switch (contenido.getContentType()) {
                case VIDEO:
                    fragment = VideoFragment2.newInstance(contenido.getDato());
                    break;
                case TRAILER:
                    String[] trailerData = contenido.getDato().split("_:_");
                    String[] idYoutube = trailerData[0].split("-");
                    // A trailer needs a second field and a "-" in the first, otherwise it gets no
                    // fragment; for dato "a-b_:_c" the fragment gets "c", the item id and "b".
                    if (trailerData.length > 1 && idYoutube.length > 1) {
                        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            fragment = TrailerFragmentVersionVieja.newInstance(trailerData[1], contenido.getId(), idYoutube[1]);
                        } else {
                            fragment = TrailerFragment2.newInstance(trailerData[1], contenido.getId(), idYoutube[1]);
                        }
                    }
                    break;
                case TRAILER_VERTICAL:
                    String[] dato = contenido.getDato().split("_:_");
                    // dato needs at least five fields and dato[0] needs a "-"; like a trailer, one
                    // missing either gets no fragment.
                    String[] id = dato[0].split("-");
                    String sorting = "";
                    // The fourth field, a sort order, is optional and defaults to an empty string.
                    if (dato.length > 3)
                        sorting = dato[3];
                    if (dato.length > 4 && id.length > 1) {
                        fragment = TrailerVerticalFragment.newInstance(dato[2], contenido.getId(), id[1], dato[1], sorting, dato[4]);
                    }
                    break;
                case IMAGEN:
                    fragment = ImagenFragment.newInstance(contenido.getDato());
                    break;
                case PRODUCTOS:
                    String[] idProductos = contenido.getDato().split("_:_");
                    // The last argument is true on a vertical screen and false on a horizontal
                    // one.
                    if(ApplicationData.esHorizontal(getApplicationContext())) {
                        fragment = ProductosFragment.newInstance(idProductos[0], contenido.getId(), false);
                    }else{
                        fragment = ProductosFragment.newInstance(idProductos[0], contenido.getId(), true);
                    }
                    break;
                case CARTELERA:
                    String[] id_cine = contenido.getDato().split("_:_");
                    // Without movies loaded in AppPreferences the schedule item gets no fragment
                    // and shows nothing new when its turn comes.
                    if (AppPreferences.getInstance().getMovies() != null && !AppPreferences.getInstance().getMovies().isEmpty()) {
                        if(ApplicationData.esHorizontal(getApplicationContext())) {
                            fragment = MoviesFragment.newInstance(id_cine[0], contenido.getId(),false);
                        }else{
                            fragment = MoviesFragment.newInstance(id_cine[0], contenido.getId(),true);
                        }
                    }
                    break;
                case PROGRAMACION:
                    String[] idPrograma = contenido.getDato().split("_:_");
                    // Only the first field is used, as the program id.
                    fragment = ProgramacionFragment.newInstance(idPrograma[0], contenido.getId());
                    break;
                case TWITTER_HASHTAG:
                    // The three Twitter types take the same three dato fields but pass them to
                    // newInstance in different argument orders, ending with HASHTAG, TIMELINE or USERLINE.
                    // Keep each order as written.
                    fragment = TweetFragment.newInstance(contenido.getDato().split("_:_")[0],
                            contenido.getDato().split("_:_")[1],
                            contenido.getDato().split("_:_")[2],
                            20,
                            contenido.getDuracion(),
                            TweetFragment.HASHTAG);
                    break;
                case TWITTER_TIMELINE:
                    fragment = TweetFragment.newInstance(contenido.getDato().split("_:_")[0],
                            contenido.getDato().split("_:_")[1],
                            contenido.getDuracion(),
                            20,
                            contenido.getDato().split("_:_")[2],
                            TweetFragment.TIMELINE);
                    break;
                case TWITTER_USERLINE:
                    fragment = TweetFragment.newInstance(contenido.getDato().split("_:_")[0],
                            contenido.getDato().split("_:_")[1],
                            20,
                            contenido.getDato().split("_:_")[2],
                            contenido.getDuracion(),
                            TweetFragment.USERLINE);
                    break;
                case INSTAGRAM:
                    String instagramToken = "YOUR_INSTAGRAM_ACCESS_TOKEN";
                    // Both Instagram and forecast fragments get fixed arguments and ignore the
                    // item's dato.
                    fragment = InstagramFragment.newInstance(instagramToken, 10, 1.0, "");
                    break;
                case FORECAST:
                    fragment = ForecastFragment.newInstance(1.0);
                    break;
            }
            ((ArrayList) fragmentArrayList).add(fragment);
        }
    }

    @Override
    public void onBackPressed() {
        // Back ends the player and goes through onDestroy, where a normal close returns to login.
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A wall or a scheduled list must not stay behind in the background, so the player
        // finishes as soon as it is paused in those modes.
        if (ApplicationData.isWallActivo(getApplicationContext())
                || ApplicationData.isProgramacionActiva(getApplicationContext())) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        freeMemory();
        // Pairs with the registration in onCreate.
        unregisterReceiver(broadcastReceiver);
        if (mWakeLock != null) {
            Log.v("ReproductorActivity", "Releasing wakelock");
            try {
                // isHeld guards against releasing a lock whose ten-minute timeout has already
                // ended it.
                if (mWakeLock.isHeld()) {
                    mWakeLock.release();
                }
            } catch (Throwable th) {
                // ignoring this exception, probably wakeLock was already released
            }
        } else {
            Log.e("ReproductorActivity","Wakelock reference is null");
        }
        // Only a normal player close returns to login and records a REPRODUCTOR_CERRADO event.
        // Wall and scheduled closes skip this, and so does a player that a newer one replaced
        // (a sync clears the task when it hands on to the new player).
        if (actual == this && !ApplicationData.isWallActivo(getApplicationContext()) && !ApplicationData.isProgramacionActiva(getApplicationContext())) {
            Intent login = new Intent(this, LoginActivity.class);
            login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(login);
            ApplicationData.setReproductorActivo(getApplicationContext(), false);

            Realm.init(getApplicationContext());
            // A separate short-lived instance, opened and closed here, so the event is written
            // regardless of the field instance, which is closed below.
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();

            Evento evento = CreateEvent.getEvent(this, true);
            evento.setReproductorActivo(true);
            evento.setTipo("REPRODUCTOR_CERRADO");
            evento.setDescripcion("El reproductor se ha cerrado.");

            realm.copyToRealm(evento);
            realm.commitTransaction();
            realm.close();

            // Sends stored events to the server in the background, including the one just written.
            new TareaAsyncEnviarEvento(getApplicationContext()).execute();
        }

        // Cleared on every destroy, so a scheduled player does not leave the flag set for the next
        // one.
        ApplicationData.setProgramacionActiva(getApplicationContext(), false);

        // The loop ends with the player, and so does its realm.
        if (mHandler != null) {
            mHandler.removeCallbacks(mStatusChecker);
        }
        // Closed after the loop is stopped; initList also returns early on a closed realm.
        realm.close();
        super.onDestroy();
    }
    public void freeMemory()
    {
        // Asks the runtime to run pending finalizers and to collect garbage; both are requests
        // that the runtime may delay or skip.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }
}
