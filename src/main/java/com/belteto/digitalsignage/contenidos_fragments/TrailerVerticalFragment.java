/*
 * Plays one movie's trailer video in a loop on a TextureView, while a layout rotated a quarter
 * turn shows that movie's times for a seven-day window, the next showing, the poster, a QR code,
 * social links and scrolling extra text, all read from Realm. The same content is also written as
 * an HTML page to the public Downloads folder. onCreate reads the arguments and builds the shared
 * HTML header. onCreateView records an event, rotates the layout, finds the views, runs the Realm
 * queries and calls armarHtml, which fills the views, starts the per-day time queues and the
 * bounce loop, and writes the page. Playback starts only when the surface becomes available. A
 * player error records an event, deletes the video file and returns to LoginActivity. onPause and
 * onDestroy release the player and remove the posted callbacks, and onResume rebuilds both when
 * the surface has survived the pause.
 */
package com.belteto.digitalsignage.contenidos_fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.belteto.digitalsignage.LoginActivity;
import com.belteto.digitalsignage.R;
import com.belteto.digitalsignage.modelo.Calendario;
import com.belteto.digitalsignage.modelo.Empresa;
import com.belteto.digitalsignage.modelo.Evento;
import com.belteto.digitalsignage.util.AppUtils;
import com.belteto.digitalsignage.util.ApplicationData;
import com.belteto.digitalsignage.util.CreateEvent;
import com.belteto.digitalsignage.util.Fechas;
import com.belteto.digitalsignage.util.TareaAsyncEnviarEvento;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements IContenido so its caller can ask the content type through getTipo, and
 * TextureView.SurfaceTextureListener so the MediaPlayer is created only once the TextureView has a
 * surface to draw on.
 */
@SuppressLint("ValidFragment")
public class TrailerVerticalFragment extends Fragment implements IContenido, TextureView.SurfaceTextureListener{

    private ImageView ivImage,ivQrCode;
    private TextView tvDay1,tvDay2,tvDay3,tvDay4,tvDay5,tvDay6,tvDay7;
    private TextView tvInit1,tvInit2,tvInit3,tvInit4,tvInit5,tvInit6,tvInit7;
    private TextView tvEnd1,tvEnd2,tvEnd3,tvEnd4,tvEnd5,tvEnd6,tvEnd7;
    private TextView tvNextFunction,tvHour,tvRoom,tvMovie;
    private LinearLayout lyPlaystore;
    private TextView tvFacebook,tvDescription,tvTwitter;
    private TextView tvMarquee;
    private TextureView videoView;
    private MediaPlayer mMediaPlayer;
    /**
     * Surface that wraps the TextureView's SurfaceTexture for the player; it is created in
     * onSurfaceTextureAvailable and released in onResume before a restart and in
     * onSurfaceTextureDestroyed.
     */
    private Surface superficie;
    /**
     * Path handed to MediaPlayer.setDataSource; on a playback error its last "/" segment is the
     * file name deleted from Downloads.
     */
    private String urlVideo;
    /**
     * Key used to filter Calendario rows by their idContenido field in onCreateView.
     */
    private long idContenido;
    private String pelicula;
    private String urlImagen;
    /**
     * armarHtml calls isEmpty on this inside its try block, so a null value ends the build at that
     * point and leaves the marquee and footer undone.
     */
    private String datosExtras;
    private String urlHost;
    private Empresa empresa;

    /**
     * Produces year-month-day strings, the form compared with the fecha of Calendario rows and
     * with today's date when a day is highlighted.
     */
    SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Overwritten for each of the seven days in armarHtml; it holds only the last day's showings
     * afterwards.
     */
    private ArrayList<Calendario> funcionesTrailer;
    /**
     * Query result tied to the Realm opened in onCreateView; every schedule lookup in armarHtml
     * filters this list and never queries Realm again.
     */
    private RealmResults<Calendario> realmResults;
    /**
     * Static, so it is shared by all instances and rebuilt by each onCreate; the header always
     * carries the screen type read by the most recently created fragment.
     */
    private static String ENCABEZADO_HTML = "";
    private static final String PIE_HTML = "</body></html>";
    private static final String TIPO_MIME = "text/html";
    /**
     * Handler that all seven per-day time queues post to, so one removeCallbacksAndMessages(null)
     * in onPause or onDestroy stops them all.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * Labels start on Thursday because the displayed window starts at the previous Thursday; index
     * x labels day x of the window.
     */
    private String[] dias = {"JUEVES","VIERNES","SÁBADO","DOMINGO","LUNES","MARTES","MIÉRCOLES"};
    /**
     * Recreated on every armarHtml call; each day's queue runnable keeps a reference to its own
     * list.
     */
    private List<String> hoursDay1,hoursDay2,hoursDay3,hoursDay4,hoursDay5,hoursDay6,hoursDay7;
    /**
     * Drives the 15-second bounce loop that setBounceAnimation starts.
     */
    private Handler mHandler;
    private Runnable mRunnable;

