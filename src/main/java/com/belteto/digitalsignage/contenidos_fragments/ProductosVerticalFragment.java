/*
 * Shows the products stored in Realm for one content id as an HTML list inside a WebView turned to
 * portrait, over a background bitmap. onCreate reads the arguments and builds the shared HTML
 * header, with stylesheet and script names chosen by screen type. It also loads the background if
 * its file exists and queries the products. onCreateView sizes and rotates the WebView, stores an
 * Evento and starts the event task. It then renders the page through mostrarProductos.
 */
package com.belteto.digitalsignage.contenidos_fragments;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.belteto.digitalsignage.R;
import com.belteto.digitalsignage.modelo.Evento;
import com.belteto.digitalsignage.modelo.Producto;
import com.belteto.digitalsignage.util.ApplicationData;
import com.belteto.digitalsignage.util.TareaAsyncEnviarEvento;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.text.SimpleDateFormat;

@SuppressLint("ValidFragment")
public class ProductosVerticalFragment extends Fragment implements IContenido {
    private static final String URL_IMAGEN = "URL_IMAGEN";
    private static final String ID_CONTENIDO = "ID_CONTENIDO";
    private static final String TIPO_MIME = "text/html";
    /**
     * This field is static and rebuilt in every onCreate, so it holds the header of the most
     * recently created instance. mostrarProductos joins it with the body and PIE_HTML.
     */
    private static String ENCABEZADO_HTML = "";
    private static final String PIE_HTML = "</div></body></html>";

    private WebView wvProductos;
    private LinearLayout loProducto;
    private Realm realm;
    private RealmResults<Producto> realmResults;
    private String urlImagen;
    private long idContenido;
    private BitmapDrawable mBitmap;
    private String strProductos = "";

    SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd");

    public ProductosVerticalFragment() {
        // Required empty public constructor
    }

    /**
     * Used by newInstance. The values are also put in the arguments, so an instance the system
     * recreates through the empty constructor still gets them in onCreate.
     */
    @SuppressLint("ValidFragment")
    public ProductosVerticalFragment(String urlImagen, long idContenido) {
        this.urlImagen = urlImagen;
        this.idContenido = idContenido;
    }

    public static ProductosVerticalFragment newInstance(String urlImagen, long idContenido) {
        ProductosVerticalFragment fragment = new ProductosVerticalFragment(urlImagen, idContenido);
        Bundle args = new Bundle();
        args.putString(URL_IMAGEN, urlImagen);
        args.putLong(ID_CONTENIDO, idContenido);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            urlImagen = getArguments().getString(URL_IMAGEN);
            idContenido = getArguments().getLong(ID_CONTENIDO);
        }

        ENCABEZADO_HTML = "<html>\n" +
                "<head>\n" +
                "    <link href=\"" + getNameCss() + "\" type=\"text/css\"  media=\"screen\" rel=\"stylesheet\" />\n" +
                "    <link rel=\"stylesheet\" type=\"text/css\" href=\"//fonts.googleapis.com/css?family=Open+Sans\" />\n" +
                "\t<script src=\"jquery.js\" type=\"text/javascript\"></script>\n" +
                "\t<script src=\"" + getNameScript() + "\" type=\"text/javascript\"></script>\n" +
                "</head>\n" +
                "<body>";

        // If the file is missing, mBitmap stays null and the layout later gets a null background.
        if (new File(urlImagen).exists()) {
            mBitmap = new BitmapDrawable(getActivity().getResources(), urlImagen);
        }

