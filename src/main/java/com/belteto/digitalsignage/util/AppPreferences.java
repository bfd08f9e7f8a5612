package com.belteto.digitalsignage.util;

import com.belteto.digitalsignage.modelo.Evento;
import com.belteto.digitalsignage.modelo.Movie;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Preferencias de la app (las "APPDATA"): la cartelera descargada y el último informe del
 * dispositivo, guardados como JSON.
 */
public class AppPreferences extends PreferencesPersistence {

    private static final String MOVIES = "movies";
    private static final String EVENT = "event";

    private static AppPreferences instance;

    private final Gson gson = new Gson();

    /**
     * The instance is created lazily. It is synchronized so two threads cannot each create their
     * own.
     */
    public static synchronized AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }

    /**
     * Con null borra la cartelera guardada.
     */
    public void setMovies(List<Movie> movies) {
        set(MOVIES, movies == null ? null : gson.toJson(movies));
    }

    /**
     * Cada llamada devuelve objetos nuevos; null si no hay cartelera guardada.
     */
    public List<Movie> getMovies() {
        String json = get(MOVIES);
        // The TypeToken keeps the element type. Without it Gson would fill the list with maps, not
        // Movie objects.
        return json == null ? null : gson.fromJson(json, new TypeToken<List<Movie>>() {}.getType());
    }

    /**
     * Only the fields declared on Evento are written, because it is serialized with that class.
     */
    public void setEvent(Evento evento) {
        set(EVENT, evento == null ? null : gson.toJson(evento, Evento.class));
    }

    public Evento getEvent() {
        String json = get(EVENT);
        return json == null ? null : gson.fromJson(json, Evento.class);
    }
}