    /**
     * Used when the framework recreates the fragment; the fields are then filled from the
     * arguments Bundle in onCreate.
     */
    public TrailerVerticalFragment() {
        // Required empty public constructor
    }

    /**
     * Sets the fields directly. newInstance also copies them into arguments, so a fragment
     * recreated through the empty constructor gets the same values.
     */
    @SuppressLint("ValidFragment")
    public TrailerVerticalFragment(String urlVideo,long idContenido,String pelicula,String datosExtras, String urlImagen,
                                   String urlHost) {
        this.urlVideo = urlVideo;
        this.idContenido = idContenido;
        this.pelicula = pelicula;
        this.datosExtras = datosExtras;
        this.urlImagen = urlImagen;
        this.urlHost = urlHost;
    }


    /**
     * Preferred factory: the values are stored both in the fields and in the Bundle keys that
     * onCreate reads back.
     */
    public static TrailerVerticalFragment newInstance(String urlVideo,long idContenido,String pelicula, String datosExtras, String urlImagen, String urlHost){
        TrailerVerticalFragment fragment = new TrailerVerticalFragment(urlVideo,idContenido,pelicula,datosExtras,urlImagen, urlHost);
        Bundle args = new Bundle();
        args.putString("URL_VIDEO",urlVideo);
        args.putLong("ID_CONTENIDO",idContenido);
        args.putString("PELICULA",pelicula);
        args.putString("DATOS_EXTRAS",datosExtras);
        args.putString("URL_IMAGEN",urlImagen);
        args.putString("URL_HOST",urlHost);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("Trailer vertical","Right here");
        // Argument values replace whatever the constructor set. Without arguments, the constructor
        // values stay, and urlVideo must be non-null for the check below.
        if(getArguments() != null){
            urlVideo = getArguments().getString("URL_VIDEO");
            idContenido = getArguments().getLong("ID_CONTENIDO");
            pelicula = getArguments().getString("PELICULA");
            datosExtras = getArguments().getString("DATOS_EXTRAS");
            urlImagen = getArguments().getString("URL_IMAGEN");
            urlHost = getArguments().getString("URL_HOST");
        }
        /**Sin video local reproducible: volver al login***/
        if (urlVideo.equalsIgnoreCase("") || urlVideo.contains("youtube.com")){
            // onCreate does not return after this start, so the HTML header below is still built
            // even when the activity is being finished.
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            getActivity().finish();
        }
        /**********************************************************/
        // Cabecera HTML con la hoja de estilos y el script según el tipo de pantalla
        ENCABEZADO_HTML ="<html>\n<head><link href=\"" + getNameCss() +"\" type=\"text/css\"  media=\"screen\" rel=\"stylesheet\" />"
                + "<link rel=\"stylesheet\" type=\"text/css\" href=\"//fonts.googleapis.com/css?family=Open+Sans\" />"
                + "<script src=\"jquery.js\" type=\"text/javascript\"></script>\n"
                + "<script src=\"" + getNameScript() + "\" type=\"text/javascript\"></script>\n"
                + "<script src=\"jquery.qrcode.min.js\" type=\"text/javascript\"></script>"
                +"<script src=\"jquery.totemticker.min.js\" type=\"text/javascript\"></script></head><body >";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("Vert trailer fragment=>","Here");
        View view = inflater.inflate(R.layout.fragment_vertical_trailer, container, false);
        // This Realm instance stays open, because realmResults and empresa are read from it later
        // by armarHtml, including the call made from onResume.
        Realm realm = Realm.getDefaultInstance();
        // The event is stored inside a transaction, and the send task is started only after the
        // commit.
        realm.beginTransaction();
        Evento event = CreateEvent.getEvent(getActivity(),true);
        event.setReproductorActivo(true);
        event.setTipo("REPRODUCIENDO_TRAILER");
        event.setDescripcion("Reproduciendo trailer vertical. Pelicula " + pelicula);
        realm.copyToRealm(event);
        realm.commitTransaction();
        new TareaAsyncEnviarEvento(getActivity().getApplicationContext()).execute();

        videoView = view.findViewById(R.id.trailer);
        // Registering the listener here means onSurfaceTextureAvailable, and with it playback,
        // runs once the view is laid out.
        videoView.setSurfaceTextureListener(this);
        LinearLayout lyContent = view.findViewById(R.id.lyContent);
        // Done before armarHtml so the rotated layout is in place when its texts are set.
        rotateView(lyContent);
        /****find Views Parent Layout **/
        findViews(view);
        /***realm Find results********/
        realmResults = realm.where(Calendario.class).equalTo("idContenido",idContenido).findAll();
        // Only the first Empresa row is used. With none, empresa stays null and armarHtml skips
        // the QR code, the social texts and the HTML footer.
        RealmResults<Empresa> empresas = realm.where(Empresa.class).findAll();
        if(empresas.size()>0){
            empresa = empresas.get(0);
        }

        // Must come after findViews and the realmResults query, because it writes into those views
        // and reads that result.
        armarHtml();
        return view;
    }

