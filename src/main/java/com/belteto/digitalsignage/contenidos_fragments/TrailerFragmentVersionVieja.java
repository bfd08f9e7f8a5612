/*
 * Plays a trailer from a URL on a SurfaceView while a WebView beside it shows today's showtimes
 * for the same film. During view creation it stores a "REPRODUCIENDO_TRAILER" event in Realm and
 * starts the sending task. It then queries Calendario rows for the content id and turns today's
 * showings into an HTML page that loads with bundled CSS and scripts. The player is built only
 * after the surface exists: surfaceCreated creates it, attaches the error listener and calls play.
 * On a playback error the listener records and sends an event, shows a toast, deletes the local
 * video file and restarts LoginActivity.
 */
package com.belteto.digitalsignage.contenidos_fragments;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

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
import java.util.Iterator;

/**
 * Reproduce un video proveniente de una URL. Se utiliza un MediaPlayer, y un SurfaceView en el cual se
 * muestra el video en reproduccion, junto con los horarios de hoy de la pelicula. Si se produce algun error
 * al reproducir un video, se muestra un aviso, se avisa al servidor, se borra el archivo del video
 * y se retorna a la actividad LoginActivity.
 */
public class TrailerFragmentVersionVieja extends Fragment implements IContenido, SurfaceHolder.Callback{

    /**
     * The stylesheet and the two scripts are relative names, so they resolve against the asset
     * base URL that mostrarHorarios passes when loading. The div opened here is closed by
     * mostrarHorarios before the footer.
     */
    private static final String ENCABEZADO_HTML = "<html><head><link href=\"horarios_trailers.css\" type=\"text/css\"  " +
            "media=\"screen\" rel=\"stylesheet\" /><script src=\"jquery.js\" type=\"text/javascript\">" +
            "</script><script src=\"script_trailer.js\" type=\"text/javascript\"></script></head><body>" +
            "<div id=\"horarios_capa\" >";
    private static final String PIE_HTML ="</body></html>";
    private static final String TIPO_MIME = "text/html";
    /**
     * Formats the current date as year-month-day joined by hyphens. That string is the date
     * argument given to getFuncionesTrailer.
     */
    SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd");


    /**
     * Besides being the data source, its last path segment is taken as the local file name to
     * delete when playback fails.
     */
    private String urlVideo; //url completa
    private long idContenido;
    private String pelicula;

    private MediaPlayer mp;
    private MediaPlayer.OnErrorListener errorListener;
    private SurfaceHolder holder;
    private SurfaceView videoView;
    private WebView horariosHoy;

    /**
     * Read by mostrarHorarios while the Realm that produced it is still open, which is why
     * onCreateView calls mostrarHorarios before realm.close().
     */
    private RealmResults<Calendario> realmResults;


    public TrailerFragmentVersionVieja() {
        // Required empty public constructor
    }

    /**
     * Sets the fields directly, but onCreate overwrites them from the arguments whenever arguments
     * exist.
     */
    public TrailerFragmentVersionVieja(String urlVideo, long idContenido, String pelicula) {
        this.urlVideo = urlVideo;
        this.idContenido = idContenido;
        this.pelicula =pelicula;
    }

