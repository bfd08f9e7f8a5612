package com.belteto.digitalsignage.contenidos_fragments;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;
import android.widget.VideoView;

import com.belteto.digitalsignage.LoginActivity;
import com.belteto.digitalsignage.R;
import com.belteto.digitalsignage.modelo.Calendario;
import com.belteto.digitalsignage.modelo.Evento;
import com.belteto.digitalsignage.util.AppUtils;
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

/**
 * Fragment que se utiliza para mostrar los videos trailer de las peliculas.
 * Use the {@link TrailerFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TrailerFragment extends Fragment implements IContenido {

    /**
     * Query results for the shown movie's schedule, restricted to the current idContenido;
     * assigned in onCreateView before mostrarHorarios reads them.
     */
    private RealmResults<Calendario> calendarioPeliculaFiltrado; // realm results que contiene el calendarioPelicula de la pelicula de la que se muestra el trailer

    SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd");
    String urlVideo;
    private long idContenido;
    String pelicula;
    private static final String ENCABEZADO_HTML="<html><head><link href=\"horarios_trailers.css\" type=\"text/css\"  media=\"screen\" rel=\"stylesheet\" /><script src=\"jquery.js\" type=\"text/javascript\"></script><script src=\"script_trailer.js\" type=\"text/javascript\"></script></head><body><div id=\"horarios_capa\" >";

    private VideoView videoView;
    
    private WebView horariosHoy;

    private static final String TIPO_MIME = "text/html";

    private static final String PIE_HTML = "</body></html>";

    public TrailerFragment() {
        // Required empty public constructor
    }

    public TrailerFragment(String urlVideo, long idContenido, String pelicula) {
        this.urlVideo = urlVideo;
        this.idContenido = idContenido;
        this.pelicula = pelicula;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param urlVideo ruta del video a reproducir.
     * @param idContenido id del contenido.
     * @param pelicula nombre de la pelicula.
     * @return A new instance of fragment TrailerFragment.
     */
    public static TrailerFragment newInstance(String urlVideo, long idContenido, String pelicula) {
        TrailerFragment fragment = new TrailerFragment(urlVideo, idContenido, pelicula);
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
        // Values in the arguments Bundle replace the ones the constructor set, so both paths must
        // pass the same three values under these keys.
        if (getArguments() != null) {
            urlVideo = getArguments().getString("URL_VIDEO");
            idContenido = getArguments().getLong("ID_CONTENIDO");
            pelicula = getArguments().getString("PELICULA");
        }
        // An empty path or a youtube.com link is not played here. The fragment sends the app back
        // to LoginActivity and finishes the host activity instead.
        if (urlVideo.equalsIgnoreCase("") || urlVideo.contains("youtube.com")) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            getActivity().finish();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vistaReproductorVideo = inflater.inflate(R.layout.fragment_trailer, container, false);

        // GUARDO EN LA BDD EL EVENTO QUE INDICA QUE SE COMENZÓ A REPRODUCIR ESTE VIDEO
        Realm realm = Realm.getDefaultInstance();
        // The "playing" event is committed before playback starts, so it is recorded even if the
        // video fails right away.
        realm.beginTransaction();
        //guardo en la base de datos este nuevo evento
        realm.copyToRealm(new Evento(true,"REPRODUCIENDO_TRAILER","Reproduciendo trailer. Pelicula "+pelicula,getActivity()));
        realm.commitTransaction();
        //realizo de manera asincrona el envío al servidor
        new TareaAsyncEnviarEvento(getActivity().getApplicationContext()).execute();


        videoView = vistaReproductorVideo.findViewById(R.id.video_progress_view);
        // On any playback error: record and send an event, delete the local file, and restart at
        // LoginActivity.
        videoView.setOnErrorListener((mp, what, extra) -> {
            String mensaje = "";

            switch (what) {
                case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                    mensaje = "Server connection died. Nro: "+what;
                    break;
                case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                    mensaje = "Unknown media playback error. Nro: "+what;
                    break;
                default:
                    mensaje = "Generic audio playback error. Nro: "+what;
            }

            // The second switch appends to the text from the first. For example, what=100 with an
            // IO extra gives "Server connection died. Nro: 100.IO media error".
            switch (extra) {
                case MediaPlayer.MEDIA_ERROR_MALFORMED:
                    mensaje = mensaje + ".Media error, malformed";
                    break;
                case MediaPlayer.MEDIA_ERROR_IO:
                    mensaje = mensaje + ".IO media error";
                    break;
                case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                    mensaje = mensaje + ".Media timeout error";
                    break;
                case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                    mensaje = mensaje + ".Unsupported media content";
                    break;
                default:
                    mensaje = mensaje + ".Unknown playback error";
            }
            // GUARDO EN LA BDD EL EVENTO QUE INDICA EL MOTIVO POR EL CUAL SE CERRÓ EL REPRODUCTOR
            Realm realmError = Realm.getDefaultInstance();
            realmError.beginTransaction();
            //guardo en la base de datos este nuevo evento
            realmError.copyToRealm(new Evento(true,"REPRODUCIENDO_TRAILER","Error en reproductor. Pelicula "+pelicula+". "+mensaje,getActivity()));
            realmError.commitTransaction();
            realmError.close();
            //realizo de manera asincrona el envío al servidor
            new TareaAsyncEnviarEvento(getActivity().getApplicationContext()).execute();


            Toast.makeText(getActivity().getApplicationContext(), "Error al reproducir video." + mensaje, Toast.LENGTH_LONG).show();
            // Only the last path segment is used. For example, ".../Download/peli.mp4" deletes
            // "peli.mp4" from the public Downloads folder, whatever directory the path pointed to.
            String[] partes = urlVideo.split("/");
            AppUtils.delFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), partes[partes.length - 1]);

            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            getActivity().finish();
            // return true ==> no se invoca el onCompletionListener
            return false;
        });

        // Exceptions from setting the path or starting playback are only printed; asynchronous
        // failures reach the error listener instead.
        try {
            videoView.setVideoPath(urlVideo);
            videoView.start();

        } catch (Exception e) {
            e.printStackTrace();
        }//fin try catch



        horariosHoy=vistaReproductorVideo.findViewById(R.id.icon);
        // cargo el html con el listado de horarios de hoy.
        WebSettings wSettings = horariosHoy.getSettings();
        wSettings.setDefaultTextEncodingName("utf-8");
        wSettings.setJavaScriptEnabled(true);

        // Below API 16 the WebView gets a transparent background and a software layer so
        // the schedule overlay shows over the video.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN){
            horariosHoy.setBackgroundColor(Color.TRANSPARENT);
            horariosHoy.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }

        // realmResults que contiene el calendario del contenido actual
        calendarioPeliculaFiltrado = realm.where(Calendario.class)
                .equalTo("idContenido", idContenido)
                .findAll();

        // genero y guardo el html con los horarios a mostrar
        mostrarHorarios();
        realm.close();

        return vistaReproductorVideo;
    }

    /**
     * Genera el html de mostrando los horarios del día de hoy para la pelicula actual
     * y los muestra en el WebView
     */
    private void mostrarHorarios() {
        String html;
        String horarios = "";
        try {
            try {
                String  hoy= "HOY";

                int numero = 0;
                // Today's date is formatted as yyyy-MM-dd and passed with the movie name to select
                // today's showings.
                ArrayList<Calendario> calendariosAMostrar = com.belteto.digitalsignage.util.Calendario.getFuncionesTrailer(formato.format(Calendar.getInstance().getTime()), pelicula, calendarioPeliculaFiltrado);
                // The hidden "cantidad" input carries the row count, and the rows get ids
                // horario1..horarioN starting at 1. Page scripts can rely on both.
                horarios += "<input hidden id=\"cantidad\" value=\""+calendariosAMostrar.size()+"\"></input>";
                for (Calendario calendario : calendariosAMostrar) {
                    numero+=1;
                    // Every value from the record goes through escaparHtml before it is
                    // concatenated into markup.
                    String horario ="<div class=\"horario\" id=\"horario"+numero+"\"><table><tr><td class=\"td-hoy\" ><span class=\"hoy\" style=\"font-size:2em;margin-left:15px\">"+hoy+"</span><br><span style=\"font-size:1em;margin-left:15px;margin-top:2px;\" >PELICULAS</span></td>\n"+
                            "<td class=\"td-pelicula\"><span style=\"font-size:2em;margin-left:15px\">"+escaparHtml(calendario.getPelicula())+"</span><br><span style=\"font-size:1em;margin-left:15px\">"+escaparHtml(calendario.getSubtitulada())+"</span></td>"+
                            "<td class=\"td-hora\"><span style=\"font-size:2em;margin-left:15px\">"+escaparHtml(calendario.getHora().substring(0,5))+"</span><br><span style=\"font-size:1em;margin-left:15px;margin-top:2px;\" >SALA "+escaparHtml(calendario.getSala())+"</span></td></tr></table></div>";
                    horarios+=horario;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // The extra "</div>" closes the horarios_capa div opened in ENCABEZADO_HTML.
            html = ENCABEZADO_HTML + horarios + "</div>" + PIE_HTML;

            String rootCard = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

            // The same file name is overwritten on every call. Write failures are only printed,
            // and the WebView still loads the HTML from memory.
            File targetFile = new File(rootCard, "html_trailer.html");
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(targetFile);
                outputStream.write(html.getBytes());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            Log.d("TAG", html);
            // The asset base URL lets the relative css and js names in the header resolve from the
            // app's assets.
            horariosHoy.loadDataWithBaseURL("file:///android_asset/",html, TIPO_MIME, "UTF-8", null);
            horariosHoy.setBackgroundColor(Color.TRANSPARENT);
            return ;



        } catch (Throwable e) {
            throw e;
        }


    }


    /**
     * String.valueOf turns null into the text "null" rather than throwing.
     */
    private static String escaparHtml(Object valor) {
        return TextUtils.htmlEncode(String.valueOf(valor));
    }

    @Override
    public String getTipo() {
        return "TRAILER";
    }


}