    /**
     * Sizes the content box as height by width and turns it -90 degrees about its centre. On a
     * 1920x1080 screen the box is 1080 wide and 1920 tall, and after rotation it spans x from -420
     * to 1500 and y from 420 to 1500. translateX = (1920-1080)/2 = 420 then moves it to x 0..1920
     * and y 0..1080, which covers the screen exactly.
     */
    private void rotateView(LinearLayout lyContent){

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        // The division is done on ints, so an odd difference loses the half pixel.
        int translateX = (width-height)/2;


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(height, width);
        lyContent.setLayoutParams(params);
        lyContent.setRotation(-90);
        lyContent.setTranslationX(translateX);
        lyContent.setTranslationY(-translateX);
    }

    /**
     * The seven date rows reuse the ids tvDay, tvInit and tvEnd, so each of those is looked up
     * inside its own lyDate container rather than in the whole view.
     */
    private void findViews(View view){
        LinearLayout lyDate1 = view.findViewById(R.id.lyDate1);
        LinearLayout lyDate2 = view.findViewById(R.id.lyDate2);
        LinearLayout lyDate3 = view.findViewById(R.id.lyDate3);
        LinearLayout lyDate4 = view.findViewById(R.id.lyDate4);
        LinearLayout lyDate5 = view.findViewById(R.id.lyDate5);
        LinearLayout lyDate6 = view.findViewById(R.id.lyDate6);
        LinearLayout lyDate7 = view.findViewById(R.id.lyDate7);

        tvDay1 = lyDate1.findViewById(R.id.tvDay);
        tvDay2 = lyDate2.findViewById(R.id.tvDay);
        tvDay3 = lyDate3.findViewById(R.id.tvDay);
        tvDay4 = lyDate4.findViewById(R.id.tvDay);
        tvDay5 = lyDate5.findViewById(R.id.tvDay);
        tvDay6 = lyDate6.findViewById(R.id.tvDay);
        tvDay7 = lyDate7.findViewById(R.id.tvDay);

        tvInit1 = lyDate1.findViewById(R.id.tvInit);
        tvInit2 = lyDate2.findViewById(R.id.tvInit);
        tvInit3 = lyDate3.findViewById(R.id.tvInit);
        tvInit4 = lyDate4.findViewById(R.id.tvInit);
        tvInit5 = lyDate5.findViewById(R.id.tvInit);
        tvInit6 = lyDate6.findViewById(R.id.tvInit);
        tvInit7 = lyDate7.findViewById(R.id.tvInit);

        tvEnd1 = lyDate1.findViewById(R.id.tvEnd);
        tvEnd2 = lyDate2.findViewById(R.id.tvEnd);
        tvEnd3 = lyDate3.findViewById(R.id.tvEnd);
        tvEnd4 = lyDate4.findViewById(R.id.tvEnd);
        tvEnd5 = lyDate5.findViewById(R.id.tvEnd);
        tvEnd6 = lyDate6.findViewById(R.id.tvEnd);
        tvEnd7 = lyDate7.findViewById(R.id.tvEnd);

        tvNextFunction = view.findViewById(R.id.tvNextFunction);
        tvHour = view.findViewById(R.id.tvHour);
        tvRoom = view.findViewById(R.id.tvRoom);
        tvMovie = view.findViewById(R.id.tvMovie);
        lyPlaystore = view.findViewById(R.id.lyPlaystore);
        tvFacebook = view.findViewById(R.id.tvFacebook);
        tvDescription = view.findViewById(R.id.tvDescription);
        tvTwitter = view.findViewById(R.id.tvTwitter);
        ivImage = view.findViewById(R.id.ivImage);
        ivQrCode = view.findViewById(R.id.ivQrCode);
        tvMarquee = view.findViewById(R.id.tvMarquee);
    }

