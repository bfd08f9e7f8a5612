/*
 * Plays one video-wall clip in a VideoView that is sized to the whole wall and shifted so this
 * display shows its own tile. onCreate sets the wall-active flag, registers a "SCREENSHOT"
 * receiver, holds a wake lock, loads the VideoWall row for the intent's id from Realm and, when
 * found, lays out the view and starts playback. Screenshots are saved to external storage and
 * uploaded as base64 from a background thread. onDestroy stops playback, clears the flag and
 * releases the receiver, the wake lock and Realm.
 */
package com.belteto.digitalsignage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.belteto.digitalsignage.modelo.VideoWall;
import com.belteto.digitalsignage.util.ApplicationData;
import com.belteto.digitalsignage.webservices.ApiClient;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class WallVideoActivity2 extends Activity {
    Realm realm;
    /**
     * Null when no row matches the intent's id; then the view is neither laid out nor played.
     */
    private VideoWall videoWall;
    /**
     * Found under the layout id textureView, so that view in this layout must be a VideoView or
     * the assignment throws ClassCastException.
     */
    private VideoView videoView;

    private static final String TAG = WallVideoActivity2.class.getName();
    protected PowerManager.WakeLock mWakeLock;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_wall_video2);

        // Cleared again in onDestroy.
        ApplicationData.setWallActivo(this.getApplicationContext(),true);

        Log.d("=========>", "WallVideoActivity2");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, new IntentFilter("SCREENSHOT"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below it, the app's own signature permission (see the manifest) does the same.
            registerReceiver(broadcastReceiver, new IntentFilter("SCREENSHOT"),
                    getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }

        PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // Held for the activity's lifetime so the screen stays on during playback.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
        // Acquired without a timeout; onDestroy releases it.
        mWakeLock.acquire();

        Realm.init(this.getApplicationContext());
        realm = Realm.getDefaultInstance();
        // A missing "ID" extra gives 0; only the first matching row is used.
        int id = getIntent().getIntExtra("ID", 0);
        RealmResults<VideoWall> lista = realm.where(VideoWall.class).equalTo("id", id).findAll();
        if(lista.size() > 0){
            videoWall = lista.get(0);
        }

        if(videoWall != null){
            initView();
        }

    }

    /**
     * From onCreate's registration until onDestroy, each "SCREENSHOT" broadcast runs
     * takeScreenshot on the main thread.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            takeScreenshot();
        }
    };

    /**
     * Captures the window as a bitmap, saves it as a JPEG named by Date.toString() under the
     * external storage root, then uploads a base64 copy. A failure before the upload is printed
     * and the upload is skipped.
     */
    private void takeScreenshot() {
        Date now = new Date();
        DateFormat.format("yyyy-MM-dd_hh:mm:ss", now);

        try {
            // image naming and path  to include sd card  appending name you choose for file
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + now + ".jpg";

            // create bitmap screen capture
            View v1 = getWindow().getDecorView().getRootView();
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
            // Only the network call leaves the main thread; the id and the encoded image are
            // computed first and captured by the lambda.
            AsyncTask.execute(() -> {
                try {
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
     * Encodes the bitmap as a full-quality JPEG in memory and returns Base64 text, with the line
     * breaks Base64.DEFAULT inserts.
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
        videoView = findViewById(R.id.textureView);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        // Example on a 1920x1080 screen, type 2: the view becomes 3840x2160 and order 3 gets top
        // -1080, showing the lower-left quarter.
        updateTextureViewSize(getWidthVideo(videoWall.getIdTipoVideowall(),width),
                getHeghtVideo(videoWall.getIdTipoVideowall(),height));
        startVideoPlayback();
    }

    private void startVideoAnimation(){
    }

    private void startVideoPlayback() {
        // VideoView prepares the path asynchronously; calling start right away makes it begin as
        // soon as preparation finishes.
        videoView.setVideoPath(videoWall.getUrlVideo());
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
        // Null when no row was found, so the check skips stopping a view that never played.
        if(videoView != null){
            videoView.stopPlayback();
            videoView = null;
        }
        ApplicationData.setWallActivo(this.getApplicationContext(),false);
        mWakeLock.release();
        realm.close();
    }

    /**
     * Modifica el tamano del videoplayer
     *
     * @param width
     * @param height
     */
    private void updateTextureViewSize(int width, int height) {
        // Width and height are the whole-wall size. parseInt throws NumberFormatException if the
        // row's order is not a plain integer.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        MarginVideo marginVideo = calculatedMargin(videoWall.getIdTipoVideowall(),Integer.parseInt(videoWall.getOrden()),width,height);
        params.setMargins(marginVideo.left,marginVideo.top,marginVideo.right,marginVideo.botton);
        videoView.setLayoutParams(params);
    }

    /**
     * Shifts the oversized view with negative left and top margins, each one whole screen: for 1x2
     * on a 1920-wide screen the view is 3840 wide and order 2 gets left -1920, and for 1x3 order 3
     * gets left -3840. Unknown types keep zero margins, and unmatched orders fall to their type's
     * last branch.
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
                marginVideo.left = (((-1)*(width/3))*2);
                marginVideo.right = 0;
            }
        }

        return marginVideo;
    }

    /**
     * Holder for the four setMargins values; right and botton stay 0 in every case.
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
