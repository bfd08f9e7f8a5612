/*
 * Plays one video from a path or URL in a VideoView and records a "REPRODUCIENDO_VIDEO" event in
 * Realm, then starts the task that sends it. The URL comes back from the arguments in onCreate.
 * onCreateView starts playback before it writes the event. On destroy, the fragment asks the
 * runtime to finalize objects and collect garbage.
 */
package com.belteto.digitalsignage.contenidos_fragments;

import android.app.Fragment;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import android.widget.VideoView;

import com.belteto.digitalsignage.R;
import com.belteto.digitalsignage.modelo.Evento;
import com.belteto.digitalsignage.util.CreateEvent;
import com.belteto.digitalsignage.util.TareaAsyncEnviarEvento;

import io.realm.Realm;

public class VideoFragment extends Fragment implements IContenido{

    private VideoView videoView;
    private String urlVideo;

    /**
     * The URL goes into the arguments, so onCreate can restore it when the framework rebuilds the
     * fragment with the empty constructor.
     */
    public static VideoFragment newInstance(String urlVideo) {
        VideoFragment fragment = new VideoFragment(urlVideo);
        Bundle args = new Bundle();
        args.putString("URL_VIDEO", urlVideo);
        fragment.setArguments(args);
        return fragment;
    }

    public VideoFragment() {
    }

    public VideoFragment(String urlVideo) {
        this.urlVideo = urlVideo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            urlVideo = getArguments().getString("URL_VIDEO");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);

        videoView = view.findViewById(R.id.video_contenido);
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false lets VideoView go on to tell the user about the error itself,
                // after this toast.
                Toast.makeText(getActivity().getApplicationContext(), "Error al reproducir video", Toast.LENGTH_SHORT).show();
                return false;
            }
        });
        // Exceptions from setting the path or starting are only printed, so the event below is
        // still recorded.
        try {
            videoView.setVideoPath(urlVideo);
            videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The file name is the text after the last slash: "/sdcard/Download/promo.mp4" gives
        // "promo.mp4". split drops trailing empty parts, so "a/b/" gives "b".
        String[] partes = urlVideo.split("/");
        String nombreArchivo = partes[partes.length-1];
        Realm realm = Realm.getDefaultInstance();

                realm.beginTransaction();
        // CreateEvent builds the event, and its active flag, type and description are overwritten
        // before the copy.
        Evento evento = CreateEvent.getEvent(getActivity(), true);
        evento.setReproductorActivo(true);
        evento.setTipo("REPRODUCIENDO_VIDEO");
        evento.setDescripcion("Reproduciendo video "+nombreArchivo);
        realm.copyToRealm(evento);
        realm.commitTransaction();

        new TareaAsyncEnviarEvento(getActivity().getApplicationContext()).execute();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        freeMemory();
    }

    /**
     * Each of these calls is only a request to the runtime; none of them forces a collection.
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