    /**
     * Needs mMediaPlayer already created; onSurfaceTextureAvailable calls it right after
     * prepareAsync. Returning false tells MediaPlayer the error was not handled, so it goes on to
     * call an OnCompletionListener if one is set.
     */
    private void setErrorListener() {

        mMediaPlayer.setOnErrorListener((mediaPlayer, what, extra) -> {
            String message;
            // Only MEDIA_ERROR_UNKNOWN gets its own text; any other what code falls into the
            // generic message. The number is appended in both cases.
            switch (what) {
                case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                    message = "Unknown media playback error. Nro: " + what;
                    break;
                default:
                    message = "Generic audio playback error. Nro: " + what;
            }
            String errorExtra;
            // The extra code adds a suffix to the message. For example, MEDIA_ERROR_IO yields the
            // message followed by ".IO media error".
            switch (extra) {

                case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                    errorExtra = message + ".Unsupported media content";
                    break;
                case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                    errorExtra = message + ".Media timeout error";
                    break;
                case MediaPlayer.MEDIA_ERROR_MALFORMED:
                    errorExtra = message + ".Media error, malformed";
                    break;
                case MediaPlayer.MEDIA_ERROR_IO:
                    errorExtra = message + ".IO media error";
                    break;
                default:
                    errorExtra = message + ".Unknown playback error";
            }
            // This listener opens and closes its own Realm instance, separate from the one held by
            // onCreateView.
            Realm realm =Realm.getDefaultInstance();
            realm.beginTransaction();
            realm.copyToRealm(new Evento(true, "REPRODUCIENDO_TRAILER",
                    "Error en reproductor. Pelicula "+pelicula+". " + errorExtra,getActivity()));
            realm.commitTransaction();
            realm.close();
            new TareaAsyncEnviarEvento(getActivity().getApplicationContext()).execute();
            Toast.makeText(getActivity().getApplicationContext(),"Error al reproducir video." + errorExtra, Toast.LENGTH_LONG).show();
            //Eliminar el video si está mal
            String[] partes = urlVideo.split("/");
            AppUtils.delFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), partes[partes.length-1]);
            // Leaves the player screen for LoginActivity in a new task and finishes the hosting
            // activity.
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            getActivity().finish();
            return false;
        });

    }


    @Override
    public void onPause() {
        super.onPause();
        // Set to null after release, which is the signal onResume uses to decide that playback
        // must be rebuilt.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (handler != null) {
            // A null token removes every runnable and message on this handler, covering all seven
            // day queues at once.
            handler.removeCallbacksAndMessages(null);
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    @Override
    public void onDestroy() {
        // Same teardown as onPause, because onDestroy can follow without a resume in between. The
        // GC request comes last, after the player is released.
        super.onDestroy();
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        freeMemory();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pause released the player and stopped the times and animations. If the surface is
        // still there, no new onSurfaceTextureAvailable comes, so they start again here.
        if (mMediaPlayer == null && videoView != null && videoView.isAvailable()) {
            // The old Surface is released because onSurfaceTextureAvailable wraps the same texture
            // in a new Surface.
            superficie.release();
            onSurfaceTextureAvailable(videoView.getSurfaceTexture(), videoView.getWidth(), videoView.getHeight());
            // Rebuilding the page also restarts the day queues and the bounce loop, which onPause
            // removed.
            armarHtml();
        }
    }

    /*
     * metodo armarHtml: crea una cadena en formato HTML y la guarda en html_trailer_vertical.html
     */
    private void armarHtml(){
        // Kept outside the try so that if any step throws, the page is still written with the
        // header, whatever cuerpo holds, and the footer.
        String fechaDia = "";
        String cuerpo = "";
        String filas = "";


        try {
            // Today's date in formato, used to highlight the current day in the view and in the
            // page.
            String fechaActual = formato.format(Calendar.getInstance().getTime());
            Calendario proximaFuncion = null;
            // Takes, in the order the helper returns them, the first showing whose date and time
            // lie after now. A row whose hora cannot be parsed throws ParseException, which ends
            // the whole build in the catch below.
            ArrayList<Calendario> calendarios = com.belteto.digitalsignage.util.Calendario.getFuncionesTrailerConFechaMayorIgual(pelicula, realmResults);
            for (Calendario calendario: calendarios){
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Calendar calendar = Calendar.getInstance();
                Date dateHora = dateFormat.parse(calendario.getFecha() + " " + calendario.getHora());
                calendar.setTime(dateHora);
                long millis = calendar.getTimeInMillis();
                if (millis > Calendar.getInstance().getTimeInMillis()){
                    //Encontro la fecha posterior a la actual
                    proximaFuncion = calendario;
                    break;
                }
            }
            // With no later showing, a placeholder with the movie name and empty room, subtitle
            // flag and time is used, so the next-showing texts show blanks instead of failing.
            if (proximaFuncion == null) {
                proximaFuncion = new Calendario();
                proximaFuncion.setPelicula(pelicula);
                proximaFuncion.setSala("");
                proximaFuncion.setSubtitulada("");
                proximaFuncion.setHora("");
            }

            Calendar c = Calendar.getInstance();
            // The seven-day window starts at the date returned by buscarAnterior(Calendar.THURSDAY). Day labels
            // come by position from dias, so the first day of the window is always shown as
            // dias[0].
            c.setTime(Fechas.buscarAnterior(Calendar.THURSDAY));

            /**********************************************************************************/
            TextView[] dates = {tvDay1,tvDay2,tvDay3,tvDay4,tvDay5,tvDay6,tvDay7};
            TextView[] initHours = {tvInit1,tvInit2,tvInit3,tvInit4,tvInit5,tvInit6,tvInit7};
            TextView[] endHours = {tvEnd1,tvEnd2,tvEnd3,tvEnd4,tvEnd5,tvEnd6,tvEnd7};
            hoursDay1 = new ArrayList<>();
            hoursDay2 = new ArrayList<>();
            hoursDay3 = new ArrayList<>();
            hoursDay4 = new ArrayList<>();
            hoursDay5 = new ArrayList<>();
            hoursDay6 = new ArrayList<>();
            hoursDay7 = new ArrayList<>();

            List<List<String>> hours = new ArrayList<>();
            hours.add(hoursDay1);
            hours.add(hoursDay2);
            hours.add(hoursDay3);
            hours.add(hoursDay4);
            hours.add(hoursDay5);
            hours.add(hoursDay6);
            hours.add(hoursDay7);

            Date dia = null;

            filas = "<table id=\"horarios\">";

            for (int x=0;x<7;x++) {
                // c starts at the window's first day and is moved one day at the end of each pass.
                dia = c.getTime();
                //Formatear al formato que guarda el Realm
                fechaDia = formato.format(dia);
                /***************************************************************************/
                funcionesTrailer = com.belteto.digitalsignage.util.Calendario.getFuncionesTrailer(fechaDia, pelicula,realmResults);
                Log.d("Funciones Trailer ====>",funcionesTrailer.toString());

                dates[x].setText(dias[x]);
                // The day equal to today gets a green background both on its TextView and on its
                // header cell in the page.
                if(fechaDia.equalsIgnoreCase(fechaActual)){
                    dates[x].setBackgroundColor(getActivity().getResources().getColor(R.color.md_green_500));
                    filas += "<tr  class=\"tr-schedule\">" +
                            "<th style=\"background-color:#00be00;\" class=\"td-dia\">"+dias[x]+"</th>" +
                            "<td class=\"td-hora\"><div class=\"fila\"><ul class=\"lista\" id=\"celda"+x+"0"+"\">";
                }else{
                    filas += "<tr  class=\"tr-schedule\">" +
                            "<th class=\"td-dia\">"+dias[x]+"</th>" +
                            "<td class=\"td-hora\"><div class=\"fila\"><ul class=\"lista\" id=\"celda"+x+"0"+"\">";
                }
                int y = 0;
                for(Calendario calendario: funcionesTrailer){
                    // Each entry is the time plus the first letter of subtitulada, e.g. "21:30"
                    // with "Subtitulada" gives "21:30 S". An empty subtitulada makes substring
                    // throw, which ends the build in the catch below.
                    hours.get(x).add(calendario.getHora() + " "+calendario.getSubtitulada().substring(0, 1));
                    // Entries alternate between the color_par and color_impar classes, starting
                    // with color_par at y=0.
                    if(AppUtils.esPar(y)){
                        filas += "<li class=\"hora color_par\" style=\"margin-top: 0px;\">"+calendario.getHora() + " "+calendario.getSubtitulada().substring(0, 1) + "</li>";
                    }else{
                        filas += "<li class=\"hora color_impar\" style=\"margin-top: 0px;\">"+calendario.getHora() + " "+calendario.getSubtitulada().substring(0, 1) + "</li>";
                    }
                    y++;
                }
                // The scrolling script is added only when a day has two or more showings; a single
                // time stays still.
                if(funcionesTrailer.size()>1){
                    filas  = filas + "</ul></div></td>" +
                            "<script type=\"text/javascript\">" +
                            "agregar_marquee("+x+",0);" +
                            "</script></tr>";
                }else{
                    filas  = filas + "</ul></div></td></tr>";
                }
                // Adding to DAY_OF_YEAR rolls into the next month or year as needed, so a window
                // that crosses a year end still advances correctly.
                c.add(Calendar.DAY_OF_YEAR, 1);
            }
            filas += "</table>";

            for(int x=0;x<7;x++){
                for(String value:hours.get(x)){
                    Log.d("Día "+(x+1) +" ====>","Hora:"+value);
                }
            }

            // Starts one queue per day on the shared handler, each cycling that day's times
            // through its tvInit/tvEnd pair.
            for(int x=0;x<7;x++){
                setBillboardQueue(x,hours.get(x),initHours[x],endHours[x]);
            }
            // The "Sala " prefix appears only when a room is set. Room "3" with flag "Doblada"
            // shows "Sala 3 - Doblada", and an empty room shows " - Doblada".
            String sala="";
            if (!proximaFuncion.getSala().isEmpty()) {
                sala = "Sala "+ proximaFuncion.getSala();
            }
            tvNextFunction.setText("Siguiente función " + AppUtils.fechaCortaFuncion(proximaFuncion.getFecha()));
            tvHour.setText(proximaFuncion.getHora());
            tvRoom.setText(sala + " - " + proximaFuncion.getSubtitulada());
            tvMovie.setText(proximaFuncion.getPelicula());
            // Glide loads urlImagen into the view, while convertBitmap reads the same value as a
            // local file path for the page.
            Glide.with(getActivity()).load(urlImagen).into(ivImage);
            Log.d("Imagen ====>",urlImagen);

            // Two-column page body: the schedule table and the next showing on the left, and the
            // poster on the right. The poster is embedded as base64, which is empty when the file
            // does not exist.
            cuerpo = "<div class=\"Row\">" +
                    "<div class=\"Column\">" +
                    "<table class=\"table\">" +
                    "<tr class=\"tittle\"><td>HORARIOS</td>" +
                    "</tr>" +
                    "<tr class=\"schedule\"><td>" +
                    filas +
                    "</td></tr><tr><td><table class=\"siguiente-funcion\">" +
                    "<tr><td class=\"tittle2\">SIGUIENTE FUNCI&Oacute;N "+ AppUtils.fechaCortaFuncion(proximaFuncion.getFecha()) +
                    "</td></tr><tr><td class=\"hora-siguiente\">"+proximaFuncion.getHora()+"</td></tr>" +
                    "</table></td></tr><tr><td><table class=\"siguiente-funcion\"><tr><td class=\"clasificacion\">"+sala + " - " + proximaFuncion.getSubtitulada()+"</td></tr>"+
                    "</table></td></tr>" +
                    "</table>" +
                    "</div>" +
                    "<div class=\"Column\">" +
                    "<table class=\"table\"><tr>" +
                    "<td><img class=\"img\" src=\"data:image/png;base64,"+convertBitmap()+"\"></td>" +
                    "</tr>" +
                    "<tr class=\"tittle-pelicula max-lines\"><td>" +proximaFuncion.getPelicula()+"</td></tr>" +
                    "<tr style=\"width:100%;text-align:right\"><td></td>" +
                    "</tr></table></div></div>";

            // Non-empty extra text scrolls both in tvMarquee and in a marquee element appended to
            // the page.
            if(!datosExtras.isEmpty()){
                tvMarquee.setText(datosExtras);
                setMarqueeAnimation();
                cuerpo = cuerpo + "<table bgcolor=\"#252a28\" style=\"style=padding-left:12px;padding-right:12px;width:100%;" +
                        "margin-left:6px;border:0px\"><tr><td><div class=\"datos-extras\" > <marquee>" + datosExtras + "</marquee></div></td></tr></table>";
            }

            // The QR image in the view encodes getUrl_android as it is, while the page gets a
            // hidden input with id i-qr holding a Play Store URL built from that value, next to an
            // empty div with id qr.
            if(empresa!= null) {
                generateQrCode(empresa.getUrl_android());
                tvFacebook.setText(empresa.getUrl_facebook());
                tvTwitter.setText(empresa.getUrl_twitter());
                cuerpo= cuerpo + " <input type=\"hidden\" value=\"https://play.google.com/store/apps/details?id="+empresa.getUrl_android()+"\" id=\"i-qr\"/>\n" +
                        "\t<table class=\"tabla_pie\" >\n" +
                        "\t\t<tr><td ><div class=\"img-pie2\" id=\"qr\"></div></td>\n" +

                        "\t\t    <td ><img class=\"img-pie\" src=\"pie_trailer_vertical_2.png\">\n" +
                        "\t\t    <table>\n" +
                        "\t\t       \t<tr style=\"width:400px;  text-align: center_vertical;\">\n" +
                        "\t\t       \t\t<td>\n" +
                        "\t\t       \t\t\t<img class=\"img-pie3\" src=\"icon_facebook.png\"/>\n" +
                        "\t\t       \t\t</td>\n" +
                        "\t\t       \t\t<td>"+empresa.getUrl_facebook()+"</td>\n" +
                        "\t\t       \t\t<td><img class=\"img-pie3\" src=\"icon_twitter.png\"/></td>\n" +
                        "\t\t       \t\t<td>"+empresa.getUrl_twitter()+"</td>\n" +
                        "\t\t       \t</tr>\n" +
                        "\t\t    </td>\n" +
                        "\t\t</tr>\n" +
                        "\t\t<tr><td>\n" +
                        "\t\t\t\n" +
                        "\t\t\t</td><td>\n" +
                        "\t\t\t\t\n" +
                        "\t\t\t</td>\n" +
                        "\t\t</tr>\n" +
                        "\t</table>";
            }
            // Reached only when every step above succeeded, so a failure anywhere in the build
            // leaves the bounce loop unstarted.
            setBounceAnimation();

        }catch (Exception e) {
            // The exception is only printed, and the page is still written below.
            e.printStackTrace();
        }
        String html = ENCABEZADO_HTML+cuerpo+PIE_HTML;

        /***LLENAR EL HTML  **/
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        File file = new File(root,"html_trailer_vertical.html");
        FileOutputStream stream =null;
        try {
            stream = new FileOutputStream(file);
            // getBytes uses the platform default charset, which on Android is UTF-8.
            stream.write(html.getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (IOException e) {
            e.printStackTrace();
        }finally {
            if(stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        /*****************************************************************************/

        Log.d("TAG",html);
    }

    /**
     * The runnable runs once right away and then every 15 seconds. Each run bounces the four
     * next-showing texts and restarts the marquee. Nothing starts when the fragment is detached.
     */
    private void setBounceAnimation(){
        if(getActivity() != null) {
            Animation bounce = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce_v2);

            mHandler = new Handler();
            mRunnable = new Runnable(){
                @Override
                public void run() {
                    tvNextFunction.startAnimation(bounce);
                    tvHour.startAnimation(bounce);
                    tvRoom.startAnimation(bounce);
                    tvMovie.startAnimation(bounce);
                    // The next run is scheduled before setMarqueeAnimation, so the loop keeps
                    // going even if that call throws.
                    mHandler.postDelayed(this,15000);
                    setMarqueeAnimation();
                }
            };
            mHandler.post(mRunnable);
        }

    }

    /**
     * Moves tvMarquee from 400 px right to 400 px left of its place over 15 seconds, repeating
     * without end. Each call attaches a new animation, which starts the sweep again from 400.
     */
    private void setMarqueeAnimation() {
        Animation marquee = new TranslateAnimation(400,-400,0,0);
        marquee.setDuration(15000);
        marquee.setRepeatMode(Animation.RESTART);
        marquee.setRepeatCount(Animation.INFINITE);
        Animation marquee2 = new TranslateAnimation(-400,400,0,  0);
        marquee2.setDuration(15000);
        marquee2.setRepeatMode(Animation.RESTART);
        marquee2.setRepeatCount(Animation.INFINITE);

        tvMarquee.setAnimation(marquee);
    }

    /**
     * Cycles the times of one day through the tvInit/tvEnd pair, moving on every 5 seconds. With
     * more than one time, each step shows hours[2*index] and hours[2*index+1] while
     * index < size/2. For 4 times that gives (h0,h1), then (h2,h3), then a restart. For 3 times it
     * gives (h0,h1), then h2 alone in tvEnd, then a restart. With a single time it shows it in
     * tvInit and then restarts. With none it posts nothing and stops.
     */
    private void  setBillboardQueue(int day, List<String> hours,TextView tvInit,TextView tvEnd) {
        // Nothing is posted while the fragment is detached, which also ends a restart chain that
        // reaches this point after detachment.
        if (getActivity() != null) {
            Animation bounce = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce_v2);

            // The seven days post on one handler, so that a pause or destroy removes them all. Each
            // runnable keeps its own index; the runnable field keeps only the most recent one.
            if (handler == null) {
                handler = new Handler();
            }
            runnable = new Runnable() {
                // Counter of pairs shown; each runnable has its own, so the seven days advance
                // independently.
                private int index = 0;

                @Override
                public void run() {
                    if (hours.size() > 1) {
                        // For 5 times, size/2 is 2, so this branch shows (h0,h1) and then (h2,h3),
                        // five seconds apart.
                        if (index < hours.size() / 2){
                            String hour1, hour2;
                            hour1 = hours.get(2 * index);
                            hour2 = hours.get(2 * index + 1);
                            Log.d("Día "+(day+1) +" ====>","Hora 1 ====> " + hour1 );
                            Log.d("Día "+(day+1) +" ====>","Hora 2 ====> " + hour2 );
                            tvInit.setText(hour1);
                            tvEnd.setText(hour2);
                            tvInit.startAnimation(bounce);
                            tvEnd.startAnimation(bounce);
                            handler.postDelayed(this, 5000);
                            index++;

                        }else if (hours.size() % 2 ==0) {
                            index = 0;
                            handler.removeCallbacks(this);
                            // A restart calls this method again, which creates a new runnable and
                            // loads the animation again. It does not loop inside the same
                            // runnable.
                            setBillboardQueue(day, hours, tvInit, tvEnd);
                        } else if (index == hours.size()/2){ // impar
                            String lastHour;
                            lastHour = hours.get(hours.size() -1 );
                            Log.d("Día "+(day+1) +" ====>","Hora 2 ====> " + lastHour );
                            tvEnd.setText(lastHour);
                            tvEnd.startAnimation(bounce);
                            handler.postDelayed(this, 5000);
                            index++;
                        } else {
                            index = 0;
                            handler.removeCallbacks(this);
                            setBillboardQueue(day, hours, tvInit, tvEnd);
                        }
                    }else{
                        // The first run of a single-time day shows it and schedules a second run.
                        // An empty day posts nothing, which ends its queue.
                        if (index == 0){
                            if (!hours.isEmpty()) {
                                String hour1;
                                hour1 = hours.get(0);
                                Log.d("Día "+(day+1) +" ====>","Hora 1 ====> " + hour1 );
                                tvInit.setText(hour1);
                                tvInit.startAnimation(bounce);
                                handler.postDelayed(this, 5000);
                                index++;
                            }
                        }else{
                            // The second run of a single-time day, five seconds later, restarts
                            // the queue, which shows the same time and bounces it again.
                            index = 0;
                            handler.removeCallbacks(this);
                            setBillboardQueue(day, hours, tvInit, tvEnd);
                        }
                    }

                }
            };
            handler.post(runnable);
        }

    }

    /**
     * Treats urlImagen as a local file path and returns the image as base64 with a type taken from
     * its extension. A missing file, or any exception during decoding or encoding, returns an
     * empty string.
     */
    private String convertBitmap(){

        String base64Data = "";
        try{
            File imgFile = new File(urlImagen);
            FileInputStream fis=null;
            if(imgFile.exists()) {
                try {
                    fis = new FileInputStream(imgFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                Bitmap bitmap  = BitmapFactory.decodeStream(fis);
                //Codificar la imagen a base64
                base64Data = AppUtils.bitmapToBase64WithType(bitmap,AppUtils.getExtentionTypeFile(urlImagen));
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return base64Data;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Screen type 0 selects the 4k stylesheet. Type 1 and every other value select the standard
     * one.
     */
    private String getNameCss(){
        String nombre="";
        if(ApplicationData.getTipoPantalla(getActivity().getApplicationContext()) == 1) {
            nombre = "horarios_trailers_vertical.css";
        }else if(ApplicationData.getTipoPantalla(getActivity().getApplicationContext()) == 0){
            nombre = "horarios_trailers_vertical_4k.css";
        }else{
            nombre = "horarios_trailers_vertical.css";
        }
        return nombre;
    }

    /**
     * Uses the same screen-type rule as getNameCss, for the script file.
     */
    private String getNameScript(){
        String nombre="";
        if(ApplicationData.getTipoPantalla(getActivity().getApplicationContext()) == 1) {
            nombre = "script_vertical.js";
        }else if(ApplicationData.getTipoPantalla(getActivity().getApplicationContext()) == 0){
            nombre = "script_vertical_4k.js";
        }else{
            nombre = "script_vertical.js";
        }
        return nombre;
    }



    /**
     * The player loops the video and starts itself once async preparation finishes. Any exception
     * from setup is only logged, leaving the player created but not playing.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        superficie = new Surface(surface);
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(urlVideo);
            mMediaPlayer.setSurface(superficie);
            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(MediaPlayer::start);
            setErrorListener();
        } catch (IllegalArgumentException e) {
            Log.d("=====>",e.getMessage());
        }catch (SecurityException e) {
            Log.d("=====>",e.getMessage());
        }catch (IllegalStateException e) {
            Log.d("=====>",e.getMessage());
        }catch (IOException e) {
            Log.d("=====>",e.getMessage());
        }
    }

    /**
     * Unlike onSurfaceTextureAvailable, this sets no surface, looping or error listener, and it
     * replaces mMediaPlayer without releasing an existing one.
     */
    public void startVideo() {
        if (videoView != null) {
            try {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setDataSource(urlVideo);
                mMediaPlayer.prepareAsync();
                mMediaPlayer.setOnPreparedListener(MediaPlayer::start);
            } catch (Exception e) {
                Log.e("=====>",e.getMessage());
            }
        }
    }


    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    /**
     * The Surface made for the player is released here. Returning true lets the TextureView
     * release the SurfaceTexture.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        superficie.release();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Encodes data as a 500 by 500 QR matrix and copies it pixel by pixel into an RGB_565 bitmap,
     * black for set modules and white elsewhere. If encoding fails, ivQrCode keeps its previous
     * image.
     */
    private void generateQrCode(String  data) {
        QRCodeWriter writer = new QRCodeWriter();
        try {
            BitMatrix bitMatrix = writer.encode(data, BarcodeFormat.QR_CODE, 500, 500);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
            ivQrCode.setImageBitmap(bmp);

        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the runtime to run pending finalizers and then requests garbage collection; both calls
     * are hints that the VM may act on later or ignore.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Fixed type name that identifies this content to callers through IContenido.
     */
    @Override
    public String getTipo() {
        return "TRAILER_VERTICAL";
    }
}
