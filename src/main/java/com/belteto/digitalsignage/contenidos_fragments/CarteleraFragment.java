/*
 * A fragment of content type "CARTELERA" that shows the vertical-trailer layout. The static
 * newInstance builds it and stores its six values in an argument Bundle, under the string keys
 * declared at the top of the class.
 */
package com.belteto.digitalsignage.contenidos_fragments;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belteto.digitalsignage.R;

@SuppressLint("ValidFragment")
public class CarteleraFragment extends Fragment implements IContenido {

    /**
     * Keys for the argument Bundle that newInstance fills. Each constant's value is its own name.
     */
    private static final String URL_VIDEO = "URL_VIDEO";
    private static final String ID_CONTENIDO = "ID_CONTENIDO";
    private static final String PELICULA = "PELICULA";
    private static final String DATOS_EXTRAS = "DATOS_EXTRAS";
    private static final String URL_IMAGEN = "URL_IMAGEN";
    private static final String URL_HOST = "URL_HOST";


    public CarteleraFragment() {
        // Required empty public constructor
    }

    /**
     * Non-default constructor; the system recreates fragments through the no-arg constructor
     * above.
     */
    @SuppressLint("ValidFragment")
    public CarteleraFragment(String urlVideo, long idContenido, String pelicula, String datosExtras, String urlImagen, String urlHost) {

    }


    /**
     * Puts every parameter under its key with setArguments. The system keeps that Bundle when it
     * recreates the fragment through the no-arg constructor.
     */
    public static CarteleraFragment newInstance(String urlVideo, long idContenido, String pelicula, String datosExtras, String urlImagen, String urlHost) {
        CarteleraFragment fragment = new CarteleraFragment(urlVideo, idContenido, pelicula, datosExtras, urlImagen, urlHost);
        Bundle args = new Bundle();
        args.putString(URL_VIDEO, urlVideo);
        args.putLong(ID_CONTENIDO, idContenido);
        args.putString(PELICULA, pelicula);
        args.putString(DATOS_EXTRAS, datosExtras);
        args.putString(URL_IMAGEN, urlImagen);
        args.putString(URL_HOST, urlHost);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("Trailer vertical", "Right here");
    }

    /**
     * Inflates fragment_vertical_trailer with attachToRoot false, because the fragment manager
     * adds the returned view to the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_vertical_trailer, container, false);


        return view;
    }

    /**
     * Looks up five date rows (lyDate3 to lyDate7), the format row and the grid by id in the given
     * inflated view. The results are held only in local variables.
     */
    private void findViews(View view) {
        LinearLayout lyDate3 = view.findViewById(R.id.lyDate3);
        LinearLayout lyDate4 = view.findViewById(R.id.lyDate4);
        LinearLayout lyDate5 = view.findViewById(R.id.lyDate5);
        LinearLayout lyDate6 = view.findViewById(R.id.lyDate6);
        LinearLayout lyDate7 = view.findViewById(R.id.lyDate7);

        LinearLayout lyFormat = view.findViewById(R.id.lyFormat);
        LinearLayout lyGrid = view.findViewById(R.id.lyGrid);
    }

    @Override
    public String getTipo() {
        // The type string through which callers of IContenido tell this content apart.
        return "CARTELERA";
    }
}
