/*
 * Drives ReproductorActivity with FORECAST, INSTAGRAM and TWITTER_* playlists, and checks what
 * each fragment shows from the server's data, the requests the server logs and the events it
 * receives for device 7. Fragments are also put in a bare FragmentActivity and rebuilt from saved
 * state, to check that they load again from their arguments alone. Polling loops advance the clock
 * 0.1 s at a time, up to a cap, until a view changes, and the assertions then report any mismatch.
 * One test swaps the default uncaught exception handler to collect crashes from rotations that
 * keep running after their fragment is gone.
 */
package com.belteto.digitalsignage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belteto.digitalsignage.contenidos_fragments.ForecastFragment;
import com.belteto.digitalsignage.contenidos_fragments.InstagramFragment;
import com.belteto.digitalsignage.contenidos_fragments.TweetFragment;
import com.twitter.sdk.android.tweetui.TweetView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;


/** FORECAST, INSTAGRAM and the three TWITTER contents, against the stand-in services. */
@RunWith(RobolectricTestRunner.class)
public class RedesTest extends ConReproductor {

    private static String texto(Activity actividad, int id) {
        return ((TextView) actividad.findViewById(id)).getText().toString();
    }

    private static int icono(Activity actividad, int id) {
        // The shadow records the resource the drawable was created from, so it can be compared
        // with R.drawable ids directly.
        return shadowOf(((ImageView) actividad.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private Activity esperarClima() throws Exception {
        guardarLista(contenido(108, "FORECAST", 1, ""));
        Activity reproductor = Arranque.iniciar(new Intent(app, ReproductorActivity.class));
        // Waits up to 50 steps (5 s) for the forecast layout to be visible with a location filled
        // in. It returns without failing at the cap, so climaRechazadoDejaLaPantallaOculta can
        // inspect the hidden layout.
        for (int i = 0; i < 50 && (reproductor.findViewById(R.id.ll_forecast).getVisibility() != View.VISIBLE
                || texto(reproductor, R.id.tv_location).isEmpty()); i++) {
            Arranque.avanzar(0.1);
        }
        return reproductor;
    }

    @Test
    public void climaMuestraTiempoPronosticoYHora() throws Exception {
        Activity reproductor = esperarClima();

        assertEquals(View.VISIBLE, reproductor.findViewById(R.id.ll_forecast).getVisibility());
        assertEquals("San Francisco", texto(reproductor, R.id.tv_location));
        assertEquals("24.3", texto(reproductor, R.id.tv_temp_value));
        assertEquals("Algo de nubes", texto(reproductor, R.id.tv_description));
        assertEquals("13 Km/h E", texto(reproductor, R.id.tv_wind_value));
        // Delta 0: the wind icon's rotation must be exactly 20 degrees.
        assertEquals(20f, reproductor.findViewById(R.id.iv_wind).getRotation(), 0);
        assertEquals("48 %", texto(reproductor, R.id.tv_humidity_value));
        assertEquals(R.drawable.ic_wi_day_cloudy, icono(reproductor, R.id.iv_weather));
        assertEquals("ALGO DE NUBES", texto(reproductor, R.id.tv_first_forecast_description));
        assertEquals(R.drawable.ic_wi_day_sunny, icono(reproductor, R.id.iv_second_forecast));
        assertFalse(texto(reproductor, R.id.tv_fifth_forecast_time).isEmpty());
        assertFalse(texto(reproductor, R.id.tv_hour).isEmpty());
        // The location text must use a loaded typeface, not the platform default.
        assertNotEquals(Typeface.DEFAULT, ((TextView) reproductor.findViewById(R.id.tv_location)).getTypeface());
        // Each log line holds the host and the path separated by a space, so both the
        // current-weather and the forecast requests must have been made.
        for (String pedido : new String[]{"https://api.openweathermap.org /data/2.5/weather?", "https://api.openweathermap.org /data/2.5/forecast?"}) {
            assertTrue(pedido, servidor.log().stream().anyMatch(linea -> linea.contains(pedido)));
        }
        // Besides drawing the data, the player must report the forecast playback to the server.
        esperarEvento("REPRODUCIENDO_CLIMA");
    }

    @Test
    public void climaRechazadoDejaLaPantallaOculta() throws Exception {
        // Removing that quoted value from clima.json makes the server answer the forecast request
        // with 401, as the log check below confirms.
        servidorCon("clima.json", "\"YOUR_OPENWEATHERMAP_API_KEY\"", "");

        Activity reproductor = esperarClima();

        assertTrue(servidor.log().stream().anyMatch(linea -> linea.contains("/data/2.5/forecast") && linea.endsWith("-> 401")));
        // On a rejected request the layout stays GONE and the player keeps running rather than
        // closing.
        assertEquals(View.GONE, reproductor.findViewById(R.id.ll_forecast).getVisibility());
        assertFalse(reproductor.isFinishing());
    }

    /** A content on a screen that turns: the framework makes it again from its class and arguments. */
    private static ActivityController<FragmentActivity> girada(Fragment contenido) throws Exception {
        ActivityController<FragmentActivity> antes = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment at once, so the state saved just after already includes
        // it.
        antes.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, contenido).commitNow();
        Bundle estado = new Bundle();
        // The saved state holds each fragment's class and arguments. The first activity is
        // destroyed, so the second can only rebuild the fragment from estado.
        antes.pause().saveInstanceState(estado).stop().destroy();
        // setup(estado) recreates the fragment from the bundle; the instance passed to girada is
        // not reused.
        ActivityController<FragmentActivity> pantalla = Robolectric.buildActivity(FragmentActivity.class).setup(estado);
        // Two seconds for the recreated fragment to finish its requests and fill its views.
        Arranque.avanzar(2);
        return pantalla;
    }

    @Test
    public void climaInstagramYTweetsSiguenTrasGirarLaPantalla() throws Exception {
        ActivityController<FragmentActivity> clima = girada(ForecastFragment.newInstance(1));
        assertEquals("San Francisco", texto(clima.get(), R.id.tv_location));
        ActivityController<FragmentActivity> instagram = girada(InstagramFragment.newInstance("YOUR_INSTAGRAM_ACCESS_TOKEN", 10, 1, ""));
        assertEquals("Cines del Sur", texto(instagram.get(), R.id.tv_name));
        // HASHTAG makes the fragment search for the #estrenos tag, so the tweet shown must contain
        // it.
        ActivityController<FragmentActivity> tweets = girada(TweetFragment.newInstance("t", "s", "#estrenos", 20, 1, TweetFragment.HASHTAG));
        assertTrue(tweet(tweets.get()).toLowerCase().contains("#estrenos"));
        // These controllers were built directly rather than through Arranque, so the test tears
        // each one down itself.
        for (ActivityController<FragmentActivity> pantalla : Arrays.asList(clima, instagram, tweets)) {
            pantalla.pause().stop().destroy();
        }
    }

    @Test
    public void mostrarIconoDistingueDiaYNoche() throws Exception {
        // mostrarIcono is private and takes a boxed Integer, so it is reached by reflection with
        // those exact parameter types. The int 800 is autoboxed by invoke.
        Method mostrarIcono = ForecastFragment.class.getDeclaredMethod("mostrarIcono", Integer.class, String.class);
        mostrarIcono.setAccessible(true);
        ForecastFragment clima = ForecastFragment.newInstance(1);

        // The same condition code 800 gives the sunny icon when the icon code ends in "d" and the
        // clear-night icon when it ends in "n".
        assertEquals(R.drawable.ic_wi_day_sunny, mostrarIcono.invoke(clima, 800, "01d"));
        assertEquals(R.drawable.ic_wi_night_clear, mostrarIcono.invoke(clima, 800, "01n"));
    }

    @Test
    public void instagramMuestraLasPublicacionesUnaTrasOtra() throws Exception {
        guardarLista(contenido(109, "INSTAGRAM", 1, ""));
        Activity reproductor = Arranque.iniciar(new Intent(app, ReproductorActivity.class));
        // Up to 5 s for the first post's account name to appear.
        for (int i = 0; i < 50 && texto(reproductor, R.id.tv_name).isEmpty(); i++) {
            Arranque.avanzar(0.1);
        }

        assertEquals("Cines del Sur", texto(reproductor, R.id.tv_name));
        assertFalse(texto(reproductor, R.id.tv_like).isEmpty());
        assertFalse(texto(reproductor, R.id.tv_create_at).isEmpty());
        // in order, the last one too, which has no caption, and then the first again
        String[] publicaciones = {"Esta semana se estrena El Faro del Sur #estrenos", "Nuevo combo familiar en el candy",
                "Gracias por venir al ciclo de cine clasico", "", "Esta semana se estrena El Faro del Sur #estrenos"};
        // For each post, the body must match and the date must be blank exactly when the caption
        // is. The loop then waits up to 7 s for the like text to change, which marks the next
        // post; the last entry checks that the rotation wraps back to the first.
        for (String publicacion : publicaciones) {
            assertEquals(publicacion, texto(reproductor, R.id.tv_body));
            assertEquals(publicacion.isEmpty(), texto(reproductor, R.id.tv_create_at).isEmpty());
            String anterior = texto(reproductor, R.id.tv_like);
            for (int i = 0; i < 70 && texto(reproductor, R.id.tv_like).equals(anterior); i++) {
                Arranque.avanzar(0.1);
            }
        }
        esperarEvento("REPRODUCIENDO_INSTAGRAM");
    }

    /** The TweetView takes the tweet's id as its own, so it is found by its type. */
    private static String tweet(Activity reproductor) {
        // Only direct children of ll_tweet are searched. "" when no TweetView is there yet, which
        // esperarTweet treats as nothing shown.
        ViewGroup tweets = reproductor.findViewById(R.id.ll_tweet);
        for (int i = 0; i < tweets.getChildCount(); i++) {
            if (tweets.getChildAt(i) instanceof TweetView) {
                return ((TweetView) tweets.getChildAt(i)).getText().toString();
            }
        }
        return "";
    }

    private static String esperarTweet(Activity reproductor, String anterior) throws Exception {
        // Up to 6 s for the text to differ from anterior. It returns the current text even if
        // nothing changed, leaving the judgement to the caller's assertion.
        for (int i = 0; i < 60 && tweet(reproductor).equals(anterior); i++) {
            Arranque.avanzar(0.1);
        }
        return tweet(reproductor);
    }

    /** The tweet that the next content shows first. */
    private static String siguienteContenido(Activity reproductor) throws Exception {
        // The fragment is compared by identity, so a new fragment of the same class still counts
        // as the next content. The loop waits up to 20 s, then waits for that content's first
        // tweet.
        Object actual = enPantalla(reproductor);
        for (int i = 0; i < 200 && enPantalla(reproductor) == actual; i++) {
            Arranque.avanzar(0.1);
        }
        return esperarTweet(reproductor, "");
    }

    @Test
    public void tweetsDeCuentaHashtagYMencionesEnTurno() throws Exception {
        // 0.25, 0.15 and 0.15 minutes are 15 s, 9 s and 9 s. The fields of each data string are
        // separated by "_:_", and the last one is the account or the tag.
        guardarLista(contenido(112, "TWITTER_USERLINE", 0.25, "t_:_s_:_cinesdelsur"),
                contenido(110, "TWITTER_HASHTAG", 0.15, "t_:_s_:_#estrenos"),
                contenido(111, "TWITTER_TIMELINE", 0.15, "t_:_s_:_cinesdelsur"));
        Activity reproductor = Arranque.iniciar(new Intent(app, ReproductorActivity.class));

        // A user line shows the account's own tweets, so both of the first two start with its
        // display name and handle.
        String primero = esperarTweet(reproductor, "");
        assertTrue(primero, primero.startsWith("Cines del Sur @cinesdelsur"));
        String segundo = esperarTweet(reproductor, primero);
        assertTrue(segundo, segundo.startsWith("Cines del Sur @cinesdelsur"));
        esperarEvento("REPRODUCIENDO_TWEETS");

        // The hashtag content comes next, then the timeline, whose tweet mentions the account
        // without being written by it.
        assertTrue(siguienteContenido(reproductor).toLowerCase().contains("#estrenos"));
        String mencion = siguienteContenido(reproductor);
        assertTrue(mencion, mencion.contains("@cinesdelsur") && !mencion.startsWith("Cines del Sur"));
    }

    @Test
    public void unSoloTweetQuedaEnPantalla() throws Exception {
        // 0.5 minutes keeps this single content on screen for 30 s.
        guardarLista(contenido(110, "TWITTER_HASHTAG", 0.5, "t_:_s_:_#3D"));
        Activity reproductor = Arranque.iniciar(new Intent(app, ReproductorActivity.class));

        String unico = esperarTweet(reproductor, "");
        assertTrue(unico, unico.contains("Preventa abierta"));
        // 11 s later the one tweet must still be there: with nothing to rotate to, it is neither
        // blanked nor replaced.
        Arranque.avanzar(11);
        assertEquals(unico, tweet(reproductor));
    }

    /** Instagram's rotation outlasts its content; the player closes while tweets rotate. */
    @Test
    public void lasRotacionesTerminanConSuFragmento() throws Exception {
        List<Throwable> caidas = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler anterior = Thread.getDefaultUncaughtExceptionHandler();
        // Every uncaught throwable on any thread is collected rather than printed. The original
        // handler is put back in finally, so later tests keep it.
        Thread.setDefaultUncaughtExceptionHandler((hilo, e) -> caidas.add(e));
        try {
            // Instagram plays 6 s (0.1 minutes), then the hashtag content plays for 60 s. At 8 s
            // the tweets are showing while Instagram's rotation may still fire.
            guardarLista(contenido(109, "INSTAGRAM", 0.1, ""), contenido(110, "TWITTER_HASHTAG", 1, "t_:_s_:_#estrenos"));
            Activity reproductor = Arranque.iniciar(new Intent(app, ReproductorActivity.class));
            Arranque.avanzar(8);
            assertFalse(tweet(reproductor).isEmpty());
            // After finish, 7 more seconds let any pending rotation callbacks run against
            // fragments that are gone.
            reproductor.finish();
            Arranque.avanzar(7);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(anterior);
        }
        // Asserted only after the handler is restored. The message lists whatever was caught.
        assertTrue(caidas.toString(), caidas.isEmpty());
    }
}
