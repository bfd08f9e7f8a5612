/*
 * Runs ReproductorActivity over playlists built with ConReproductor's helpers, and checks which
 * fragment sits in fragment_container, what it plays and what it reports to the server. Some tests
 * idle the main looper for exact durations to pin a content switch to the millisecond; others use
 * Arranque.avanzar and the MediaPlayer shadows Arranque collects in reproductores, reading each
 * one's source through Arranque.fuente. Failures are forced either by registering an exception for
 * a data source or by invoking a player's error listener. girar simulates a rotation by saving,
 * destroying and rebuilding the activity from its bundle. Also covered: the ServiceSync alarm,
 * redirects when no device or list is stored, closing Realm, and trailer showtimes.
 */
package com.belteto.digitalsignage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belteto.digitalsignage.contenidos_fragments.ImagenFragment;
import com.belteto.digitalsignage.contenidos_fragments.TrailerFragment2;
import com.belteto.digitalsignage.contenidos_fragments.TrailerVerticalFragment;
import com.belteto.digitalsignage.contenidos_fragments.VideoFragment2;
import com.belteto.digitalsignage.modelo.Contenido;
import com.belteto.digitalsignage.modelo.Empresa;
import com.belteto.digitalsignage.util.ApplicationData;
import com.belteto.digitalsignage.util.Fechas;
import com.belteto.digitalsignage.util.ServiceSync;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

/** The playlist loop and the VIDEO, IMAGEN, TRAILER and TRAILER_VERTICAL contents. */
@RunWith(RobolectricTestRunner.class)
public class ReproductorTest extends ConReproductor {

