/*
 * Plays a video with a MediaPlayer drawn on a SurfaceView. It goes back to LoginActivity when the
 * URL is empty, is a YouTube link, or fails to play. onCreate checks the URL. onCreateView records
 * a "REPRODUCIENDO_VIDEO" event and registers the fragment as the surface callback. surfaceCreated
 * then builds the player, sets the error listener and calls play. onPause releases the player. On
 * error, the fragment records an event, shows a toast, deletes the file by name from Downloads and
 * restarts LoginActivity.
 */
package com.belteto.digitalsignage.contenidos_fragments;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belteto.digitalsignage.LoginActivity;
import com.belteto.digitalsignage.R;
import com.belteto.digitalsignage.modelo.Evento;
import com.belteto.digitalsignage.util.AppUtils;
import com.belteto.digitalsignage.util.CreateEvent;
import com.belteto.digitalsignage.util.TareaAsyncEnviarEvento;

import io.realm.Realm;

import java.io.IOException;

public class VideoFragment2 extends Fragment implements IContenido, SurfaceHolder.Callback {

    private SurfaceHolder holder;
    /**
     * Created in each surfaceCreated and released in onPause.
     */
    private MediaPlayer mp;
    private SurfaceView videoView;
    private String urlVideo;
    /**
     * Kept in a field so play can call it directly when setup throws.
     */
    private MediaPlayer.OnErrorListener errorListener;

    public static VideoFragment2 newInstance(String urlVideo) {
        VideoFragment2 fragment = new VideoFragment2(urlVideo);
        Bundle args = new Bundle();
        args.putString("URL_VIDEO", urlVideo);
        fragment.setArguments(args);
        return fragment;
    }

    public VideoFragment2() {
        // Required empty public constructor
    }

    public VideoFragment2(String urlVideo) {
        this.urlVideo = urlVideo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            urlVideo = getArguments().getString("URL_VIDEO");
        }
        //if the URL received is empty or a YouTube link, go back to the login activity
        if (urlVideo.equalsIgnoreCase("") || urlVideo.contains("youtube.com")){
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            getActivity().finish();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("Video fragment ==>","Here");
        View view = inflater.inflate(R.layout.fragment_video2, container, false);

        // Same name rule as in the error listener: the text after the last slash.
        String[] partes = urlVideo.split("/");
        String nombreArchivo = partes[partes.length-1];
        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();
        Evento evento = CreateEvent.getEvent(getActivity(), true);
        evento.setReproductorActivo(true);
        evento.setTipo("REPRODUCIENDO_VIDEO");
        evento.setDescripcion("Reproduciendo video "+nombreArchivo);
        realm.copyToRealm(evento);
        realm.commitTransaction();
        // The realm is closed right after the commit, as in the error listener.
        realm.close();

        new TareaAsyncEnviarEvento(getActivity().getApplicationContext()).execute();
        videoView = view.findViewById(R.id.video);
        holder = videoView.getHolder();
        // The player needs a surface to draw on, so it is created in surfaceCreated, not here.
        holder.addCallback(this);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // mp is still null only if surfaceCreated never ran.
        if (mp!=null){
            mp.release();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {

        mp = new MediaPlayer();
        // Frames go to the SurfaceView through the holder kept from onCreateView.
        mp.setDisplay(holder);


        errorListener = new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                String mensaje="";
                // Only MEDIA_ERROR_UNKNOWN gets its own text. Any other code, such as 100, gives
                // "Generic audio playback error. Nro: 100".
                switch (what) {
                    case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                        mensaje = "Unknown media playback error." +" Nro: "+ what;
                        break;
                    default:
                        mensaje =  "Generic audio playback error." + " Nro: "+ what;
                }
                // The direct call from play passes UNKNOWN and IO, which builds "Unknown media
                // playback error. Nro: 1.IO media error".
                switch (extra) {
                    case MediaPlayer.MEDIA_ERROR_IO:
                        mensaje = mensaje + ".IO media error";
                        break;
                    case MediaPlayer.MEDIA_ERROR_MALFORMED:
                        mensaje = mensaje + ".Media error, malformed";
                        break;
                    case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                        mensaje = mensaje + ".Unsupported media content";
                        break;
                    case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                        mensaje = mensaje + ".Media timeout error";
                        break;
                    default:
                        mensaje = mensaje + ".Unknown playback error";
                }

            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            Evento evento= new Evento(true, "REPRODUCIENDO_VIDEO", "Error en reproductor. "+ mensaje, getActivity() );
            realm.copyToRealm(evento);
            realm.commitTransaction();
            realm.close();
            new TareaAsyncEnviarEvento(getActivity().getApplicationContext()).execute();
            Toast.makeText(getActivity().getApplicationContext(), "Error al reproducir video."+mensaje, Toast.LENGTH_LONG).show();
            //Get the name of the file
            String[] partes = urlVideo.split("/");
            String nombreArchivo = partes[partes.length-1];
            //Delete the file from the downloads directory
            AppUtils.delFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), nombreArchivo);
            //Go back to the login activity
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            getActivity().finish();
            // Returning false makes MediaPlayer go on to call its completion listener, and none is
            // set here.
            return false;
            }
        };
        mp.setOnErrorListener(errorListener);
        play();
    }

    /**
     * The only caller shown is surfaceCreated, after the player and listener exist.
     */
    void play(){
        try {

            // A file that cannot be set or prepared goes to the error listener, as a failure
            // during playback does.
            mp.setDataSource(urlVideo);
            // prepare is synchronous, so it blocks the thread that called surfaceCreated until the
            // media is ready or fails.
            mp.prepare();
            mp.start();
        } catch (IllegalArgumentException | IllegalStateException | IOException e) {
            e.printStackTrace();
            errorListener.onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    /**
     * Neither size changes nor the surface's destruction touch the player; only onPause releases
     * it.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        freeMemory();
    }

    /**
     * These calls only ask the runtime to finalize and collect; they do not force it.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    @Override
    public String getTipo() {
        return "VIDEO";
    }


}