        realm = Realm.getDefaultInstance();
        realmResults = realm.where(Producto.class).equalTo("idContenido", idContenido).findAll();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_productos_vertical, container, false);

        wvProductos = view.findViewById(R.id.width);

        // Hide background web view
        wvProductos.setBackgroundColor(Color.TRANSPARENT);

        // Rotated 270 degrees with width and height swapped, so a landscape display shows the page
        // in portrait. On a 1920x1080 display the view is laid out 1080 wide by 1920 tall before
        // rotation.
        wvProductos.setRotation(270);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point points = new Point();
        display.getSize(points);
        int width = points.x;
        int height = points.y;

        wvProductos.getLayoutParams().width = height;
        wvProductos.getLayoutParams().height = width;

        WebSettings webSettings = wvProductos.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        // JavaScript is needed for the jquery.js and screen-specific scripts that the header
        // links.
        webSettings.setJavaScriptEnabled(true);

        // Check for compatability
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            wvProductos.setBackgroundColor(Color.TRANSPARENT);
            wvProductos.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }

        loProducto = view.findViewById(R.id.lyDate1);

        // Perform condition check
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // When the device version is above 4.1 using the
            // setBackground method
            loProducto.setBackground(mBitmap);
        }

        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        Evento evento = new Evento(true, "REPRODUCIENDO_PRODUCTOS", "Reproduciendo productos: " + strProductos,
                getActivity());
        realm.copyToRealm(evento);
        realm.commitTransaction();
        realm.close();

        // The task starts only after the commit, so the new Evento is already stored when it runs.
        new TareaAsyncEnviarEvento(getActivity().getApplicationContext()).execute();

        mostrarProductos();

        return view;
    }

    /**
     * Builds a hidden input holding the product count, then one div per product. The divs
     * alternate between classes Cell1 and Cell2 and get ids numbered from producto1, so with 3
     * products cantidad is 3 and the ids are producto1 to producto3. Each value goes through
     * String.valueOf, which turns null into "null", and then through htmlEncode, which escapes
     * markup characters. getUrlImagen is placed after a data:image/png;base64 prefix, so it has to
     * hold base64 PNG data.
     */
    private void mostrarProductos() {
        StringBuilder contenidoHtml = new StringBuilder();
        int contador = 0;
        boolean par = true;
        String clase;

        String cantidad = String.valueOf(realmResults.size());

        contenidoHtml.append("<input hidden id=\"cantidad\" value=\"" + cantidad + "\"></input>" +
                "<div class=\"Row lista vertical-ticker\">");

        strProductos = "";
        for (Producto producto : realmResults) {
            contador++;
            if (par) {
                clase = "Cell1";
                par = false;
            } else {
                clase = "Cell2";
                par = true;
            }
            contenidoHtml.append("<div class=\"" + clase + " producto\" id=\"producto" + contador + "\">\n" +
                    "<table class=\"table\">\n" +
                    "<tr>\n" +
                    "<td ><img class=\"img\" src=\"" + "data:image/png;base64," + TextUtils.htmlEncode(String.valueOf(producto.getUrlImagen())) +
                    "\"/></td>\n" +
                    "</tr>\n" +
                    "<tr>\n" +
                    "<td class=\"nombre\">" + TextUtils.htmlEncode(String.valueOf(producto.getNombre())) + "</td>\n" +
                    "</tr>\n" +
                    "<tr>\n" +
                    "<td class=\"precio\">$" + TextUtils.htmlEncode(String.valueOf(producto.getPrecio())) + "</td>\n"
                    + "</tr>\n" +
                    "<tr>\n" +
                    "<td class=\"desc\">PRECIO</td>\n" +
                    "</tr>\n" +
                    "</table>\n" +
                    "</div>");
        }

        String htmlCode = ENCABEZADO_HTML + contenidoHtml.toString() + PIE_HTML;
        // The asset base URL lets the relative css and js names in the header load from the app's
        // assets.
        wvProductos.loadDataWithBaseURL("file:///android_asset/", htmlCode, TIPO_MIME, "UTF-8", null);
    }

    /**
     * Screen type 0 picks the 4k stylesheet; type 1 and any other value pick the standard one.
     */
    private String getNameCss() {
        if (ApplicationData.getTipoPantalla(getActivity()) == 1) {
            return "productos_vertical.css";
        } else if (ApplicationData.getTipoPantalla(getActivity()) == 0) {
            return "productos_vertical_4k.css";
        } else {
            return "productos_vertical.css";
        }
    }

    /**
     * Makes the same choice as getNameCss, but for the script file.
     */
    private String getNameScript() {
        if (ApplicationData.getTipoPantalla(getActivity()) == 1) {
            return "script_productos_vertical.js";
        } else if (ApplicationData.getTipoPantalla(getActivity()) == 0) {
            return "script_productos_vertical_4k.js";
        } else {
            return "script_productos_vertical.js";
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the instance opened in onCreate, which realmResults reads from.
        realm.close();
    }

    @Override
    public String getTipo() {
        return "PRODUCTOS";
    }
}
