package com.belteto.digitalsignage.contenidos_fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Contenido de Twitter del reproductor. Usa TweetFragment2 para buscar, mostrar y registrar los
 * tweets hasta el fin del contenido; el tipo elige la búsqueda: 0 hashtag, 1 timeline (menciones
 * de la cuenta) y 2 tweets de la cuenta.
 */
@SuppressLint("ValidFragment")
public class TweetFragment extends TweetFragment2 {

    /**
     * Values for the type argument of newInstance. Any other number passes the value to the search
     * unchanged, the same as HASHTAG.
     */
    public static final int HASHTAG = 0;
    public static final int TIMELINE = 1;
    public static final int USERLINE = 2;

    /** Duración del contenido en minutos; un fragmento recreado la toma de sus argumentos. */
    private double duracion;

    /**
     * The system uses this constructor when it re-creates the fragment. The duration then comes
     * only from the arguments that onCreate reads.
     */
    public TweetFragment() {
        // Required empty public constructor
    }

    @SuppressLint("ValidFragment")
    public TweetFragment(String token, String tokenSecret, String consulta, int count, double duration) {
        super(token, tokenSecret, consulta, count, duration);
        this.duracion = duration;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built with the constructor below has arguments only if it came from crear.
        // Otherwise it keeps the duration given to the constructor.
        if (getArguments() != null) {
            duracion = getArguments().getDouble("DURATION");
        }
    }

    /**
     * Cada vez que se muestra, el contenido termina después de su duración.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The end time is reset each time the view is built, so a re-created view gets a full
        // duration again. For example, 1.5 minutes gives 1.5 * 60 * 1000 = 90000 ms from now.
        setFechaFin(System.currentTimeMillis() + (long) (duracion * 60 * 1000));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The three overloads differ only in parameter order, and all of them reach crear.
     */
    public static TweetFragment newInstance(String token, String tokenSecret, String hashtag, int count, double duration, int type) {
        return crear(token, tokenSecret, hashtag, count, duration, type);
    }

    public static TweetFragment newInstance(String token, String tokenSecret, double duration, int count, String cuenta, int type) {
        return crear(token, tokenSecret, cuenta, count, duration, type);
    }

    public static TweetFragment newInstance(String token, String tokenSecret, int count, String cuenta, double duration, int type) {
        return crear(token, tokenSecret, cuenta, count, duration, type);
    }

    private static TweetFragment crear(String token, String tokenSecret, String valor, int count, double duration, int type) {
        String consulta = valor;
        // TIMELINE "x" becomes "@x", and USERLINE "x" becomes "from:x".
        if (type == TIMELINE) {
            consulta = "@" + valor;
        } else if (type == USERLINE) {
            consulta = "from:" + valor;
        }
        TweetFragment fragment = new TweetFragment(token, tokenSecret, consulta, count, duration);
        Bundle args = new Bundle();
        args.putString("YOUR_TWITTER_ACCESS_TOKEN", token);
        args.putString("YOUR_TWITTER_ACCESS_TOKEN_SECRET", tokenSecret);
        // This key holds the finished query, prefix included, whatever the type.
        args.putString("HASHTAG", consulta);
        args.putInt("COUNT", count);
        args.putDouble("DURATION", duration);
        fragment.setArguments(args);
        return fragment;
    }
}
