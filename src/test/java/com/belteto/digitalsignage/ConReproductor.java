/*
 * Gives the player test classes a shared fixture and helpers. Before each test it starts the
 * server, prepares the device through Arranque, stores device 7 under company 3 with playlist 21
 * in ApplicationData, and opens the default Realm. After each test it tears these down in reverse.
 * Subclasses store a playlist with guardarLista and contenido, create files with descargado, and
 * move the clock with Arranque.avanzar while polling the server's events for device 7 through
 * esperarEvento and esperarSincronizaciones. A test can call servidorCon before launching the
 * player to restart the server on edited data.
 */
package com.belteto.digitalsignage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belteto.digitalsignage.modelo.Calendario;
import com.belteto.digitalsignage.modelo.Contenido;
import com.belteto.digitalsignage.modelo.ListaReproduccion;
import com.belteto.digitalsignage.util.AppUtils;
import com.belteto.digitalsignage.util.ApplicationData;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.stream.Stream;

import io.realm.Realm;
import io.realm.RealmList;
import standin.StandInServer;

/**
 * What the player tests share: the stand-in server, registered device 7 with list 21, and helpers
 * to store a list, make downloaded files and look at the screen.
 */
public abstract class ConReproductor {

    /**
     * The Robolectric application that ApplicationData, Realm.init and the shadow lookups all
     * receive, so they share one context.
     */
    protected final Application app = RuntimeEnvironment.getApplication();
    protected StandInServer servidor;
    protected Realm realm;

    @Before
    public void arrancar() throws Exception {
        servidor = StandInServer.start();
        Arranque.prepararEquipo();
        // Device 7 is the id whose events contar and esperarEvento read from the server, and 21 is
        // the id that guardarLista gives its list, so the player finds it.
        ApplicationData.setId(app, 7);
        ApplicationData.setIdEmpresa(app, 3);
        ApplicationData.setIdListaReproduccion(app, 21);
        // Realm.init must run before the configuration is set and before getDefaultInstance. The
        // configuration is the one AppUtils builds for the app, so this instance reads and writes
        // what the player's code does.
        Realm.init(app);
        Realm.setDefaultConfiguration(AppUtils.getConfiguration(app));
        realm = Realm.getDefaultInstance();
    }

    @After
    public void apagar() throws Exception {
        // Activities are closed first, then the test's Realm, then the server, so no live activity
        // outlives the instance or the server it may still use.
        Arranque.cerrarTodas();
        realm.close();
        servidor.shutdown();
    }

