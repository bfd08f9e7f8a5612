/*
 * Shows a weekly showtimes grid and a price block as one HTML page in a WebView. onCreate reads
 * the image path and content id, builds the page header for the screen type, and loads the
 * Calendario and Tarifa rows for that id from Realm, turning them into one HTML row per movie and
 * a price block. onCreateView sets up the WebView, stores a playback event in Realm and starts its
 * async task, then calls mostrar(0). mostrar joins the rows, saves a copy of the page to Downloads
 * and loads it with the assets folder as base URL, so it needs the webView set by onCreateView.
 */
package com.belteto.digitalsignage.contenidos_fragments;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.belteto.digitalsignage.R;
import com.belteto.digitalsignage.modelo.Calendario;
import com.belteto.digitalsignage.modelo.Evento;
import com.belteto.digitalsignage.modelo.Tarifa;
import com.belteto.digitalsignage.util.AppUtils;
import com.belteto.digitalsignage.util.ApplicationData;
import com.belteto.digitalsignage.util.CreateEvent;
import com.belteto.digitalsignage.util.Fechas;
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
import java.util.Date;

/**
 * Content of kind PROGRAMACION; the page is built once in onCreate and shown by mostrar.
 */
public class ProgramacionFragment extends Fragment implements IContenido{

    /**
     * Static, so all instances share it; each onCreate rebuilds it, because the stylesheet and
     * script depend on the screen type.
     */
    private static String ENCABEZADO_HTML = "";

    private static final String PIE_HTML = "</div></body></html>";

    private static final String TIPO_MIME = "text/html";

    /**
     * One finished table row per movie, in the order peliculasAHtml produced them.
     */
    private ArrayList<String> filas = new ArrayList<String>();

    /**
     * Set by mostrar; after any call it is true, since the loop there only stops once i reaches
     * filas.size().
     */
    public Boolean listaTerminada = false;

    private String htmlPrecios;

    private String urlImage;

    /**
     * Calendario rows for idContenido; peliculasAHtml reads the showtimes for each day from them.
     */
    private RealmResults<Calendario> realmResults;

    /**
     * Stays null when the image file does not exist.
     */
    private BitmapDrawable mBitmap;

    private long idContenido;

    private WebView webView ;


    public ProgramacionFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ProgramacionFragment.
     */
    public static ProgramacionFragment newInstance(String urlImage, long idContenido) {
        // The arguments are read back in onCreate under the same two keys.
        ProgramacionFragment fragment = new ProgramacionFragment();
        Bundle args = new Bundle();
        args.putString("URL_IMAGE", urlImage);
        args.putLong("ID_CONTENIDO", idContenido);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            urlImage = getArguments().getString("URL_IMAGE");
            idContenido = getArguments().getLong("ID_CONTENIDO");

        }

        // Opens the contenedor div and the horarios table; mostrar closes the table, and PIE_HTML
        // closes the div, body and html.
        ENCABEZADO_HTML = "<html><head><link href=\""+getNameCss()+"\" type=\"text/css\" media=\"screen\" rel=\"stylesheet\" />" +
                "<script src=\"jquery.js\" type=\"text/javascript\"></script>" +
                "<script src=\"jquery.totemticker.min.js\" type=\"text/javascript\"></script>" +
                "<script src=\""+getNameScript()+"\" type=\"text/javascript\"></script>" +
                "</head>" +
                "<body><div class=\"contenedor\"><table valign=\"middle\" id=\"horarios\">";

            File image = new File(urlImage);

            // The background is decoded only when the file exists.
            if (image.exists()) {
                mBitmap = new BitmapDrawable(getActivity().getResources(), urlImage);
            }

            Realm realm = Realm.getDefaultInstance();

            realmResults = realm.where(Calendario.class)
                    .equalTo("idContenido", idContenido)
                    .findAll();

            ArrayList<String> peliculas = com.belteto.digitalsignage.util.Calendario.getPeliculas(realmResults);

            // The query is run again and the field reassigned before peliculasAHtml reads
            // realmResults.
            realmResults = realm.where(Calendario.class)
                    .equalTo("idContenido", idContenido)
                    .findAll();

            filas = peliculasAHtml(peliculas);

            // An empty string is produced when there are fewer than two tarifas. See
            // preciosAHtml.
            htmlPrecios = preciosAHtml(realm.where(Tarifa.class)
                    .equalTo("idContenido",idContenido).findAll());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        Log.e("Programming fragment =>","Here");

