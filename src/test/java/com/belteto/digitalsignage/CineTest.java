/*
 * Drives the player under Robolectric with the cinema contents: products stored in Realm, movies
 * stored through AppPreferences, and showtimes and rates stored in Realm under content 107. Most
 * tests store their data, queue a playlist with guardarLista, start ReproductorActivity with
 * Arranque.iniciar, and move the clock with Arranque.avanzar or correr before reading views,
 * background resources or the HTML last loaded into a WebView. mostrarCartelera and
 * mostrarProgramacion bundle that store-start-advance order, so orientation or screen type must be
 * set before calling them. A few tests skip the playlist and build an adapter, a bare Activity or
 * MovieActivity directly.
 */
package com.belteto.digitalsignage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belteto.digitalsignage.contenidos_fragments.ImagenFragment;
import com.belteto.digitalsignage.contenidos_fragments.ProductosVerticalFragment;
import com.belteto.digitalsignage.modelo.Function;
import com.belteto.digitalsignage.modelo.Movie;
import com.belteto.digitalsignage.modelo.Producto;
import com.belteto.digitalsignage.modelo.Tarifa;
import com.belteto.digitalsignage.modelo.UpdateFunction;
import com.belteto.digitalsignage.util.AppPreferences;
import com.belteto.digitalsignage.util.ApplicationData;
import com.belteto.digitalsignage.util.Fechas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import io.realm.RealmList;

/** The PRODUCTOS, CARTELERA and PROGRAMACION contents. */
@RunWith(RobolectricTestRunner.class)
public class CineTest extends ConReproductor {

    /**
     * Image URL set on each stored product, so every Producto carries one.
     */
    private static final String IMAGEN_COMBO = "http://boleteria.cine.example/mobile/imagenes/combos/combo_7.png";

    /**
     * Stores three products in one Realm transaction; copyToRealmOrUpdate replaces an object with
     * the same primary key instead of adding one. Two carry 105, the id of the PRODUCTOS content
     * the tests queue, and the third carries 999, so a screen that filters by content must leave
     * Combo Otro out.
     */
    private void guardarProductos() {
        realm.executeTransaction(r -> {
            for (String[] p : new String[][]{{"7", "105", "Combo Pareja"}, {"9", "105", "Combo Familiar"}, {"8", "999", "Combo Otro"}}) {
                // Each row holds the id, the int passed last (parsed from text) and the name;
                // every price is the text 5900, which the cards show as $5900.
                Producto producto = new Producto(p[0], p[2], "", "5900", "", Integer.parseInt(p[1]));
                producto.setUrlProductImage(IMAGEN_COMBO);
                r.copyToRealmOrUpdate(producto);
            }
        });
    }

    /**
     * Resource id the view's background drawable was created from, read through its Robolectric
     * shadow; it tells layout_border apart from its highlighted variants.
     */
    private static int fondo(View vista) {
        return shadowOf(vista.getBackground()).getCreatedFromResId();
    }