    /**
     * Always writes playlist 21. copyToRealmOrUpdate replaces any stored list with the same key,
     * so a second call in the middle of a test swaps the content as a resync would. With no
     * arguments it stores an empty list.
     */
    protected void guardarLista(Contenido... contenidos) {
        ListaReproduccion lista = new ListaReproduccion();
        lista.setId(21);
        RealmList<Contenido> items = new RealmList<>();
        for (Contenido contenido : contenidos) {
            items.add(contenido);
        }
        lista.setContenido(items);
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(lista));
    }

    /** Starts the server again on a copy of its data files, with one text of one file replaced. */
    protected void servidorCon(String archivo, String texto, String nuevo) throws Exception {
        // The running server is shut down before the copy is made, because a new one takes its
        // place.
        servidor.shutdown();
        Path datos = Files.createTempDirectory("datos");
        // Files.list holds an open directory stream, hence the try-with-resources. Only the top
        // level of stubs/data is copied.
        try (Stream<Path> archivos = Files.list(Paths.get("stubs/data"))) {
            for (Path original : (Iterable<Path>) archivos::iterator) {
                Files.copy(original, datos.resolve(original.getFileName()));
            }
        }
        Path cambiado = datos.resolve(archivo);
        // Fails early if the text is absent, so a replace that changes nothing cannot pass
        // unnoticed.
        assertTrue(Files.readString(cambiado).contains(texto));
        // String.replace changes every occurrence of texto in the file, not only the first.
        Files.writeString(cambiado, Files.readString(cambiado).replace(texto, nuevo));
        // Path.toString gives no trailing separator, so one is appended before the directory is
        // handed to the server.
        servidor = StandInServer.start(datos + "/");
    }

    protected static Contenido contenido(long id, String tipo, double minutos, String dato) {
        // Company 3 matches the one set in arrancar. minutos is the playing time, so 0.1 gives the
        // 6000 ms that ReproductorTest checks.
        return new Contenido(id, tipo, minutos, dato, "", "", 3);
    }

    /** A downloaded file: a small image, or some bytes as a video. */
    protected static String descargado(String nombre) throws Exception {
        // The file goes in the public Downloads directory of Robolectric's file system. mkdirs
        // creates that directory when it is missing, and a file of the same name is overwritten.
        File archivo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), nombre);
        archivo.getParentFile().mkdirs();
        try (FileOutputStream salida = new FileOutputStream(archivo)) {
            if (nombre.endsWith(".png")) {
                // A 16 by 9 bitmap, so a fragment that decodes it reports an intrinsic width of
                // 16.
                Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, salida);
            } else {
                // 64 zero bytes. Tests that need the player to fail register that failure with
                // ShadowMediaPlayer separately.
                salida.write(new byte[64]);
            }
        }
        return archivo.getAbsolutePath();
    }

    protected static Calendario funcion(long idContenido, String pelicula, Date dia, String hora, String sala, String subtitulada) {
        Calendario funcion = new Calendario();
        // The long id is cast to int, so ids above Integer.MAX_VALUE wrap. The date is written as
        // yyyy-MM-dd in the default time zone, and the hour is stored exactly as passed: both
        // "18:00:00" and "20:00" forms are used.
        funcion.setIdContenido((int) idContenido);
        funcion.setPelicula(pelicula);
        funcion.setFecha(new SimpleDateFormat("yyyy-MM-dd").format(dia));
        funcion.setHora(hora);
        funcion.setSala(sala);
        funcion.setSubtitulada(subtitulada);
        return funcion;
    }

    protected static Date enDias(int dias) {
        // Today at the current time of day, shifted by dias whole days. A negative count goes
        // back.
        Calendar dia = Calendar.getInstance();
        dia.add(Calendar.DAY_OF_MONTH, dias);
        return dia.getTime();
    }

    protected static Fragment enPantalla(Activity reproductor) {
        // Returns null when the container holds no fragment. The cast throws if the activity is
        // not a FragmentActivity.
        return ((FragmentActivity) reproductor).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The activities that the app asked to start. */
    protected List<Intent> iniciadas() {
        List<Intent> iniciadas = new ArrayList<>();
        // getNextStartedActivity removes each intent it returns, so this drains the queue. Tests
        // also call it just to discard earlier starts, so a later call sees only new ones.
        for (Intent siguiente; (siguiente = shadowOf(app).getNextStartedActivity()) != null; ) {
            iniciadas.add(siguiente);
        }
        return iniciadas;
    }

    /**
     * Each speed result that comes before a sync has started can start one more sync: waits until
     * every sync begun has ended.
     */
    protected void esperarSincronizaciones() throws Exception {
        // Steps 0.1 s at a time. It takes at least 10 steps (1 s) so a sync has time to begin,
        // then keeps going until the INICIO_SYNC and FIN_SYNC counts match. It stops at 300 steps
        // (30 s) without failing.
        for (int i = 0; i < 300 && (i < 10 || contar("INICIO_SYNC") != contar("FIN_SYNC")); i++) {
            Arranque.avanzar(0.1);
        }
    }

    private long contar(String tipo) {
        // Calling equals on tipo copes with an event that has no "tipo" entry.
        return servidor.eventos(7).stream().filter(e -> tipo.equals(e.get("tipo"))).count();
    }

    protected void esperarEvento(String tipo) throws Exception {
        // Up to 100 steps of 0.1 s. The assertion after the loop names tipo when the event never
        // came.
        for (int i = 0; i < 100 && servidor.eventos(7).stream().noneMatch(e -> tipo.equals(e.get("tipo"))); i++) {
            Arranque.avanzar(0.1);
        }
        assertTrue(tipo, servidor.eventos(7).stream().anyMatch(e -> tipo.equals(e.get("tipo"))));
    }
}
