/*
 * Plays a locally stored trailer in a VideoView and shows today's showtimes for the same film in a
 * WebView. newInstance packs the video path, content id and film name into the arguments, and
 * onCreate reads them back. An empty path or a YouTube link sends the app back to LoginActivity
 * instead. onCreateView stores a "REPRODUCIENDO_TRAILER" event in Realm, starts the async sender,
 * wires the error handler, starts playback, and renders the Calendario rows for the content id as
 * HTML. On a playback error the code logs an event, deletes the downloaded file and returns to
 * login; onPause, onResume and onDestroy stop, reopen and release the player.
 */
package com.belteto.digitalsignage.contenidos_fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.belteto.digitalsignage.LoginActivity;
import com.belteto.digitalsignage.R;
import com.belteto.digitalsignage.modelo.Calendario;
import com.belteto.digitalsignage.modelo.Evento;
import com.belteto.digitalsignage.util.AppUtils;
import com.belteto.digitalsignage.util.CreateEvent;
import com.belteto.digitalsignage.util.TareaAsyncEnviarEvento;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class TrailerFragment2 extends Fragment implements IContenido {

    /**
     * Opens the div "horarios_capa", which mostrarHorarios closes before PIE_HTML. The stylesheet
     * and scripts use relative paths, so they resolve against the asset base URL given to
     * loadDataWithBaseURL.
     */
    private static final String ENCABEZADO_HTML = "<html>" +
            "<head>" +
                "<link href=\"horarios_trailers.css\" type=\"text/css\"  media=\"screen\" rel=\"stylesheet\" />" +
                "<script src=\"jquery.js\" type=\"text/javascript\"></script>" +
                "<script src=\"script_trailer.js\" type=\"text/javascript\"></script>" +
            "</head>" +
            "<body><div id=\"horarios_capa\" >";
    private static final String PIE_HTML = "</body></html>";
    private static final String TIPO_MIME = "text/html";

    private String urlVideo;
    private String pelicula;
    private WebView horariosHoy;
    private RealmResults<Calendario> realmResults;
    private long idContenido;
    /**
     * Gives the four-digit year, month and day joined by dashes, the form that getFuncionesTrailer
     * receives for today.
     */
    SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd");
    private VideoView videoView;


    public TrailerFragment2() {
        // Required empty public constructor
    }

    /**
     * Stores the three values under the same keys that onCreate reads, so they survive when the
     * framework re-creates the fragment.
     */
    public static TrailerFragment2 newInstance(String urlVideo, long idContenido, String pelicula) {
        TrailerFragment2 fragment = new TrailerFragment2();
        Bundle args = new Bundle();
        args.putString("URL_VIDEO", urlVideo);
        args.putLong("ID_CONTENIDO", idContenido);
        args.putString("PELICULA", pelicula);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            urlVideo = getArguments().getString("URL_VIDEO");
            idContenido = getArguments().getLong("ID_CONTENIDO");
            pelicula = getArguments().getString("PELICULA");
        }

        // Both branches start LoginActivity in a new task and finish the host activity, because
        // playVideo can only open a local file path.
        if (urlVideo.equalsIgnoreCase("")) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            getActivity().finish();
        } else if (urlVideo.contains("youtube.com")) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("Trailer fragment ==>", "Here");
        // Inflate the layout for this fragment
        View vista = inflater.inflate(R.layout.fragment_trailer2, container, false);

        // This single Realm serves both the event write and the Calendario query. It is closed
        // only after mostrarHorarios has read realmResults, since results from a closed Realm
        // cannot be read.
        Realm realm = Realm.getDefaultInstance();
        Evento event;
        realm.beginTransaction();

        event = CreateEvent.getEvent(getActivity(), true);
        event.setReproductorActivo(true);
        event.setTipo("REPRODUCIENDO_TRAILER");
        event.setDescripcion("Reproduciendo trailer. Pelicula " + this.pelicula);
        realm.copyToRealm(event);

        realm.commitTransaction();

        // Started after the commit, so the new event is already stored when the task runs.
        new TareaAsyncEnviarEvento(getActivity().getApplicationContext()).execute();

        videoView = vista.findViewById(R.id.trailer);
        videoView.setOnErrorListener((mp, what, extra) -> {
            String errorMessage;
            // MEDIA_ERROR_UNKNOWN is reported as an unknown error; every other value is reported as an
            // audio error, and "extra" picks the suffix.
            if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
                errorMessage = "Unknown media playback error. Nro: " + what;
            } else {
                errorMessage = "Generic audio playback error. Nro: " + what;
            }
            switch (extra) {

                case MediaPlayer.MEDIA_ERROR_IO:
                    errorMessage += ".IO media error";
                    break;
                case MediaPlayer.MEDIA_ERROR_MALFORMED:
                    errorMessage += ".Media error, malformed";
                    break;
                case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                    errorMessage += ".Media timeout error";
                    break;
                case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                    errorMessage += ".Unsupported media content";
                    break;
                default:
                    errorMessage += ".Unknown playback error";
                    break;
            }
            // Uses its own Realm instance, because the one from onCreateView is already closed by
            // the time playback fails.
            Realm realmError = Realm.getDefaultInstance();
            realmError.beginTransaction();
            Evento evento = new Evento(true, "REPRODUCIENDO_TRAILER",
                    "Error en reproductor. Pelicula " + pelicula + ". " + errorMessage,
                    getActivity());
            realmError.copyToRealm(evento);
            realmError.commitTransaction();
            realmError.close();

            new TareaAsyncEnviarEvento(getActivity().getApplicationContext()).execute();

            Toast.makeText(getActivity().getApplicationContext(), "Error al reproducir video." + errorMessage, Toast.LENGTH_LONG).show();
            // The file name is the last segment after "/", so "/sdcard/Download/trailer.mp4"
            // deletes "trailer.mp4" from the public Downloads directory.
            String[] partes = urlVideo.split("/");
            AppUtils.delFile(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(),
                    partes[partes.length - 1]);
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            getActivity().finish();

            // Returning false tells VideoView that the error was not handled, so it also calls the
            // completion listener.
            return false;
        });
        // An empty URL or a YouTube link has already sent the screen back to login in onCreate,
        // and the provider has no file for it.
        if (!getActivity().isFinishing()) {
            playVideo();
        }
        horariosHoy = vista.findViewById(R.id.horariosHoy);
        // JavaScript and DOM storage are switched on so that jquery.js and script_trailer.js,
        // loaded by the header, can run in the page.
        WebSettings settings = horariosHoy.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        // Obteniendo los horarios de hoy.
        realmResults = realm.where(Calendario.class)
                .equalTo("idContenido", this.idContenido)
                .findAll();
        mostrarHorarios();
        realm.close();
        return vista;
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.stopPlayback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            videoView.stopPlayback();
            // Nulling the view makes startVideo do nothing once the fragment is destroyed.
            videoView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        freeMemory();
    }

    /**
     * Builds a hidden input "cantidad" holding the number of showings, then one div per showing
     * with ids numbered from 1. For three showings this gives cantidad 3 and horario1 to horario3.
     * If an exception occurs, the rows built before it are kept and the page is still wrapped and
     * loaded.
     */
    private void mostrarHorarios() {
        String horariosContenido = "";
        String html = "";
        try {
            ArrayList<Calendario> funcionesHoy = com.belteto.digitalsignage.util.Calendario.
                    getFuncionesTrailer(this.formato.format(Calendar.getInstance().getTime()), this.pelicula, realmResults);

            horariosContenido = horariosContenido + "<input hidden id=\"cantidad\" value=\"" + funcionesHoy.size() + "\"></input>";
            int contador = 0;
            for (Calendario h : funcionesHoy) {
                contador++;
                horariosContenido = horariosContenido + "<div class=\"horario\" id=\"horario" + contador + "\"><table><tr><td class=\"td-hoy\" >" +
                        "<span class=\"hoy\" style=\"font-size:2em;margin-left:15px\">HOY</span><br>" +
                        "<span style=\"font-size:1em;margin-left:15px;margin-top:2px;\" >PELICULAS</span></td>\n" +
                        "<td class=\"td-pelicula\"><span style=\"font-size:2em;margin-left:15px\">" + escaparHtml(h.getPelicula()) + "</span><br><span style=\"font-size:1em;margin-left:15px\">" + escaparHtml(h.getSubtitulada()) + "</span></td>" +
                        "<td class=\"td-hora\"><span style=\"font-size:2em;margin-left:15px\">" + escaparHtml(h.getHora().substring(0, 5)) + "</span><br>" +
                        "<span style=\"font-size:1em;margin-left:15px;margin-top:2px;\" >SALA " + escaparHtml(h.getSala()) + "</span></td></tr></table></div>";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        html = ENCABEZADO_HTML + horariosContenido + "</div>" + PIE_HTML;

        // Overwrites html_trailer.html in the public Downloads directory with the full page. Write
        // failures are only printed, and the WebView still loads the page from the string.
        String stringPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        File file = new File(stringPath, "html_trailer.html");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file);
            try {
                stream.write(html.getBytes());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        Log.d("TAG", html);
        // The asset base URL lets the relative stylesheet and script links load from the app's
        // assets. The transparent background lets the layout behind show through.
        horariosHoy.loadDataWithBaseURL("file:///android_asset/", html, TIPO_MIME, "UTF-8", null);
        horariosHoy.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * String.valueOf turns null into the text "null". htmlEncode then escapes characters such as
     * <, >, & and quotes, so the values cannot break the markup.
     */
    private static String escaparHtml(Object valor) {
        return TextUtils.htmlEncode(String.valueOf(valor));
    }

    public void playVideo() {
        MediaController mediaController = new MediaController(getActivity());
        videoView.setMediaController(mediaController);

        // The authority is the package name plus ".fileprovider". FileProvider throws
        // IllegalArgumentException for a path outside its configured roots.
        Uri uri = FileProvider.getUriForFile(getActivity(),
                getActivity().getPackageName()+ ".fileprovider", new File(urlVideo));

        videoView.setVideoURI(uri);
        videoView.setZOrderOnTop(false);
        videoView.setBackgroundColor(Color.TRANSPARENT);
        videoView.setOnCompletionListener(MediaPlayer::getCurrentPosition);
        // setVideoURI prepares the video asynchronously, so playback starts only once this
        // listener reports that the video is ready.
        videoView.setOnPreparedListener(mp -> {
            videoView.start();
        });
        Log.d("Url video", urlVideo);
        Log.d("Play video", "Right here");
    }

    /**
     * Unlike playVideo, this passes the raw path rather than a content URI.
     */
    public void startVideo() {
        if (videoView != null) {
            videoView.setVideoPath(urlVideo);
            videoView.setOnPreparedListener(mp -> videoView.start());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // onPause stopped the playback. While the surface stays, the video view opens the video
        // again here, and the prepared listener starts it; without a surface this does nothing.
        videoView.resume();
    }

    public void freeMemory() {
        // These calls only ask the runtime to run finalizers and collect garbage; the runtime
        // decides when, or whether, that happens.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    @Override
    public String getTipo() {
        // Identifies this content kind to IContenido callers.
        return "TRAILER";
    }
}
