/*
 * Plays one video-wall clip full screen so that this display shows only its own tile of a larger
 * picture. onCreate looks up the VideoWall row whose id comes in the launch intent, sizes the
 * TextureView to the whole wall and shifts it with negative margins according to the row's type
 * and order. When the texture's surface is ready, a MediaPlayer streams the row's URL onto it.
 * When the clip ends or cannot be set up, the activity clears the wall-active flag, starts
 * ReproductorActivity and finishes. A "SCREENSHOT" broadcast meanwhile captures the window to
 * external storage and uploads it as base64, while the wake lock, receiver and Realm instance live
 * from onCreate to onDestroy.
 */
package com.belteto.digitalsignage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.belteto.digitalsignage.modelo.VideoWall;
import com.belteto.digitalsignage.util.ApplicationData;
import com.belteto.digitalsignage.webservices.ApiClient;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class WallVideoActivity extends Activity implements  TextureView.SurfaceTextureListener{

    /**
     * Opened in onCreate and closed last in onDestroy; videoWall is a row read through it, so that
     * row must not be used after the close.
     */
    Realm realm;
    /**
     * Null when no row matches the intent's id; then initView is never called and no video plays.
     */
    private VideoWall videoWall;
    private TextureView textureView;
    /**
     * Created in onSurfaceTextureAvailable and set back to null by the completion listener,
     * volverAlReproductor or onDestroy, each releasing it; onDestroy checks for null so an already
     * released player is not touched again.
     */
    private MediaPlayer mMediaPlayer;

    private static final String TAG = WallVideoActivity.class.getName();
    /**
     * Held for the whole life of the activity so the screen does not switch off while the wall
     * plays.
     */
    protected PowerManager.WakeLock mWakeLock;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, which is why the window setup
        // precedes the layout.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_wall_video);
        Log.d("=========>", "WallVideoActivity");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Only broadcasts with the action "SCREENSHOT" reach the receiver, and from API 33 on
            // only ones sent from inside this app.
            registerReceiver(broadcastReceiver, new IntentFilter("SCREENSHOT"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below it, the app's own signature permission (see the manifest) does the same.
            registerReceiver(broadcastReceiver, new IntentFilter("SCREENSHOT"),
                    getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }

        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
        // Acquired without a timeout, so the screen stays on for the whole playback; onDestroy
        // releases it.
        mWakeLock.acquire();

        // Realm.init must run before getDefaultInstance; it is repeated on every create with the
        // application context.
        Realm.init(this.getApplicationContext());
        realm = Realm.getDefaultInstance();
        // A missing "ID" extra gives 0, which is then matched like any other id.
        int id = getIntent().getIntExtra("ID", 0);
        // Only the first match is used; an empty result leaves videoWall null.
        RealmResults<VideoWall> lista = realm.where(VideoWall.class).equalTo("id", id).findAll();
        if(lista.size() > 0){
            videoWall = lista.get(0);
        }

        if(videoWall != null){
            initView();
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy; with no handler given, each broadcast
     * runs takeScreenshot on the main thread.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            takeScreenshot();
        }
    };

    /**
     * Captures the window's root view as a bitmap, writes it as a JPEG named by Date.toString()
     * under the external storage root, then compresses the same bitmap again through getBase64 and
     * uploads it. Any failure in the capture or the file write is printed and skips the upload.
     */
    private void takeScreenshot() {
        Date now = new Date();
        DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);

        try {
            // image naming and path  to include sd card  appending name you choose for file
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + now + ".jpg";

            // create bitmap screen capture
            View v1 = getWindow().getDecorView().getRootView();
            // The drawing cache only exists while enabled, so the bitmap is taken between the
            // enable and disable calls.
            v1.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(v1.getDrawingCache());
            v1.setDrawingCacheEnabled(false);

            File imageFile = new File(mPath);

            FileOutputStream outputStream = new FileOutputStream(imageFile);
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            outputStream.flush();
            outputStream.close();

            String screenBase64 = getBase64(bitmap);
            // Sube por servicio, fuera del hilo principal
            int id = ApplicationData.getId(this);
            // The id and the base64 string are computed on the main thread and captured by the
            // lambda; only the network call runs on AsyncTask's shared background executor, and a
            // RuntimeException there is printed and dropped.
            AsyncTask.execute(() -> {
                try {
                    // The image is sent as a data URI with a JPEG media type, matching the format
                    // getBase64 produces.
                    new ApiClient().sendScreenshot(getApplicationContext(), id, "data:image/jpeg;base64," + screenBase64);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            });
        } catch (Throwable e) {
            // Several errors may come out with file handling
            e.printStackTrace();
        }
    }

    /**
     * Re-encodes the bitmap as a full-quality JPEG in memory and returns it as Base64 text;
     * Base64.DEFAULT inserts line breaks, so the data URI built in takeScreenshot carries them
     * too.
     */
    private String getBase64(Bitmap bitmap){
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100 /*ignored for PNG*/, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    /**
     * carga la vista
     */
    private void initView() {
        textureView = findViewById(R.id.textureView);
        // The display size in pixels is taken as one screen of the wall; the view is then scaled
        // up from it.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        // Worked example on a 1920x1080 screen: type 3 makes the view 5760x1080, three screens
        // wide, and calculatedMargin then slides it left so each order shows its own third.
        updateTextureViewSize(getWidthVideo(videoWall.getIdTipoVideowall(),width),
                getHeghtVideo(videoWall.getIdTipoVideowall(),height));
        // Playback does not start here; it begins in onSurfaceTextureAvailable once the view's
        // surface exists.
        textureView.setSurfaceTextureListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes each step of onCreate in turn: receiver, player, wall-active flag, wake lock and
        // finally the Realm instance.
        unregisterReceiver(broadcastReceiver);
        if(mMediaPlayer != null){
            try{
                // Wrapped because stop can throw IllegalStateException in some player states; the
                // failure is printed and the rest of onDestroy still runs.
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
                textureView = null;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        ApplicationData.setWallActivo(this.getApplicationContext(),false);
        mWakeLock.release();
        realm.close();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        // Wraps the view's SurfaceTexture in a Surface so the MediaPlayer can draw video frames
        // into the TextureView.
        Surface s = new Surface(surfaceTexture);

        try{

            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(videoWall.getUrlVideo());
            mMediaPlayer.setSurface(s);
            mMediaPlayer.setLooping(false);
            // Preparation runs asynchronously. The listeners below are registered after this call,
            // but since the player was created on the main thread its callbacks are posted to that
            // thread's looper, so none can arrive before this method returns.
            mMediaPlayer.prepareAsync();


            // At the end of the clip, hands the screen back to ReproductorActivity: clears the
            // wall-active flag, frees the player and finishes, so onDestroy later finds
            // mMediaPlayer null and skips its own release.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    Intent reproductor = new Intent(WallVideoActivity.this, ReproductorActivity.class);
                    ApplicationData.setWallActivo(WallVideoActivity.this.getApplicationContext(),false);
                    mMediaPlayer.stop();
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                    textureView = null;
                    reproductor.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(reproductor);
                    finish();
                }
            });

            // Builds a text from the what and extra codes; for example MEDIA_ERROR_SERVER_DIED
            // with MEDIA_ERROR_IO gives "Server connection died. Nro: " plus the what code,
            // followed by ".IO media error".
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    String message;
                    switch (what) {
                        case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                            message = "Server connection died. Nro: " + what;
                            break;
                        case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                            message = "Unknown media playback error. Nro: " + what;
                            break;
                        default:
                            message = "Generic audio playback error. Nro: " + what;
                            break;
                    }
                    switch (extra) {
                        case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                            message += ".Unsupported media content";
                            break;
                        case MediaPlayer.MEDIA_ERROR_MALFORMED:
                            message += ".Media error, malformed";
                            break;
                        case MediaPlayer.MEDIA_ERROR_IO:
                            message += ".IO media error";
                            break;
                        case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                            message += ".Media timeout error";
                            break;
                        default:
                            message += ".Unknown playback error";
                            break;
                    }

                    // Returning false tells MediaPlayer the error was not handled, so it then
                    // calls the completion listener, which returns to the player activity.
                    return false;
                }
            });

            // Playback starts only once preparation succeeds; a failed prepare goes to the error
            // listener instead.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    player.start();

                }
            });
        }catch(IllegalArgumentException e){
            // Each of the four setup exceptions is logged and handled the same way, by returning
            // to the player activity.
            Log.d(TAG, String.valueOf(e));
            volverAlReproductor();
        }
        catch(SecurityException e){
            Log.d(TAG, String.valueOf(e));
            volverAlReproductor();
        }
        catch(IllegalStateException e){
            Log.d(TAG, String.valueOf(e));
            volverAlReproductor();
        }
        catch(IOException e){
            Log.d(TAG, String.valueOf(e));
            volverAlReproductor();
        }
    }

    /**
     * A video that cannot be set or prepared hands the screen back to the player, as its end does.
     */
    private void volverAlReproductor() {
        // Same hand-back as the completion listener but without stop: every exception caught above
        // comes at or before prepareAsync, so the player never started, and mMediaPlayer was
        // already assigned before any of them.
        ApplicationData.setWallActivo(getApplicationContext(), false);
        mMediaPlayer.release();
        mMediaPlayer = null;
        startActivity(new Intent(this, ReproductorActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning true lets the TextureView release the SurfaceTexture itself once it is
        // destroyed.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /**
     * Modifica el tamano del videoplayer
     *
     * @param width
     * @param height
     */
    private void updateTextureViewSize(int width, int height) {
        // Width and height are already the whole-wall size from getWidthVideo and getHeghtVideo,
        // and calculatedMargin works from them too. Integer.parseInt throws NumberFormatException
        // if the row's order is not a plain integer, which would abort onCreate.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        MarginVideo marginVideo = calculatedMargin(videoWall.getIdTipoVideowall(),Integer.parseInt(videoWall.getOrden()),width,height);
        params.setMargins(marginVideo.left,marginVideo.top,marginVideo.right,marginVideo.botton);
        textureView.setLayoutParams(params);
    }


    /**
     * Returns negative left and top margins that slide the oversized view so this screen's tile
     * falls in view. For 1x2 on a 1920-pixel screen the view is 3840 wide and order 2 gets left
     * -1920; for 2x2 (3840x2160) order 4 gets left -1920 and top -1080. Types other than 1 to 3
     * keep all margins at 0, and any unmatched order falls to its type's last branch.
     */
    private MarginVideo calculatedMargin(int tipoVideoWall, int orden, int width, int height) {
        MarginVideo marginVideo = new MarginVideo();

        if(tipoVideoWall == 1){//1x2
            if(orden == 1){
                marginVideo.botton = 0;
                marginVideo.top = 0;
                marginVideo.left = 0;
                marginVideo.right = 0;
            }else{
                marginVideo.botton = 0;
                marginVideo.top = 0;
                marginVideo.left = (-1)*(width/2);
                marginVideo.right = 0;
            }
        }else if(tipoVideoWall == 2){ //2x2
            if(orden == 1){
                marginVideo.botton = 0;
                marginVideo.top = 0;
                marginVideo.left = 0;
                marginVideo.right = 0;
            }else if(orden == 2){
                marginVideo.botton = 0;
                marginVideo.top = 0;
                marginVideo.left = (-1)*(width/2);
                marginVideo.right = 0;
            }else if(orden == 3){
                marginVideo.botton = 0;
                marginVideo.top = (-1)*(height/2);
                marginVideo.left = 0;
                marginVideo.right = 0;
            }else{
                marginVideo.botton = 0;
                marginVideo.top = (-1)*(height/2);
                marginVideo.left = (-1)*(width/2);
                marginVideo.right = 0;
            }
        }else if(tipoVideoWall == 3){// 1x3
            if(orden == 1){
                marginVideo.botton = 0;
                marginVideo.top = 0;
                marginVideo.left = 0;
                marginVideo.right = 0;
            }else if(orden == 2){
                marginVideo.botton = 0;
                marginVideo.top = 0;
                marginVideo.left = (-1)*(width/3);
                marginVideo.right = 0;
            }else{
                marginVideo.botton = 0;
                marginVideo.top = 0;
                // In 1x3, width/3 is one screen, so for a 5760-wide view order 3 gets left -3840;
                // integer division drops any remainder before the doubling.
                marginVideo.left = (((-1)*(width/3))*2);
                marginVideo.right = 0;
            }
        }

        return marginVideo;
    }

    /**
     * Holder for the four values passed to setMargins; right and botton stay 0 in every case
     * calculatedMargin produces.
     */
    private class MarginVideo{
        int top = 0;
        int botton = 0;
        int left = 0;
        int right = 0;
    }

    /**
     * determina el heigth del videoplayer
     *
     * @param tipoVideoWallId
     * @param height
     * @return
     */
    private  int getHeghtVideo(int tipoVideoWallId, int height){
        if(tipoVideoWallId == 1){//1x2
            return height;
        }else if(tipoVideoWallId == 2){//2x2
            return (2*height);
        }else if(tipoVideoWallId == 3){//1x3
            return height;
        }else{
            return height;
        }
    }

    /**
     * determina el width del videoplayer
     *
     * @param tipoVideoWallId
     * @param width
     * @return
     */
    private  int getWidthVideo(int tipoVideoWallId, int width){
        if(tipoVideoWallId == 1){//1x2
            return (2 * width);
        }else if(tipoVideoWallId == 2){//2x2
            return (2 * width);
        }else if(tipoVideoWallId == 3){//1x3
            return (3 * width);
        }else{
            return width;
        }
    }
}