    /**
     * Stores the values in the argument Bundle as well as the fields, so onCreate can restore them
     * when the fragment is recreated through the empty constructor.
     */
    public static TrailerFragmentVersionVieja newInstance(String urlVideo, long idContenido, String pelicula) {
        TrailerFragmentVersionVieja fragment = new TrailerFragmentVersionVieja(urlVideo, idContenido, pelicula);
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
        // An empty URL or one containing youtube.com is not played. The host activity is finished
        // and LoginActivity is started instead.
        if (urlVideo.equalsIgnoreCase("")||urlVideo.contains("youtube.com")){
            //url vacia o de youtube: no se puede reproducir, volver a la actividad principal
            Intent intent = new Intent(getActivity(),LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            getActivity().finish();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("Old trailer fragment =>","Here");
        View view = inflater.inflate(R.layout.fragment_trailerversionvieja, container, false);
        //Enviar evento de reproductor
        Realm.init(getActivity());
        Realm realm= Realm.getDefaultInstance();
        realm.beginTransaction();
        Evento evento = CreateEvent.getEvent(getActivity(),true);
        evento.setReproductorActivo(true);
        evento.setTipo("REPRODUCIENDO_TRAILER");
        evento.setDescripcion("Reproduciendo trailer. Pelicula "+ pelicula);
        realm.copyToRealm(evento);
        realm.commitTransaction();
        new TareaAsyncEnviarEvento(getActivity().getApplicationContext()).execute();



        videoView=view.findViewById(R.id.trailer);
        holder=videoView.getHolder();
        // Registering the callback is what leads to surfaceCreated, where the MediaPlayer is built
        // and playback starts. No player exists until then.
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        horariosHoy=view.findViewById(R.id.horariosHoy);
        WebSettings webSettings = horariosHoy.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        // On versions before Jelly Bean the transparent background is paired with a software
        // layer. mostrarHorarios sets transparency again for every version after loading the page.
        if(Build.VERSION.SDK_INT <Build.VERSION_CODES.JELLY_BEAN){
            horariosHoy.setBackgroundColor(Color.TRANSPARENT);
            horariosHoy.setLayerType(View.LAYER_TYPE_SOFTWARE,null);

        }
        //Mostrar los horarios en este web webview

        //Mostar horarios
        realmResults  =realm.where(Calendario.class).equalTo("idContenido",idContenido).findAll();
        // Must run before realm.close() because it reads realmResults.
        mostrarHorarios();
        realm.close();






        return view;
    }

    @Override
    public void onPause() {
        // Releases the player when the fragment pauses. A new one is created only if
        // surfaceCreated fires again.
        super.onPause();
        if (mp != null) {
            mp.release();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mp != null) {
            mp.release();
        }
        // Any exception while clearing the view's drawing cache is only printed, so destruction
        // continues to freeMemory.
        try {
            videoView.destroyDrawingCache();
            videoView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        freeMemory();
    }

    /**
     * Builds one HTML row per showing of today for this film, writes the full page to the public
     * Downloads folder and loads the same string into the WebView.
     */
    private void mostrarHorarios() {
        //Generar codigo html/java script/css para mostrar los horarios de peliculas para hoy
        String content = "";
        try{
            //cargo en la web html solo los cronogramas de hoy
            try {

                ArrayList<Calendario> funcionesTrailer = com.belteto.digitalsignage.util.Calendario.getFuncionesTrailer(formato.format(Calendar.getInstance().getTime()),pelicula, realmResults);
                Iterator<Calendario> itCal = funcionesTrailer.iterator();
                //cargo la cantidad de peliculas para este dia
                content+="<input hidden id=\"cantidad\" value=\""+funcionesTrailer.size()+"\"></input>";
                int i = 0;
                while (itCal.hasNext()){
                    Calendario calendario = itCal.next();

                    // substring(0, 5) keeps the first five characters of the time, so "21:30:00"
                    // becomes "21:30". The whole row is built before += assigns it, so a failure
                    // here leaves out that row and every later one. The rows already added stay,
                    // and the page still loads.
                    content+="<div class=\"horario\" id=\"horario"+(++i)+"\">" +
                            "<table><tr>" +
                            "<td class=\"td-hoy\" ><span class=\"hoy\" style=\"font-size:2em;margin-left:15px\">HOY</span><br><span style=\"font-size:1em;margin-left:15px;margin-top:2px;\" >PELICULAS</span></td>\n" +
                            "<td class=\"td-pelicula\"><span style=\"font-size:2em;margin-left:15px\">"+escaparHtml(calendario.getPelicula())+"</span><br><span style=\"font-size:1em;margin-left:15px\">"+escaparHtml(calendario.getSubtitulada())+"</span></td>" +
                            "<td class=\"td-hora\"><span style=\"font-size:2em;margin-left:15px\">"+escaparHtml(calendario.getHora().substring(0, 5))+"</span><br><span style=\"font-size:1em;margin-left:15px;margin-top:2px;\" >SALA "+escaparHtml(calendario.getSala())+"</span></td>" +
                            "</tr></table></div>";
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        //completo el String con el encabezado del html y el pie
        content = ENCABEZADO_HTML+content+"</div>"+PIE_HTML;
        // The file copy is independent of the display. If writing fails, the error is printed and
        // the WebView still loads from the in-memory string.
        File sdCard= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String dir = sdCard.getAbsolutePath();
        File file = new File(dir, "html_trailer.html");
        FileOutputStream fout= null;
        try {
            fout = new FileOutputStream(file);
            // getBytes() uses the platform default charset, which on Android is UTF-8, matching
            // the encoding given to the WebView.
            fout.write(content.getBytes());

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (fout!= null){
                try {
                    fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        Log.d("TAG", content);
        // The asset base URL lets horarios_trailers.css, jquery.js and script_trailer.js load from
        // the app's assets.
        horariosHoy.loadDataWithBaseURL("file:///android_asset/", content, TIPO_MIME, "UTF-8", null);
        //Color
        horariosHoy.setBackgroundColor(Color.TRANSPARENT);

    }


    //----------------------------------------- METODOS DE INTERFAZ SurfaceHolder.Callback-----------------------------------------

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // A new player is created each time the surface is created and is bound to the fragment's
        // holder.
        mp=new MediaPlayer();
        mp.setDisplay(holder);

        // Builds the reason text from both codes. For example, MEDIA_ERROR_UNKNOWN with
        // MEDIA_ERROR_IO gives "Unknown media playback error. Nro: " plus the what code, followed
        // by ".IO media error". Any what code not listed falls into the generic message.
        errorListener = new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                String motivo ="";
                switch (what)  {
                    case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                        motivo +="Server connection died. Nro: "+what;
                        break;
                    case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                        motivo +="Unknown media playback error. Nro: "+what;
                        break;
                    default:
                        motivo +="Generic audio playback error. Nro: "+what;
                        break;

                }
                switch (extra) {
                    case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                        motivo +=".Unsupported media content";
                        break;
                    case MediaPlayer.MEDIA_ERROR_MALFORMED:
                        motivo +=".Media error, malformed";
                        break;
                    case MediaPlayer.MEDIA_ERROR_IO:
                        motivo +=".IO media error";
                        break;
                    case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                        motivo +=".Media timeout error";
                        break;
                    default:
                        motivo +=".Unknown playback error";
                        break;
                }


                //Enviar evento de reproductor
                        Realm.init(getActivity());
                        // The event is stored and committed, and the Realm closed, before the
                        // sending task starts.
                        Realm realm= Realm.getDefaultInstance();
                        realm.beginTransaction();
                        Evento evento = CreateEvent.getEvent(getActivity(),true);
                        evento.setReproductorActivo(true);
                        evento.setTipo("REPRODUCIENDO_TRAILER");
                        evento.setDescripcion("Error en reproductor. " + motivo);
                        realm.copyToRealm(evento);
                        realm.commitTransaction();
                        realm.close();
                        new TareaAsyncEnviarEvento(getActivity().getApplicationContext()).execute();
                        Toast.makeText(TrailerFragmentVersionVieja.this.getActivity().getApplicationContext(), "Error al reproducir video." + motivo, Toast.LENGTH_LONG).show();
                        //Borrar trailer que no pudo ser reproducido
                        String[] partes= urlVideo.split("/");
                        // split("/") drops trailing empty pieces, so for ".../videos/trailer.mp4"
                        // the last element is "trailer.mp4", which is deleted from Downloads.
                        String nombreVideo = partes[partes.length-1];
                        File sdCard= Environment.getExternalStoragePublicDirectory(Environment. DIRECTORY_DOWNLOADS);
                        String dir = sdCard.getAbsolutePath();
                        AppUtils.delFile(dir, nombreVideo);
                        //volver a la actividad principal
                        Intent intent = new Intent(getActivity(),LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        getActivity().finish();
                // Returning false tells MediaPlayer the error was not handled, so its completion
                // listener is invoked if one is set.
                return false;
            }
        };
        // The listener must be attached before play, because play also calls it directly when the
        // source cannot be set.
        mp.setOnErrorListener(errorListener);
        play();
    }
    /**
     * prepareAsync() returns at once, so a remote URL does not block the main thread; playback
     * starts once the player is prepared. A source that cannot be set goes to the error listener.
     */
    void play(){
        try{
            mp.setDataSource(urlVideo);
            // MediaPlayer::start runs on the player handed to the listener once preparation
            // finishes.
            mp.setOnPreparedListener(MediaPlayer::start);
            mp.prepareAsync();
        }
        catch(IllegalArgumentException | IllegalStateException | IOException e){
            e.printStackTrace();
            // These codes make the reason read as an unknown error with an IO cause.
            errorListener.onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    /**
     * String.valueOf turns null into the text "null" instead of failing. htmlEncode escapes markup
     * characters, so "Tom & Jerry" becomes "Tom &amp; Jerry".
     */
    private static String escaparHtml(Object valor) {
        return TextUtils.htmlEncode(String.valueOf(valor));
    }

    /**
     * These calls only request finalization and collection. The runtime decides whether any memory
     * is actually freed.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Size or format changes need no handling, since the player stays bound to the same holder.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    /**
     * The player is not released here. Release happens in onPause and onDestroy.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }
    //----------------------------------------- FIN DE METODOS DE INTERFAZ-----------------------------------------

    @Override
    public String getTipo() {
        // Fixed type tag this content reports through IContenido.
        return "TRAILER";
    }
}