    @Test
    public void productosResaltanFilaPorFilaConAnimacion() throws Exception {
        guardarProductos();
        // Content 105 with a downloaded cover image; the grid below is expected to show exactly
        // two cards, the first Combo Pareja.
        guardarLista(contenido(105, "PRODUCTOS", 1, descargado("tapa.png") + "_:_7_;_x_,_9_;_y_:_boleteria.cine.example_:_x.png"));

        Activity reproductor = Arranque.iniciar(new Intent(app, ReproductorActivity.class));
        // Half a step lets the fragment build its grid and start its first highlight before any
        // view is read.
        Arranque.avanzar(0.5);

        ViewGroup grilla = reproductor.findViewById(R.id.lyGrid);
        assertEquals(2, grilla.getChildCount());
        assertEquals("Combo Pareja", ((TextView) grilla.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("$5900", ((TextView) grilla.getChildAt(1).findViewById(R.id.tvPrice)).getText().toString());
        // First row highlighted on its name frame and the second plain, so highlighting starts at
        // row 0.
        assertEquals(R.drawable.layout_border_highlighted, fondo(grilla.getChildAt(0).findViewById(R.id.lyName)));
        assertEquals(R.drawable.layout_border, fondo(grilla.getChildAt(1).findViewById(R.id.lyName)));
        assertNotNull(reproductor.findViewById(R.id.ivImage).getAnimation());
        assertNotNull(((android.widget.ImageView) reproductor.findViewById(R.id.ivBackground)).getDrawable());

        // Five more units move the highlight to the second row, now on its price frame with
        // layout_border_highlighted2, and clear the first row.
        Arranque.avanzar(5);
        assertEquals(R.drawable.layout_border, fondo(grilla.getChildAt(0).findViewById(R.id.lyName)));
        assertEquals(R.drawable.layout_border_highlighted2, fondo(grilla.getChildAt(1).findViewById(R.id.lyPrice)));

        // its view made again without a new onCreate, as on coming back from the back stack
        FragmentManager fragmentos = ((FragmentActivity) reproductor).getSupportFragmentManager();
        Fragment productos = enPantalla(reproductor);
        // Detaching and re-attaching with commitNow destroys and rebuilds the view on the same
        // instance at once; the grid must again have two cards and the image its animation, so the
        // view setup must not depend on onCreate running again.
        fragmentos.beginTransaction().detach(productos).commitNow();
        fragmentos.beginTransaction().attach(productos).commitNow();
        Arranque.avanzar(0.5);
        // Looked up again because the earlier reference belongs to the discarded view.
        grilla = reproductor.findViewById(R.id.lyGrid);
        assertEquals(2, grilla.getChildCount());
        assertNotNull(reproductor.findViewById(R.id.ivImage).getAnimation());
    }

    @Test
    public void productosEnVerticalVanArribaYAbajo() throws Exception {
        guardarProductos();
        // Portrait is set before the playlist starts, so PRODUCTOS uses the vertical layout with a
        // top and a bottom card.
        ApplicationData.setEsHorizontal(app, false);
        guardarLista(contenido(105, "PRODUCTOS", 1, descargado("tapa.png") + "_:_7_;_x_,_9_;_y_:_boleteria.cine.example_:_x.png"));

        Activity reproductor = Arranque.iniciar(new Intent(app, ReproductorActivity.class));
        Arranque.avanzar(0.5);

        // The top card shows the first product in the content data and the bottom card the second.
        assertEquals("Combo Pareja", ((TextView) reproductor.findViewById(R.id.tvNameTop)).getText().toString());
        assertEquals("Combo Familiar", ((TextView) reproductor.findViewById(R.id.tvNameBottom)).getText().toString());
        assertEquals("$5900", ((TextView) reproductor.findViewById(R.id.tvPriceBottom)).getText().toString());
    }

    /** Not in any list: a framework fragment, on a 4K screen, that the system makes again. */
    @Test
    public void productosVerticalesEn4kTrasRecrearse() throws Exception {
        guardarProductos();
        // Screen type 0 selects the 4K assets, as the css and script names asserted below show.
        ApplicationData.setTipoPantalla(app, 0);
        // setup() runs create, start and resume; the framework (android.app) fragment is added
        // with commitNow so it exists before the state is saved.
        ActivityController<Activity> antes = Robolectric.buildActivity(Activity.class).setup();
        antes.get().getFragmentManager().beginTransaction()
                .add(android.R.id.content, ProductosVerticalFragment.newInstance(descargado("tapa.png"), 105)).commitNow();
        Bundle estado = new Bundle();
        // Saving state, destroying the activity and calling setup(estado) on a new one makes the
        // framework recreate the fragment from its saved arguments alone, so newInstance must have
        // stored everything the page needs.
        antes.pause().saveInstanceState(estado).stop().destroy();
        ActivityController<Activity> pantalla = Robolectric.buildActivity(Activity.class).setup(estado);

        // The fragment's WebView is looked up by R.id.width; its shadow returns the HTML last
        // passed to loadDataWithBaseURL.
        String pagina = shadowOf((WebView) pantalla.get().findViewById(R.id.width)).getLastLoadDataWithBaseURL().data;
        assertTrue(pagina.contains("href=\"productos_vertical_4k.css\"") && pagina.contains("src=\"script_productos_vertical_4k.js\""));
        // Combo Familiar (105) appears and Combo Otro (999) does not, so the page keeps only
        // products of the content id given to newInstance.
        assertTrue(pagina.contains("Combo Familiar") && !pagina.contains("Combo Otro"));
        pantalla.pause().stop().destroy();
    }

    /**
     * Two movies with functions in RealmLists: El Faro del Sur, 2D, has 15:30 open and 18:00 sold
     * out (last argument true); Viaje a la Luna, 3D, has one open 14:00 with function id 3. Each
     * call builds new objects, so a test that changes them leaves the next call untouched.
     */
    private static List<Movie> peliculas() {
        RealmList<Function> faro = new RealmList<>();
        faro.add(new Function(1, "15:30", "C", "1", false));
        faro.add(new Function(2, "18:00", "S", "1", true));
        RealmList<Function> luna = new RealmList<>();
        luna.add(new Function(3, "14:00", "C", "2", false));
        return Arrays.asList(
                new Movie(1001, "El Faro del Sur", "+13", "118", "http://media.signage.example/resources/js/scripts/custom/imagenes/3/poster_1001.png", "", "2D", "Drama", faro),
                new Movie(1002, "Viaje a la Luna", "ATP", "96", "http://media.signage.example/resources/js/scripts/custom/imagenes/3/poster_1002.png", "", "3D", "Aventura", luna));
    }

    /** The first card of the billboard. */
    private Activity mostrarCartelera() throws Exception {
        // Movies go to AppPreferences before the player starts; without them the CARTELERA content
        // is skipped, as sinPeliculasGuardadasNoHayCartelera checks.
        AppPreferences.getInstance().setMovies(peliculas());
        guardarLista(contenido(106, "CARTELERA", 1, "fondo.png"));
        Activity reproductor = Arranque.iniciar(new Intent(app, ReproductorActivity.class));
        Arranque.avanzar(0.5);
        return reproductor;
    }

    /**
     * Finds a movie's card by its name among the RecyclerView's attached children; only bound,
     * on-screen rows are searched, so a card scrolled out of view fails with an AssertionError.
     */
    private static View tarjeta(Activity reproductor, String pelicula) {
        RecyclerView lista = reproductor.findViewById(R.id.rvMovies);
        for (int i = 0; i < lista.getChildCount(); i++) {
            if (((TextView) lista.getChildAt(i).findViewById(R.id.tvName)).getText().toString().equals(pelicula)) {
                return lista.getChildAt(i);
            }
        }
        throw new AssertionError(pelicula + " is not on screen");
    }

    @Test
    public void carteleraMuestraPeliculasFuncionesYAgotadas() throws Exception {
        Activity reproductor = mostrarCartelera();

        View faro = tarjeta(reproductor, "El Faro del Sur");
        assertEquals("+13", ((TextView) faro.findViewById(R.id.tvGrade)).getText().toString());
        // The duration text is built from the stored minutes, 118 giving Duración: 118 minutos.
        assertEquals("Duración: 118 minutos", ((TextView) faro.findViewById(R.id.tvDuration)).getText().toString());
        // The format band's color follows the movie's format: 2D gives format_2d here and 3D gives
        // format_3d below.
        assertEquals(app.getResources().getColor(R.color.format_2d), ((ColorDrawable) faro.findViewById(R.id.lyFormat).getBackground()).getColor());
        View primera = faro.findViewById(R.id.cvHour1);
        assertEquals("15:30", ((TextView) primera.findViewById(R.id.tvHour)).getText().toString());
        assertEquals("C", ((TextView) primera.findViewById(R.id.tvLanguage)).getText().toString());
        // The open 15:30 hides its sold-out band while the sold-out 18:00 in the second slot shows
        // it.
        assertEquals(View.GONE, primera.findViewById(R.id.lySold).getVisibility());
        assertEquals(View.VISIBLE, faro.findViewById(R.id.cvHour2).findViewById(R.id.lySold).getVisibility());
        View luna = tarjeta(reproductor, "Viaje a la Luna");
        assertEquals(app.getResources().getColor(R.color.format_3d), ((ColorDrawable) luna.findViewById(R.id.lyFormat).getBackground()).getColor());
        // Showing the billboard must also log a PLAYING_MOVIES event.
        esperarEvento("PLAYING_MOVIES");
    }

    @Test
    public void unaTarjetaReusadaNoGuardaFuncionesDeLaAnterior() {
        // The adapter is built with no RecyclerView, so one holder can be bound twice like a
        // recycled row.
        MoviesAdapter adaptador = new MoviesAdapter(peliculas(), app, false);
        MoviesAdapter.ViewHolder tarjeta = adaptador.onCreateViewHolder(new FrameLayout(app), 0);
        adaptador.onBindViewHolder(tarjeta, 0);
        // Binding Luna (one function) over Faro (two) must blank the second slot and hide its
        // band, not keep Faro's sold-out 18:00.
        adaptador.onBindViewHolder(tarjeta, 1);

        View segunda = tarjeta.itemView.findViewById(R.id.cvHour2);
        assertEquals("", ((TextView) segunda.findViewById(R.id.tvHour)).getText().toString());
        assertEquals("", ((TextView) segunda.findViewById(R.id.tvLanguage)).getText().toString());
        assertEquals(View.GONE, segunda.findViewById(R.id.lySold).getVisibility());
    }

    @Test
    public void laCarteleraVerticalSigueTrasUnaPausa() throws Exception {
        // Portrait is set before mostrarCartelera so the vertical billboard, with a single tvHour,
        // is used.
        ApplicationData.setEsHorizontal(app, false);
        Activity reproductor = mostrarCartelera();
        TextView hora = reproductor.findViewById(R.id.tvHour);

        // Pauses and resumes the first activity Arranque tracked; the hour text must still change
        // two units later, so the rotation survives the pause.
        Arranque.actividades.get(0).pause().resume();
        String antes = hora.getText().toString();
        Arranque.avanzar(2);
        assertNotEquals(antes, hora.getText().toString());
    }

    @Test
    public void sinPeliculasGuardadasNoHayCartelera() throws Exception {
        // An image and a billboard, both with duration 0.1, and no movies saved.
        guardarLista(contenido(1, "IMAGEN", 0.1, descargado("afiche.png")), contenido(106, "CARTELERA", 0.1, "fondo.png"));

        Activity reproductor = Arranque.iniciar(new Intent(app, ReproductorActivity.class));
        Fragment imagen = enPantalla(reproductor);
        // Running the looper for 6000 must leave the same ImagenFragment on screen: the billboard
        // is passed over and the image kept.
        Arranque.correr(6000);

        assertTrue(imagen instanceof ImagenFragment);
        assertSame(imagen, enPantalla(reproductor));
    }

    /**
     * The push comes while the billboard is on screen as under the start: its autoscroll has taken
     * the list to its end, and goes on posting itself there at once, so the main thread is never
     * empty. A push that waits for it to be so is stopped after 20 seconds.
     */
    @Test
    @Config(qualifiers = "w1280dp-h720dp-land-mdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void laPushDeFuncionAgotadaLlegaALaCartelera() throws Exception {
        Activity reproductor = mostrarCartelera();
        // With the landscape qualifier and native graphics the list cannot scroll further right,
        // the state the method comment describes.
        assertFalse(((RecyclerView) reproductor.findViewById(R.id.rvMovies)).canScrollHorizontally(1));
        Handler principal = new Handler(Looper.getMainLooper());
        // Watchdog: if the push has not returned after 20000 ms of sleep, it posts a failing task
        // to the main looper; being interrupted while asleep ends it without failing.
        Thread plazo = new Thread(() -> {
            try {
                Thread.sleep(20000);
                principal.post(() -> fail("the push did not return"));
            } catch (InterruptedException e) {
                // the push returned in time
            }
        });
        plazo.start();

        // Marks function 3 of movie 1002 as sold out.
        Arranque.push(RegistroTest.datos("tipo", "update_schedule", "movie_id", "1002", "function_id", "3", "sold_out", "true"));
        // Reached once the push returns; the interrupt cancels the watchdog before its deadline.
        plazo.interrupt();
        Arranque.avanzar(0.3);

        // Saved movies keep the order of peliculas(): index 1 is Luna, whose only function (id 3)
        // is now sold out, while Faro keeps 15:30 open and 18:00 sold out, so only that one
        // function changed.
        List<Movie> guardadas = AppPreferences.getInstance().getMovies();
        assertTrue(guardadas.get(1).getFunctionList().get(0).isSoldOut());
        assertFalse(guardadas.get(0).getFunctionList().get(0).isSoldOut());
        assertTrue(guardadas.get(0).getFunctionList().get(1).isSoldOut());
        // The screen reflects it: Luna's first slot shows the band and Faro's first stays hidden.
        assertEquals(View.VISIBLE, tarjeta(reproductor, "Viaje a la Luna").findViewById(R.id.cvHour1).findViewById(R.id.lySold).getVisibility());
        assertEquals(View.GONE, tarjeta(reproductor, "El Faro del Sur").findViewById(R.id.cvHour1).findViewById(R.id.lySold).getVisibility());
    }

    @Test
    public void laCarteleraDeMuestraMarcaLaFuncionAgotada() throws Exception {
        // MovieActivity shows its own sample movies, not stored ones; the named sample's second
        // slot is expected at 13:00 and not sold out.
        Activity cartelera = Arranque.iniciar(new Intent(app, MovieActivity.class));
        Arranque.avanzar(0.3);
        View segunda = tarjeta(cartelera, "Detective Pikachu").findViewById(R.id.cvHour2);
        assertEquals("13:00", ((TextView) segunda.findViewById(R.id.tvHour)).getText().toString());
        assertEquals(View.GONE, segunda.findViewById(R.id.lySold).getVisibility());

        // Movie 2, function 12 is the function shown in that second slot; it travels as the
        // FUNCTION extra of an UPDATE_SCHEDULE broadcast.
        UpdateFunction agotada = new UpdateFunction();
        agotada.setMovieId(2);
        agotada.setFunctionId(12);
        agotada.setSoldOut(true);
        app.sendBroadcast(new Intent("UPDATE_SCHEDULE").putExtra("FUNCTION", agotada));
        Arranque.avanzar(0.3);

        View tarjeta = tarjeta(cartelera, "Detective Pikachu");
        assertEquals(View.VISIBLE, tarjeta.findViewById(R.id.cvHour2).findViewById(R.id.lySold).getVisibility());
        // Only that function changes: the third slot stays clear.
        assertEquals(View.GONE, tarjeta.findViewById(R.id.cvHour3).findViewById(R.id.lySold).getVisibility());

        // closed, its scroll stops
        RecyclerView lista = cartelera.findViewById(R.id.rvMovies);
        // After every activity is closed the autoscroll must stop: 100 more on the looper leave
        // the scroll offset unchanged.
        Arranque.cerrarTodas();
        int desplazamiento = lista.computeHorizontalScrollOffset();
        Arranque.correr(100);
        assertEquals(desplazamiento, lista.computeHorizontalScrollOffset());
    }

    @Test
    public void unaActualizacionSinFuncionSeIgnora() throws Exception {
        mostrarCartelera();
        // Gson serializes the saved movies before and after, so any changed field would give a
        // different string.
        String antes = new com.google.gson.Gson().toJson(AppPreferences.getInstance().getMovies());

        // UPDATE_SCHEDULE with no FUNCTION extra must change nothing in the saved movies.
        app.sendBroadcast(new Intent("UPDATE_SCHEDULE"));
        Arranque.avanzar(0.3);

        assertEquals(antes, new com.google.gson.Gson().toJson(AppPreferences.getInstance().getMovies()));
    }

    /**
     * Date dia days after the one Fechas.buscarAnterior(5) returns; the schedule test shows
     * offsets 0 and 2 on the page and offset 7 left out.
     */
    private static Date semana(int dia) {
        Calendar c = Calendar.getInstance();
        c.setTime(Fechas.buscarAnterior(5));
        c.add(Calendar.DAY_OF_MONTH, dia);
        return c.getTime();
    }

    /**
     * Stores one Tarifa per price, with ids t0, t1 and so on, under content 107; a repeated id is
     * replaced by copyToRealmOrUpdate.
     */
    private void guardarTarifas(double... precios) {
        realm.executeTransaction(r -> {
            for (int i = 0; i < precios.length; i++) {
                Tarifa tarifa = new Tarifa();
                tarifa.setId("t" + i);
                tarifa.setPrecio(precios[i]);
                tarifa.setDescripcion("Tarifa " + i);
                tarifa.setIdContenido(107);
                r.copyToRealmOrUpdate(tarifa);
            }
        });
    }

    /**
     * Queues a single PROGRAMACION content 107, starts the player and returns the HTML its WebView
     * last loaded; screen type, showtimes and rates must be stored before calling it.
     */
    private String mostrarProgramacion() throws Exception {
        guardarLista(contenido(107, "PROGRAMACION", 1, descargado("tapa.png")));
        Activity reproductor = Arranque.iniciar(new Intent(app, ReproductorActivity.class));
        Arranque.avanzar(0.2);
        return shadowOf((WebView) reproductor.findViewById(R.id.webview_contenido)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void programacionListaPeliculasDeLaSemanaYPrecios() throws Exception {
        // Screen type 1 selects the standard assets, style.css and script.js.
        ApplicationData.setTipoPantalla(app, 1);
        realm.executeTransaction(r -> {
            for (String hora : new String[]{"13:00", "15:00", "17:00", "19:00", "21:00"}) {
                // copyToRealm adds each row; here five Faro showtimes on offset 2.
                r.copyToRealm(funcion(107, "El Faro del Sur", semana(2), hora, "1", "C"));
            }
            r.copyToRealm(funcion(107, "Viaje a la Luna", semana(0), "14:10", "2", "C"));
            r.copyToRealm(funcion(107, "Viaje a la Luna", semana(7), "16:40", "2", "C"));
            // Content 999, like Luna's offset 7 above, is outside what the page may show.
            r.copyToRealm(funcion(999, "Noche de Tango", semana(1), "20:20", "3", "S"));
        });
        guardarTarifas(3500.0, 4200.5, 2800.0);

        String pagina = mostrarProgramacion();

        assertTrue(pagina.contains("style.css") && pagina.contains("script.js"));
        // rows in order of appearance, cells by day of the week from Thursday
        assertTrue(pagina.indexOf("El Faro del Sur") < pagina.indexOf("Viaje a la Luna"));
        // celda12 pairs the first row (Faro) with offset 2, and celda20 below pairs the second row
        // (Luna) with offset 0; the (?s) flag lets the dot cross the page's line breaks.
        assertTrue(pagina.matches("(?s).*id=\"celda12\">\\s*<li[^>]*>13:00<.*"));
        assertTrue(pagina.contains("agregar_marquee(1,2)"));
        assertTrue(pagina.matches("(?s).*id=\"celda20\">\\s*<li[^>]*>14:10<.*"));
        assertFalse(pagina.contains("16:40") || pagina.contains("Noche de Tango"));
        // prices in blocks of two, each once, whole pesos
        assertTrue(pagina.contains("value=\"2\""));
        // 4200.5 is shown as $4200 followed directly by a tag, so prices drop their decimals.
        assertTrue(pagina.contains("$3500") && pagina.contains("$4200<") && pagina.contains("$2800"));
        // indexOf equal to lastIndexOf means each price is printed only once across the blocks.
        assertTrue(pagina.indexOf("$4200") == pagina.lastIndexOf("$4200") && pagina.indexOf("$2800") == pagina.lastIndexOf("$2800"));
    }

    @Test
    public void programacionEn4kSinPreciosConUnaTarifa() throws Exception {
        ApplicationData.setTipoPantalla(app, 0);
        // One rate on a 4K screen: the page must carry no prices section at all.
        guardarTarifas(3500.0);

        String pagina = mostrarProgramacion();

        assertTrue(pagina.contains("style_4k.css") && pagina.contains("script_4k.js"));
        assertFalse(pagina.contains("precios") || pagina.contains("$3500"));
    }
}
