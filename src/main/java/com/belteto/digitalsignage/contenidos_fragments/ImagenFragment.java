/*
 * Shows one image file, read from a local path, and records a "REPRODUCIENDO_IMAGEN" event. The
 * path-taking constructor decodes the bitmap if the file exists, and onCreate restores the path
 * from the arguments. onCreateView picks the horizontal or vertical layout, sets the bitmap, and
 * writes an Evento to the default Realm inside a transaction. It then starts a
 * TareaAsyncEnviarEvento task.
 */
package com.belteto.digitalsignage.contenidos_fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.belteto.digitalsignage.R;
import com.belteto.digitalsignage.modelo.Evento;
import com.belteto.digitalsignage.util.ApplicationData;
import com.belteto.digitalsignage.util.CreateEvent;
import com.belteto.digitalsignage.util.TareaAsyncEnviarEvento;

import io.realm.Realm;

import java.io.File;

/**
 * A simple {@link Fragment} subclass.
 */
public class ImagenFragment extends Fragment implements IContenido {

    /**
     * Decoded only in the path constructor. It stays null when the file is missing, cannot be
     * decoded, or the no-arg constructor was used; onCreateView then leaves the image view as
     * inflated.
     */
    private Bitmap mBitmap;
    private ImageView imageView;
    private String urlImage;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ImagenFragment.
     */
    public static ImagenFragment newInstance(String urlImage) {
        // Passes the path to the constructor, which decodes the bitmap, and also stores it under
        // "URL_IMAGE" so onCreate can restore the path after recreation.
        ImagenFragment fragment = new ImagenFragment(urlImage);
        Bundle args = new Bundle();
        args.putString("URL_IMAGE", urlImage);
        fragment.setArguments(args);
        return fragment;
    }

    public ImagenFragment() {
        // Required empty public constructor
    }

    public ImagenFragment(String urlImage) {
        this.urlImage = urlImage;

        // Decoding runs on the caller's thread. BitmapFactory.decodeFile returns null for a file
        // it cannot decode, which leaves mBitmap null.
        if (new File(urlImage).exists()) {
            mBitmap = BitmapFactory.decodeFile(urlImage);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            urlImage = getArguments().getString("URL_IMAGE");
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.e("Image fragment ==>", "Here");
        View rootView = null;
        // ApplicationData.esHorizontal chooses between the two layouts. Both must contain
        // img_contenido for the lookup below.
        if (ApplicationData.esHorizontal(getActivity().getApplicationContext())) {
            rootView = inflater.inflate(R.layout.fragment_imagen, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_imagen_vertical, container, false);
        }

        imageView = rootView.findViewById(R.id.img_contenido);
        if (mBitmap != null) {
            imageView.setImageBitmap(mBitmap);
        }

        //Recuperar nombre imagen
        String[] split = urlImage.split("/");
        // Takes the last path segment, so "/data/img/promo.png" splits into "", "data", "img",
        // "promo.png" and gives "promo.png". A path without "/" yields the whole string.
        String nombreImagen = split[split.length - 1];

        // Realm must be initialised before getDefaultInstance. The event is copied between
        // beginTransaction and commitTransaction, and the instance is closed afterwards.
        Realm.init(getActivity());
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();


        // copyToRealm stores the object's current values, so every setter call must come before
        // it.
        Evento ev = CreateEvent.getEvent(getActivity(), true);
        ev.setReproductorActivo(true);
        ev.setTipo("REPRODUCIENDO_IMAGEN");
        ev.setDescripcion("Reproduciendo imagen " + nombreImagen);
        realm.copyToRealm(ev);
        realm.commitTransaction();
        realm.close();


        // Started after the commit, so the new event is already stored in Realm when the task
        // runs.
        new TareaAsyncEnviarEvento(getActivity().getApplicationContext()).execute();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public String getTipo() {
        return "IMAGEN";
    }
}