        View view = inflater.inflate(R.layout.fragment_programacion, container, false);

        webView = view.findViewById(R.id.webview_contenido);
        // With mBitmap null there is no background image.
        webView.setBackgroundDrawable(mBitmap);

        final WebSettings webViewSettings = webView.getSettings();
        webViewSettings.setDefaultTextEncodingName("utf-8");
        // Needed for the jQuery ticker and for the agregar_marquee calls that peliculasAHtml puts
        // into the cells.
        webViewSettings.setJavaScriptEnabled(true);


        Realm realm = Realm.getDefaultInstance();
        // The event is stored in its own transaction and the instance closed before the async task
        // starts.
        realm.beginTransaction();

        Evento evento = CreateEvent.getEvent(getActivity(),true);
        evento.setReproductorActivo(true);
        evento.setTipo("REPRODUCIENDO_PROGRAMACION");
        evento.setDescripcion("Reproduciendo programacion.");

        realm.copyToRealm(evento);
        realm.commitTransaction();
        realm.close();
        new TareaAsyncEnviarEvento(getActivity().getApplicationContext()).execute();

        // Starting at 0 puts every movie row on the page.
        mostrar(0);

        return view;
    }

    /**
     * Builds one table row per movie, with seven day columns starting at Fechas.buscarAnterior(Calendar.THURSDAY).
     * If an exception occurs, the rows finished so far are returned.
     */
    private ArrayList<String> peliculasAHtml (ArrayList<String> lista){
        String tabla;
        ArrayList<String> filas = new ArrayList<String>();
        try{

            int i = 0;
            String fila;
            for(String pelicula: lista){
                i++;
                tabla = "";
                // Row ids start at 1, so the third movie gets fila3; the name is HTML-escaped.
                fila =  "<tr id=\"fila" + i + "\"><th><div id=\"fila\">" + TextUtils.htmlEncode(pelicula) + "</div></th>";
                String[] fechas = new String[7];
                // Dates use the dd-MM-yyyy form that is passed to getFunciones for each day.
                SimpleDateFormat formatoFecha = new SimpleDateFormat("dd-MM-yyyy");
                Calendar c = Calendar.getInstance();
                Date fecha = Fechas.buscarAnterior(Calendar.THURSDAY);
                fechas[0] = (formatoFecha.format(fecha));

                // fechas[0] is the date from Fechas.buscarAnterior and fechas[6] is six days
                // later; each step starts again from that date rather than adding to the previous
                // one.
                for(int dia = 1; dia <= 6; dia++){
                    c.setTime(fecha);
                    c.add(Calendar.DAY_OF_MONTH, dia);
                    fechas[dia] = (formatoFecha.format(c.getTime()));
                }

                for(int dia = 0; dia <= 6; dia++){
                    int j=0;
                    // tabla starts from fila, which holds the cells built so far, and fila takes
                    // tabla back after each day, so after day 6 tabla holds the whole row. Cell
                    // ids join row and day with no separator: row 2, day 3 gives celda23.
                    tabla = fila + "<td><div id=\"fila\"><ul class=\"lista\" id=\"celda"+i+dia+"\"> ";

                        for (String funcion : com.belteto.digitalsignage.util.Calendario.getFunciones(fechas[dia], pelicula, realmResults)) {
                            j++;
                            // j counts from 1, so the first showtime gets color_impar and the
                            // second color_par, alternating after that.
                            if (AppUtils.esPar(j)) {
                                tabla += "<li class=\"color_par\" style=\"margin-top: 0px;\">" + TextUtils.htmlEncode(funcion) + "</li>";
                            } else {
                                tabla += "<li class=\"color_impar\" style=\"margin-top: 0px;\">" + TextUtils.htmlEncode(funcion) + "</li>";
                            }
                        }

                    tabla += "</ul></div></td>";

                    // Only a cell with five or more showtimes gets a marquee call; five showtimes
                    // on day 3 of row 2 add agregar_marquee(2,3).
                    if (j > 4){
                        tabla+= "<script type=\"text/javascript\">agregar_marquee("+i+","+dia+");</script>";
                    }

                    fila = tabla;
                }

                // The closing tag follows the last day cell, so each list entry is a complete row.
                tabla += "</tr>";
                filas.add(tabla);

            }

        }catch (Exception e) {
            e.printStackTrace();
        }
        return filas;
    }



    public void mostrar(int desde){

        String html = "";

        int i;
        // When desde is at or past filas.size() the loop does not run and the table has no rows.
        for (i = desde; i<filas.size();i++){

            html+=filas.get(i);

        }

        if(i>=filas.size())
            listaTerminada = true;

        html+="</table>";
        // The price block sits after the table but inside the contenedor div.
        html = ENCABEZADO_HTML + html + htmlPrecios + PIE_HTML;

        // Transparent, so the background drawable set in onCreateView shows through the page.
        webView.setBackgroundColor(Color.TRANSPARENT);

        // Keep a copy of the generated page in Downloads
        String path =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

        // The same file is overwritten on each call; write errors are only printed and the page is
        // still loaded.
        File file = new File(path,"html_prog.html");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(html.getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        Log.d("HTML", html);
        // The assets base URL lets the relative css and js names in the header load from the app
        // assets.
        webView.loadDataWithBaseURL("file:///android_asset/",html, TIPO_MIME,"UTF-8", null);



    }

    private String preciosAHtml(RealmResults<Tarifa> precios){
        String tabla = "";
        String col1 = "";
        String col2 = "";
        String col3 = "";
        String col4 = "";
        int cantidad = precios.size();
        int mitad = 0;

        if (cantidad > 1 ){

            // mitad is half the count rounded up, the number of blocks. For 5 tarifas this gives
            // 3, and for 4 tarifas it gives 2.
            if(cantidad % 2 == 1)
                mitad = (cantidad+1)/2;
            else
                mitad = cantidad / 2 ;

            // The hidden input cantidad carries the block count to the page; with fewer than two
            // tarifas none of this is built.
            tabla = "<input id=\"cantidad\" value=\"" + mitad +"\" hidden></input><div id=\"precios\">";

            // i advances by two per block, and each block shows item i and item i+1: for 5
            // tarifas the blocks are (0,1), (2,3), (4). The blocks are numbered tarifas1 to
            // tarifas<mitad>.
            for (int i= 0; i< cantidad; i++){
                // The price text is cut at the first dot, so 1500.0 gives 1500 and then $1500.
                col1 = String.valueOf(precios.get(i).getPrecio()).split("\\.")[0];

                if (!col1.isEmpty())
                    col1 = "$" + col1;

                col2 = precios.get(i).getDescripcion();

                // With this step and the loop increment, i moves two per block and ends on the
                // second item of the block.
                i++;

                // When i+1 is past the end, the second row is left blank. With 3 tarifas, the
                // second block shows only item 2.
                if (i < precios.size()){
                    col3 = String.valueOf(precios.get(i).getPrecio()).split("\\.")[0];

                    if (!col3.isEmpty())
                        col3 = "$" + col3;

                    col4 = precios.get(i).getDescripcion();
                } else {col3 = ""; col4 = "";}

                // Because i now points at the second item, (i+1)/2 numbers the blocks from 1: for
                // 5 tarifas, i is 1, 3 and 5, giving tarifas1, tarifas2 and tarifas3.
                tabla+="<div class=\"tarifas\" id=\"tarifas"+(i+1)/2+"\"><div class=\"Row\">" +
                        "<div class=\"Column2\">" + TextUtils.htmlEncode(col2 == null ? "" : col2) + "</div><div class=\"Column\">" + col1 + "</div></div>" +
                        "<div class=\"Row\"><div class=\"Column2\">" + TextUtils.htmlEncode(col4 == null ? "" : col4) + "</div><div class=\"Column\">" + col3 + "</div></div></div>";
            }

            tabla+="</div>";
        }

        return  tabla;
    }

    private String getNameCss(){

        // Screen type 1 uses style.css, type 0 uses style_4k.css, and any other value falls back
        // to style.css.
        if (ApplicationData.getTipoPantalla(getActivity()) == 1) {
            return "style.css";
        } else if (ApplicationData.getTipoPantalla(getActivity()) == 0) {
            return "style_4k.css";
        } else return "style.css";
    }

    private String getNameScript(){

        // Same choice as getNameCss: type 0 gets script_4k.js, every other value gets script.js.
        if (ApplicationData.getTipoPantalla(getActivity()) == 1) {
            return "script.js";
        } else if (ApplicationData.getTipoPantalla(getActivity()) == 0) {
            return "script_4k.js";
        } else return "script.js";
    }

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the fragment is destroyed; freeMemory only asks the runtime for finalization
        // and garbage collection.
        freeMemory();
    }

    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    @Override
    public String getTipo() {
        // The type tag this content reports through IContenido.
        return "PROGRAMACION";
    }


}
