package com.belteto.digitalsignage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(primera, enPantalla(reproductor).getArguments().getString("URL_IMAGE"));

        // 0.1 minutes are 6000 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5990));
        assertEquals(primera, enPantalla(reproductor).getArguments().getString("URL_IMAGE"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(segunda, enPantalla(reproductor).getArguments().getString("URL_IMAGE"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals(primera, enPantalla(reproductor).getArguments().getString("URL_IMAGE"));

        ShadowAlarmManager.ScheduledAlarm alarma = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        assertEquals(ServiceSync.class.getName(), shadowOf(alarma.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(90, TimeUnit.MILLISECONDS.toMinutes(alarma.triggerAtTime - System.currentTimeMillis() + 30000));
    }

    @Test
    public void sinDispositivoVaAlLoginYSinListaASincronizar() throws Exception {
        guardarLista(contenido(1, "IMAGEN", 0.1, descargado("primera.png")));
        ApplicationData.setId(app, 0);
        Activity reproductor = Arranque.iniciar(new Intent(app, ReproductorActivity.class));
        assertTrue(iniciadas().stream().anyMatch(i -> i.getComponent().getClassName().equals(LoginActivity.class.getName())
                && i.getBooleanExtra("reset_all_data", false)));
        assertTrue(reproductor.isFinishing());

        ApplicationData.setId(app, 7);
        ApplicationData.setIdListaReproduccion(app, 99);
        reproductor = Arranque.iniciar(new Intent(app, ReproductorActivity.class));
        assertTrue(iniciadas().stream().anyMatch(i -> i.getComponent().getClassName().equals(SincronizacionActivity.class.getName())));
        assertTrue(reproductor.isFinishing());
    }

    @Test
    public void videoSeReproduceEnSuSuperficie() throws Exception {
        String video = descargado("promo.mp4");
        guardarLista(contenido(1, "VIDEO", 1, video));

        Activity reproductor = Arranque.iniciar(new Intent(app, ReproductorActivity.class));
        Arranque.avanzar(0.2);

        assertTrue(enPantalla(reproductor) instanceof VideoFragment2);
        ShadowMediaPlayer jugador = Arranque.reproductores.get(0);
        assertEquals(ShadowMediaPlayer.State.STARTED, jugador.getState());
        assertEquals(video, Arranque.fuente(jugador));
        esperarEvento("REPRODUCIENDO_VIDEO");
    }

    @Test
    public void imagenUsaElDisenioDeLaOrientacion() throws Exception {
        guardarLista(contenido(1, "IMAGEN", 1, descargado("afiche.png")));

        Activity reproductor = Arranque.iniciar(new Intent(app, ReproductorActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        ImageView imagen = reproductor.findViewById(R.id.img_contenido);
        assertEquals(16, imagen.getDrawable().getIntrinsicWidth());
        assertEquals(0f, imagen.getRotation(), 0);
        esperarEvento("REPRODUCIENDO_IMAGEN");
        Arranque.cerrarTodas();

        ApplicationData.setEsHorizontal(app, false);
        reproductor = Arranque.iniciar(new Intent(app, ReproductorActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(enPantalla(reproductor) instanceof ImagenFragment);
        assertEquals(-90f, ((ImageView) reproductor.findViewById(R.id.img_contenido)).getRotation(), 0);
    }

    @Test
    public void imagenCierraElRealmQueAbre() throws Exception {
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
            r.copyToRealm(funcion(103, "El Faro del Sur", enDias(0), "18:00:00", "1", "Castellano"));
            r.copyToRealm(funcion(103, "El Faro del Sur", enDias(0), "15:30:00", "2", "Subtitulada"));
            r.copyToRealm(funcion(103, "El Faro del Sur", enDias(1), "21:10:00", "1", "Castellano"));
            r.copyToRealm(funcion(999, "El Faro del Sur", enDias(0), "12:05:00", "1", "Castellano"));
        });

        Activity reproductor = Arranque.iniciar(new Intent(app, ReproductorActivity.class));
        Arranque.avanzar(0.2);

        assertTrue(enPantalla(reproductor) instanceof TrailerFragment2);
        VideoView video = reproductor.findViewById(R.id.trailer);
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/Download/1001-El%20Faro%20del%20Sur.mp4"));
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        String pagina = shadowOf((WebView) reproductor.findViewById(R.id.horariosHoy)).getLastLoadDataWithBaseURL().data;
        assertTrue(pagina.indexOf("15:30") > 0 && pagina.indexOf("15:30") < pagina.indexOf("18:00"));
        assertTrue(!pagina.contains("21:10") && !pagina.contains("12:05"));
        esperarEvento("REPRODUCIENDO_TRAILER");
    }

    @Test
    public void trailerSinVideoNoTieneFragmentoYQuedaElAnterior() throws Exception {
        guardarLista(contenido(1, "IMAGEN", 0.1, descargado("afiche.png")), contenido(103, "TRAILER", 0.1, "1001-El Faro del Sur"));

        Activity reproductor = Arranque.iniciar(new Intent(app, ReproductorActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment imagen = enPantalla(reproductor);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        assertSame(imagen, enPantalla(reproductor));
        assertTrue(imagen instanceof ImagenFragment);
    }

    @Test
    public void trailerVerticalMuestraSemanaProximaFuncionEmpresaYQr() throws Exception {
        String video = descargado("1002-Viaje a la Luna.mp4");
        String afiche = descargado("1002-Viaje a la Luna.png");
        guardarLista(contenido(104, "TRAILER_VERTICAL", 1, "1002-Viaje a la Luna_:_02:10_:_" + video + "_:_" + afiche + "_:_boleteria.cine.example"));
        Empresa empresa = new Empresa();
        empresa.setUrl_facebook("facebook.com/cines");
        empresa.setUrl_twitter("twitter.com/cines");
        empresa.setUrl_android("com.cines.app");
        realm.executeTransaction(r -> {
            r.copyToRealm(empresa);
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
        if (hoy < 6) {
            LinearLayout manana = reproductor.findViewById(filas[hoy + 1]);
            assertEquals("14:00 C", ((TextView) manana.findViewById(R.id.tvInit)).getText().toString());
            assertEquals("20:00 S", ((TextView) manana.findViewById(R.id.tvEnd)).getText().toString());
        }
        esperarEvento("REPRODUCIENDO_TRAILER");
    }
}