    @Test
    public void recorreLaListaPorDuracionYVuelveAlPrimero() throws Exception {
        String primera = descargado("primera.png");
        String segunda = descargado("segunda.png");
        guardarLista(contenido(1, "IMAGEN", 0.1, primera), contenido(2, "IMAGEN", 0.1, segunda));

        Activity reproductor = Arranque.iniciar(new Intent(app, ReproductorActivity.class));
        // Runs what the activity posted on start, which puts the first item on screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(primera, enPantalla(reproductor).getArguments().getString("URL_IMAGE"));

        // 0.1 minutes are 6000 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5990));
        assertEquals(primera, enPantalla(reproductor).getArguments().getString("URL_IMAGE"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(segunda, enPantalla(reproductor).getArguments().getString("URL_IMAGE"));
        // Another full period ends the second item, and the loop wraps back to the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals(primera, enPantalla(reproductor).getArguments().getString("URL_IMAGE"));

        // The earliest alarm scheduled, whose PendingIntent must target ServiceSync.
        ShadowAlarmManager.ScheduledAlarm alarma = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        assertEquals(ServiceSync.class.getName(), shadowOf(alarma.operation).getSavedIntent().getComponent().getClassName());
        // 30000 ms is added before truncating to minutes, so any trigger between 89.5 and 90.5
        // minutes away counts. For example, 89.9 minutes is 5,394,000 ms; plus 30,000 that is
        // 5,424,000, which truncates to 90.
        assertEquals(90, TimeUnit.MILLISECONDS.toMinutes(alarma.triggerAtTime - System.currentTimeMillis() + 30000));

        // a resync leaves only the second item: the loop goes on with the list as it is now
        guardarLista(contenido(2, "IMAGEN", 0.1, segunda));
        // Two full periods, so at least one switch reads the shortened list and only segunda can
        // be left on screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals(segunda, enPantalla(reproductor).getArguments().getString("URL_IMAGE"));
    }

    @Test
    public void sinDispositivoVaAlLoginYSinListaASincronizar() throws Exception {
        guardarLista(contenido(1, "IMAGEN", 0.1, descargado("primera.png")));
        // Id 0 means no device is stored, so the player must send the user to login with
        // reset_all_data and finish.
        ApplicationData.setId(app, 0);
        Activity reproductor = Arranque.iniciar(new Intent(app, ReproductorActivity.class));
        // iniciadas drains the queue, so the second check below sees only intents from the second
        // launch.
        assertTrue(iniciadas().stream().anyMatch(i -> i.getComponent().getClassName().equals(LoginActivity.class.getName())
                && i.getBooleanExtra("reset_all_data", false)));
        assertTrue(reproductor.isFinishing());

        ApplicationData.setId(app, 7);
        // No list is stored under 99, so the player must go to sync instead.
        ApplicationData.setIdListaReproduccion(app, 99);
        reproductor = Arranque.iniciar(new Intent(app, ReproductorActivity.class));
        assertTrue(iniciadas().stream().anyMatch(i -> i.getComponent().getClassName().equals(SincronizacionActivity.class.getName())));
        assertTrue(reproductor.isFinishing());
    }

    @Test
    public void alCerrarseDejaLaBaseCerrada() throws Exception {
        // a list without contents: no fragment opens the base too
        guardarLista();
        Arranque.iniciar(new Intent(app, ReproductorActivity.class));

        // Realm keeps a count of the instances open on a thread. If the closed activity had left
        // one open, this instance would still report open after close.
        Arranque.cerrarTodas();
        realm.close();
        assertTrue(realm.isClosed());
    }

    @Test
    public void videoSeReproduceEnSuSuperficie() throws Exception {
        String video = descargado("promo.mp4");
        guardarLista(contenido(1, "VIDEO", 1, video));

        Activity reproductor = Arranque.iniciar(new Intent(app, ReproductorActivity.class));
        // 0.2 s lets the video player prepare and start.
        Arranque.avanzar(0.2);

        assertTrue(enPantalla(reproductor) instanceof VideoFragment2);
        // The first player created in this test, which the video fragment must have started on the
        // downloaded file.
        ShadowMediaPlayer jugador = Arranque.reproductores.get(0);
        assertEquals(ShadowMediaPlayer.State.STARTED, jugador.getState());
        assertEquals(video, Arranque.fuente(jugador));
        esperarEvento("REPRODUCIENDO_VIDEO");
    }

    /** A file that the player cannot play is reported and deleted, and the screen goes to login. */
    private void fallaYVuelveAlLogin(Activity reproductor, String archivo, String descripcion) throws Exception {
        // Waits up to 10 s for an event whose descripcion matches exactly. The failed file must
        // then be deleted and the activity must be finishing.
        for (int i = 0; i < 100 && servidor.eventos(7).stream().noneMatch(e -> descripcion.equals(e.get("descripcion"))); i++) {
            Arranque.avanzar(0.1);
        }
        assertTrue(descripcion, servidor.eventos(7).stream().anyMatch(e -> descripcion.equals(e.get("descripcion"))));
        assertFalse(new File(archivo).exists());
        assertTrue(reproductor.isFinishing());
    }

    @Test
    public void unVideoQueNoSePreparaOQueFallaVaAlLogin() throws Exception {
        String video = descargado("roto.mp4");
        // as on a device, the player throws for a file that is not a video
        ShadowMediaPlayer.addException(DataSource.toDataSource(video), new IOException("Prepare failed."));
        guardarLista(contenido(1, "VIDEO", 1, video));
        fallaYVuelveAlLogin(Arranque.iniciar(new Intent(app, ReproductorActivity.class)), video,
                "Error en reproductor. Unknown media playback error. Nro: 1.IO media error");
        // Closes the failed player and drains its intents, so the trailer part starts clean.
        Arranque.cerrarTodas();
        iniciadas();

        String trailer = descargado("1002-Viaje a la Luna.mp4");
        // The fields are separated by "_:_": the name, the text shown in tvMarquee, the video
        // path, the poster path, and a last field.
        guardarLista(contenido(104, "TRAILER_VERTICAL", 1, "1002-Viaje a la Luna_:_02:10_:_" + trailer + "_:_" + descargado("afiche.png") + "_:_boleteria.cine.example"));
        Activity reproductor = Arranque.iniciar(new Intent(app, ReproductorActivity.class));
        Arranque.avanzar(0.2);
        // the decoder finds the file corrupt
        Arranque.reproductores.get(Arranque.reproductores.size() - 1).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_MALFORMED);
        fallaYVuelveAlLogin(reproductor, trailer, "Error en reproductor. Pelicula Viaje a la Luna. Unknown media playback error. Nro: 1.Media error, malformed");
    }

    /** The screen turns: the system saves the player, ends it, and makes it again from what it saved. */
    private Activity girar() {
        // The old controller leaves Arranque.actividades and the new one is added, so cerrarTodas
        // only ever sees the live activity.
        ActivityController<? extends Activity> viejo = Arranque.actividades.remove(0);
        Bundle estado = new Bundle();
        // Intents started while the old activity ends are drained and discarded.
        viejo.pause().stop().saveInstanceState(estado).destroy();
        iniciadas();
        ActivityController<ReproductorActivity> nuevo = Robolectric.buildActivity(ReproductorActivity.class).create(estado);
        Arranque.actividades.add(nuevo);
        // The same bundle goes to create and to postCreate, as the framework does on recreation.
        return nuevo.start().postCreate(estado).resume().visible().get();
    }

    @Test
    public void videoYTrailerVerticalSeRehacenAlGirar() throws Exception {
        String video = descargado("promo.mp4");
        guardarLista(contenido(1, "VIDEO", 0.1, video), contenido(104, "TRAILER_VERTICAL", 0.1,
                "1002-Viaje a la Luna_:_02:10_:_" + descargado("1002-Viaje a la Luna.mp4") + "_:_" + descargado("afiche.png") + "_:_boleteria.cine.example"));
        Arranque.iniciar(new Intent(app, ReproductorActivity.class));
        Arranque.avanzar(0.2);

        Activity reproductor = girar();
        // The rebuilt video fragment keeps the same file in its arguments.
        assertEquals(video, enPantalla(reproductor).getArguments().getString("URL_VIDEO"));
        // 6.2 s is past the 6000 ms video item, so the vertical trailer must be on screen.
        Arranque.avanzar(6.2);
        assertTrue(enPantalla(reproductor) instanceof TrailerVerticalFragment);
        // the trailer is made again, and the new player starts its list again
        assertTrue(enPantalla(girar()) instanceof VideoFragment2);
    }

    @Test
    public void imagenUsaElDisenioDeLaOrientacion() throws Exception {
        guardarLista(contenido(1, "IMAGEN", 1, descargado("afiche.png")));

        Activity reproductor = Arranque.iniciar(new Intent(app, ReproductorActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        ImageView imagen = reproductor.findViewById(R.id.img_contenido);
        // Width 16 is the width of the PNG from descargado, so the actual file was decoded.
        assertEquals(16, imagen.getDrawable().getIntrinsicWidth());
        assertEquals(0f, imagen.getRotation(), 0);
        esperarEvento("REPRODUCIENDO_IMAGEN");
        Arranque.cerrarTodas();

        // In vertical orientation the same image must be rotated -90 degrees.
        ApplicationData.setEsHorizontal(app, false);
        reproductor = Arranque.iniciar(new Intent(app, ReproductorActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(enPantalla(reproductor) instanceof ImagenFragment);
        assertEquals(-90f, ((ImageView) reproductor.findViewById(R.id.img_contenido)).getRotation(), 0);
    }

    @Test
    public void imagenCierraElRealmQueAbre() throws Exception {
        // A bare activity holding only the fragment, so no player keeps Realm open.
        ActivityController<FragmentActivity> pantalla = Robolectric.buildActivity(FragmentActivity.class).setup();
        pantalla.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ImagenFragment.newInstance(descargado("afiche.png"))).commitNow();

        // the test's own instance is the last one open on this thread
        realm.close();
        assertTrue(realm.isClosed());
        pantalla.pause().stop().destroy();
    }

    @Test
    public void trailerMuestraLasFuncionesDeHoyDeSuPelicula() throws Exception {
        String trailer = descargado("1001-El Faro del Sur.mp4");
        guardarLista(contenido(103, "TRAILER", 1, "1001-El Faro del Sur_:_" + trailer));
        realm.executeTransaction(r -> {
            // Two shows today for content 103, one tomorrow, and one today for another content.
            // Only the first two may appear, in time order.
            r.copyToRealm(funcion(103, "El Faro del Sur", enDias(0), "18:00:00", "1", "Castellano"));
            r.copyToRealm(funcion(103, "El Faro del Sur", enDias(0), "15:30:00", "2", "Subtitulada"));
            r.copyToRealm(funcion(103, "El Faro del Sur", enDias(1), "21:10:00", "1", "Castellano"));
            r.copyToRealm(funcion(999, "El Faro del Sur", enDias(0), "12:05:00", "1", "Castellano"));
        });

        Activity reproductor = Arranque.iniciar(new Intent(app, ReproductorActivity.class));
        Arranque.avanzar(0.2);

        assertTrue(enPantalla(reproductor) instanceof TrailerFragment2);
        VideoView video = reproductor.findViewById(R.id.trailer);
        // The VideoView gets the file as a URI, so the spaces in its name appear as %20.
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/Download/1001-El%20Faro%20del%20Sur.mp4"));
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        String pagina = shadowOf((WebView) reproductor.findViewById(R.id.horariosHoy)).getLastLoadDataWithBaseURL().data;
        // 15:30 was stored after 18:00 yet must come first, so the page is sorted by time. indexOf
        // > 0 also shows it sits inside the page markup.
        assertTrue(pagina.indexOf("15:30") > 0 && pagina.indexOf("15:30") < pagina.indexOf("18:00"));
        assertTrue(!pagina.contains("21:10") && !pagina.contains("12:05"));
        esperarEvento("REPRODUCIENDO_TRAILER");
    }

    @Test
    public void trailerSinVideoNoTieneFragmentoYQuedaElAnterior() throws Exception {
        // the vertical one as a sync leaves it when its poster did not download
        guardarLista(contenido(1, "IMAGEN", 0.1, descargado("afiche.png")), contenido(103, "TRAILER", 0.1, "1001-El Faro del Sur"),
                contenido(104, "TRAILER_VERTICAL", 0.1, "1002-Viaje a la Luna_:_02:10_:_" + descargado("1002-Viaje a la Luna.mp4")));

        Activity reproductor = Arranque.iniciar(new Intent(app, ReproductorActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment imagen = enPantalla(reproductor);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        // assertSame checks identity: not even a new ImagenFragment may have replaced it.
        assertSame(imagen, enPantalla(reproductor));
        assertTrue(imagen instanceof ImagenFragment);
    }

    @Test
    public void trailerDeYoutubeVuelveAlLogin() throws Exception {
        // The video field is a web address rather than a downloaded file. The player redirects as
        // soon as it starts, with no clock advanced.
        guardarLista(contenido(103, "TRAILER", 1, "1001-El Faro del Sur_:_https://www.youtube.com/watch?v=FaroSur0001"));

        Activity reproductor = Arranque.iniciar(new Intent(app, ReproductorActivity.class));
        assertTrue(iniciadas().stream().anyMatch(i -> i.getComponent().getClassName().equals(LoginActivity.class.getName())));
        assertTrue(reproductor.isFinishing());
    }

    @Test
    public void trailerVerticalMuestraSemanaProximaFuncionEmpresaYQr() throws Exception {
        String video = descargado("1002-Viaje a la Luna.mp4");
        String afiche = descargado("1002-Viaje a la Luna.png");
        guardarLista(contenido(104, "TRAILER_VERTICAL", 1, "1002-Viaje a la Luna_:_02:10_:_" + video + "_:_" + afiche + "_:_boleteria.cine.example"));
        Empresa empresa = new Empresa();
        // The Facebook and Twitter values must show as stored in tvFacebook and tvTwitter.
        empresa.setUrl_facebook("facebook.com/cines");
        empresa.setUrl_twitter("twitter.com/cines");
        empresa.setUrl_android("com.cines.app");
        realm.executeTransaction(r -> {
            r.copyToRealm(empresa);
            // Both shows are tomorrow and stored 20:00 first, yet tvHour must show 14:00: the
            // earliest of the two.
            r.copyToRealm(funcion(104, "Viaje a la Luna", enDias(1), "20:00", "2", "Subtitulada"));
            r.copyToRealm(funcion(104, "Viaje a la Luna", enDias(1), "14:00", "3", "Castellano"));
        });

        Activity reproductor = Arranque.iniciar(new Intent(app, ReproductorActivity.class));
        Arranque.avanzar(1);

        assertTrue(enPantalla(reproductor) instanceof TrailerVerticalFragment);
        assertEquals(video, Arranque.fuente(Arranque.reproductores.get(0)));
        assertEquals("14:00", ((TextView) reproductor.findViewById(R.id.tvHour)).getText().toString());
        assertEquals("Sala 3 - Castellano", ((TextView) reproductor.findViewById(R.id.tvRoom)).getText().toString());
        assertEquals("Viaje a la Luna", ((TextView) reproductor.findViewById(R.id.tvMovie)).getText().toString());
        assertEquals("facebook.com/cines", ((TextView) reproductor.findViewById(R.id.tvFacebook)).getText().toString());
        assertEquals("twitter.com/cines", ((TextView) reproductor.findViewById(R.id.tvTwitter)).getText().toString());
        assertEquals("02:10", ((TextView) reproductor.findViewById(R.id.tvMarquee)).getText().toString());
        assertNotNull(((ImageView) reproductor.findViewById(R.id.ivQrCode)).getDrawable());
        assertNotNull(((ImageView) reproductor.findViewById(R.id.ivImage)).getDrawable());

        // the week starts on Thursday: today's row is marked, tomorrow's shows its times
        int hoy = (int) TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - Fechas.buscarAnterior(5).getTime());
        int[] filas = {R.id.lyDate1, R.id.lyDate2, R.id.lyDate3, R.id.lyDate4, R.id.lyDate5, R.id.lyDate6, R.id.lyDate7};
        LinearLayout filaDeHoy = reproductor.findViewById(filas[hoy]);
        assertEquals(app.getResources().getColor(R.color.md_green_500),
                ((ColorDrawable) filaDeHoy.findViewById(R.id.tvDay).getBackground()).getColor());
        // When today is the last row, tomorrow has no row in this week, so that check is skipped.
        if (hoy < 6) {
            LinearLayout manana = reproductor.findViewById(filas[hoy + 1]);
            // The earlier show goes in tvInit and the later in tvEnd. Each shows its hour and the
            // first letter of its language, so Castellano gives C and Subtitulada gives S.
            assertEquals("14:00 C", ((TextView) manana.findViewById(R.id.tvInit)).getText().toString());
            assertEquals("20:00 S", ((TextView) manana.findViewById(R.id.tvEnd)).getText().toString());
        }
        esperarEvento("REPRODUCIENDO_TRAILER");
    }

    /**
     * A day's times show two by two, each day on its own; after a pause the trailer and the times
     * go on, and once the trailer is gone none of its days changes.
     */
    @Test
    public void trailerVerticalPasaLosHorariosDeADos() throws Exception {
        String video = descargado("1002-Viaje a la Luna.mp4");
        // The trailer plays 15 s (0.25 minutes), then the image plays for a minute.
        guardarLista(contenido(104, "TRAILER_VERTICAL", 0.25, "1002-Viaje a la Luna_:_02:10_:_" + video + "_:_" + descargado("afiche.png") + "_:_boleteria.cine.example"),
                contenido(1, "IMAGEN", 1, descargado("afiche.png")));
        realm.executeTransaction(r -> {
            // Ten shows, 10:00 to 19:00, all on the date of the first row.
            for (int hora = 10; hora < 20; hora++) {
                r.copyToRealm(funcion(104, "Viaje a la Luna", Fechas.buscarAnterior(5), hora + ":00", "2", "Castellano"));
            }
        });
        Activity reproductor = Arranque.iniciar(new Intent(app, ReproductorActivity.class));
        Arranque.avanzar(0.2);
        LinearLayout jueves = reproductor.findViewById(R.id.lyDate1);
        TextView inicio = jueves.findViewById(R.id.tvInit);
        TextView fin = jueves.findViewById(R.id.tvEnd);
        assertEquals("10:00 C 11:00 C", inicio.getText() + " " + fin.getText());
        // Within 5 s the row moves on to the next pair.
        Arranque.avanzar(5);
        assertEquals("12:00 C 13:00 C", inicio.getText() + " " + fin.getText());

        // A pause and resume must restart the player on the same video.
        Arranque.actividades.get(0).pause().resume();
        Arranque.avanzar(0.2);
        ShadowMediaPlayer jugador = Arranque.reproductores.get(Arranque.reproductores.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, jugador.getState());
        assertEquals(video, Arranque.fuente(jugador));
        Arranque.avanzar(5);
        assertEquals("12:00 C 13:00 C", inicio.getText() + " " + fin.getText());

        // About 15.4 s have now passed, beyond the trailer's 15 s, so the image is on screen.
        Arranque.avanzar(5);
        assertTrue(enPantalla(reproductor) instanceof ImagenFragment);
        String visto = inicio.getText() + " " + fin.getText();
        // inicio and fin belong to the trailer that has left the screen. For 11 more seconds they
        // must not change, showing that its paging stopped with it.
        for (int i = 0; i < 11; i++) {
            Arranque.avanzar(1);
            assertEquals(visto, inicio.getText() + " " + fin.getText());
        }
    }
}
