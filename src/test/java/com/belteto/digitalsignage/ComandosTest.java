/*
 * Checks what the app does on push commands, the wall and schedule services, the sync alarm, the
 * GCM receiver and closing the player, under Robolectric with native graphics. Pushes go in
 * through Arranque.push with maps from RegistroTest.datos, and results are read from the screen
 * Arranque tracks, the shadow AlarmManager, Realm, the shadow media players and what servidor
 * recorded. Many tests first start a one-image player with reproduciendo and then poll with
 * esperar, since several commands pass through SincronizacionActivity before playback resumes.
 */
package com.belteto.digitalsignage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.belteto.digitalsignage.gcm.BroadcastReceiverGCM;
import com.belteto.digitalsignage.gcm.IntentServiceGCM;
import com.belteto.digitalsignage.modelo.Contenido;
import com.belteto.digitalsignage.modelo.Evento;
import com.belteto.digitalsignage.modelo.ListaReproduccion;
import com.belteto.digitalsignage.modelo.VideoWall;
import com.belteto.digitalsignage.services.MyBroadcastReceiver;
import com.belteto.digitalsignage.util.AppUtils;
import com.belteto.digitalsignage.util.ApplicationData;
import com.belteto.digitalsignage.util.ServiceProgramacion;
import com.belteto.digitalsignage.util.ServiceWall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import io.realm.RealmList;

/** Push commands, the alarms' services, the video walls, the screenshots and closing the player. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComandosTest extends ConReproductor {

    /**
     * Each push is followed by a 0.1 step so the work it posts runs before the assertions.
     */
    private static void push(String... claveValor) throws Exception {
        Arranque.push(RegistroTest.datos(claveValor));
        Arranque.avanzar(0.1);
    }

    /**
     * Polls in steps of 0.1 at most 400 times and then asserts, so a change slower than 40 units
     * fails instead of hanging the test.
     */
    private static void esperar(BooleanSupplier condicion) throws Exception {
        for (int i = 0; i < 400 && !condicion.getAsBoolean(); i++) {
            Arranque.avanzar(0.1);
        }
        assertTrue(condicion.getAsBoolean());
    }

    /**
     * Shadow of the app's AlarmManager, to read the alarms that were set.
     */
    private ShadowAlarmManager reloj() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Class name of the component the PendingIntent would start, read from its saved Intent.
     */
    private static String destino(PendingIntent pendiente) {
        return shadowOf(pendiente).getSavedIntent().getComponent().getClassName();
    }

    /**
     * Stores a playlist with one image content and starts the player on it; the activity is
     * returned so tests can check it was replaced.
     */
    private Activity reproduciendo() throws Exception {
        guardarLista(contenido(1, "IMAGEN", 1, descargado("afiche.png")));
        return Arranque.iniciar(new Intent(app, ReproductorActivity.class));
    }

    private VideoWall guardarWall() throws Exception {
        // Wall 1 with layout 1x2 and a downloaded video; the width and margin checks below rely on
        // the 1x2 layout.
        VideoWall wall = new VideoWall(1, 1, "1x2", "22:00", descargado("videowall_1.mp4"), "2");
        realm.executeTransaction(r -> r.copyToRealm(wall));
        return wall;
    }

    @Test
    public void syncDataSincronizaDeNuevoYReproduce() throws Exception {
        Activity anterior = reproduciendo();

        // The sync push opens SincronizacionActivity first; a new ReproductorActivity, not the
        // earlier instance, must follow and still be the screen three units later.
        push("tipo", "sync_data", "id", "7", "es_horizontal", "1", "empresa_id", "3");
        assertTrue(Arranque.pantalla() instanceof SincronizacionActivity);
        esperar(() -> Arranque.pantalla() instanceof ReproductorActivity && Arranque.pantalla() != anterior);
        esperarSincronizaciones();

        // After syncing, playlist 21 must hold the 12 contents servidor supplies.
        assertEquals(12, realm.where(ListaReproduccion.class).equalTo("id", 21).findAll().get(0).getContenidos().size());
        Arranque.avanzar(3);
        assertTrue(Arranque.pantalla() instanceof ReproductorActivity);
    }

    @Test
    public void resetYActualizacionBorranDescargasYSincronizanDesdeCero() throws Exception {
        // Both types must act alike, so each runs with a fresh downloaded file that the push must
        // delete before sync starts with reset_data true.
        for (String tipo : new String[]{"reset_data", "update_list"}) {
            File viejo = new File(descargado("viejo.png"));
            push("tipo", tipo, "id", "7", "es_horizontal", "1", "empresa_id", "3");

            assertFalse(tipo, viejo.exists());
            assertTrue(tipo, Arranque.pantalla() instanceof SincronizacionActivity);
            assertTrue(tipo, Arranque.pantalla().getIntent().getBooleanExtra("reset_data", false));
        }
    }

    @Test
    public void resetAllDataTerminaEnElLoginVacioConUnCodigoNuevo() throws Exception {
        File descarga = new File(descargado("afiche.png"));
        reproduciendo();

        push("tipo", "reset_all_data", "id", "7", "es_horizontal", "1", "empresa_id", "3");
        // Waits for the login screen to show a code that servidor has registered, a new one
        // requested after the wipe.
        esperar(() -> Arranque.pantalla() instanceof LoginActivity
                && servidor.codigos().containsKey(((TextView) Arranque.pantalla().findViewById(R.id.etCodigo)).getText().toString()));

        // Device id back to 0, the download deleted and no playlists or contents left in Realm.
        assertEquals(0, ApplicationData.getId(app));
        assertFalse(descarga.exists());
        assertTrue(realm.where(ListaReproduccion.class).findAll().isEmpty());
        assertTrue(realm.where(Contenido.class).findAll().isEmpty());
    }

    @Test
    public void screenshotSubeLaPantallaDelReproductorYDelWall() throws Exception {
        reproduciendo();
        push("tipo", "screenshot", "id", "7", "es_horizontal", "1", "empresa_id", "3");
        // The first screenshot comes from the player.
        esperar(() -> !servidor.fotos(7).isEmpty());

        // the wall takes the screen: only it is left to answer
        guardarWall();
        // ServiceWall is started for wall 1 directly, as its alarm would.
        app.startService(new Intent(app, ServiceWall.class).putExtra("ID", 1));
        Arranque.avanzar(0.5);
        // Count taken before the second push, so the wait passes only when the wall sends a new
        // image.
        int delReproductor = servidor.fotos(7).size();
        push("tipo", "screenshot", "id", "7", "es_horizontal", "1", "empresa_id", "3");
        esperar(() -> servidor.fotos(7).size() > delReproductor);

        // Every upload must start with 0xFF 0xD8, the JPEG start-of-image marker.
        for (byte[] foto : servidor.fotos(7)) {
            assertEquals((byte) 0xFF, foto[0]);
            assertEquals((byte) 0xD8, foto[1]);
        }
    }

    @Test
    public void videowallProgramaElWallAEseMinuto() throws Exception {
        // a wall alarm that an earlier push left, under the push's request code
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 3600000,
                PendingIntent.getService(app, 9769, new Intent(app, ServiceWall.class).putExtra("ID", 1), 0));

        push("tipo", "videowall", "id", "7", "es_horizontal", "1", "empresa_id", "3", "id_videowall", "4", "minuto", "05:30:0");

        // Only one alarm may remain, aimed at ServiceWall with ID 4, so the push replaced the
        // earlier alarm under code 9769 rather than adding another.
        assertEquals(1, reloj().getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarma = reloj().peekNextScheduledAlarm();
        assertEquals(ServiceWall.class.getName(), destino(alarma.operation));
        assertEquals(4, shadowOf(alarma.operation).getSavedIntent().getIntExtra("ID", 0));
        // The trigger time must match AppUtils.getTimeWall2 for the same minuto text within 1000
        // ms, since the two are computed at slightly different moments.
        assertEquals(AppUtils.getTimeWall2("05:30:0"), alarma.triggerAtTime, 1000);
        // Scheduling only: the push starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pushSinLasClavesDeSuTipoSeDescarta() throws Exception {
        // update_schedule without function_id, and videowall without id_videowall.
        push("tipo", "update_schedule", "movie_id", "1001", "sold_out", "true");
        push("tipo", "videowall", "id", "7", "es_horizontal", "1", "empresa_id", "3", "minuto", "05:30:0");

        // Neither may send a broadcast or set an alarm.
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        assertTrue(reloj().getScheduledAlarms().isEmpty());
    }

    @Test
    public void elReceptorFallaSinNotificacionYNoHaceNada() {
        Intent sinNotificacion = new Intent(MyBroadcastReceiver.SET_DEVICE_DATA).setClass(app, MyBroadcastReceiver.class);

        // onReceive with no notification extra throws NullPointerException, and no activity is
        // started.
        assertThrows(NullPointerException.class, () -> new MyBroadcastReceiver().onReceive(app, sinNotificacion));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void laAlarmaDeSincronizacionVuelveAlReproductor() throws Exception {
        Activity anterior = reproduciendo();

        // The sync alarm takes the same path as the sync push: SincronizacionActivity, then a new
        // player.
        Arranque.alarma();
        Arranque.avanzar(0.2);
        assertTrue(Arranque.pantalla() instanceof SincronizacionActivity);
        esperar(() -> Arranque.pantalla() instanceof ReproductorActivity && Arranque.pantalla() != anterior);
        Arranque.avanzar(3);
        assertTrue(Arranque.pantalla() instanceof ReproductorActivity);
    }

    @Test
    public void elWallReemplazaAlReproductorYLoDevuelveAlTerminar() throws Exception {
        VideoWall wall = guardarWall();
        Activity reproductor = reproduciendo();

        app.startService(new Intent(app, ServiceWall.class).putExtra("ID", 1));
        Arranque.avanzar(0.5);

        // The wall sets the wall flag, takes the screen and destroys the old player activity.
        assertTrue(ApplicationData.isWallActivo(app));
        Activity pantalla = Arranque.pantalla();
        assertTrue(pantalla instanceof WallVideoActivity);
        assertTrue(reproductor.isDestroyed());
        // a 1x2 wall: the video is two screens wide and this screen, the second, shows its right half
        Point tamanio = new Point();
        pantalla.getWindowManager().getDefaultDisplay().getSize(tamanio);
        FrameLayout.LayoutParams lugar = (FrameLayout.LayoutParams) pantalla.findViewById(R.id.textureView).getLayoutParams();
        // Example: a screen 1280 wide gives a view 2560 wide at margin -1280, so only video
        // columns 1280 to 2559 are visible.
        assertEquals(2 * tamanio.x, lugar.width);
        assertEquals(-tamanio.x, lugar.leftMargin);
        // The latest shadow MediaPlayer is the wall's, and it must be playing the wall's video.
        ShadowMediaPlayer jugador = Arranque.reproductores.get(Arranque.reproductores.size() - 1);
        assertEquals(wall.getUrlVideo(), Arranque.fuente(jugador));
        assertEquals(ShadowMediaPlayer.State.STARTED, jugador.getState());

        // By 31 units the wall has ended: flag cleared and player back.
        Arranque.avanzar(31);
        assertFalse(ApplicationData.isWallActivo(app));
        assertTrue(Arranque.pantalla() instanceof ReproductorActivity);
    }

    @Test
    public void unWallSinVideoDevuelveLaPantallaAlReproductor() throws Exception {
        VideoWall wall = guardarWall();
        // Opening the wall's video fails with an IOException, so the wall must clear its flag and
        // hand the screen back.
        ShadowMediaPlayer.addException(DataSource.toDataSource(wall.getUrlVideo()), new IOException("no se pudo abrir"));
        reproduciendo();

        app.startService(new Intent(app, ServiceWall.class).putExtra("ID", 1));
        Arranque.avanzar(0.5);

        assertFalse(ApplicationData.isWallActivo(app));
        assertTrue(Arranque.pantalla() instanceof ReproductorActivity);
    }

    @Test
    public void laProgramacionReproduceSuListaYVuelveALaNormal() throws Exception {
        // Playlist 22 with one image of duration 0.1, stored beside the normal list.
        ListaReproduccion nocturna = new ListaReproduccion();
        nocturna.setId(22);
        RealmList<Contenido> contenidos = new RealmList<>();
        contenidos.add(contenido(2, "IMAGEN", 0.1, descargado("noche.png")));
        nocturna.setContenido(contenidos);
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(nocturna));
        Activity normal = reproduciendo();

        // ServiceProgramacion is started with ID_LISTA 22, as its alarm would.
        app.startService(new Intent(app, ServiceProgramacion.class).putExtra("ID_LISTA", 22));
        Arranque.avanzar(0.5);

        Activity programada = Arranque.pantalla();
        // The new player carries ID_LISTA 22 and shows noche.png.
        assertEquals(22, programada.getIntent().getIntExtra("ID_LISTA", 0));
        assertTrue(enPantalla(programada).getArguments().getString("URL_IMAGE").endsWith("noche.png"));
        // the normal player gave way without closing
        assertTrue(normal.isDestroyed());
        assertTrue(iniciadas().isEmpty());

        // After 6.5 the scheduled player is gone and a player without ID_LISTA shows the normal
        // list's afiche.png again.
        Arranque.avanzar(6.5);
        assertTrue(programada.isDestroyed());
        assertFalse(Arranque.pantalla().getIntent().hasExtra("ID_LISTA"));
        assertTrue(enPantalla(Arranque.pantalla()).getArguments().getString("URL_IMAGE").endsWith("afiche.png"));
    }

    @Test
    public void losWallsAlternativosReproducenSuVideo() throws Exception {
        VideoWall wall = guardarWall();
        // WallVideoActivity2 plays the wall's path through a VideoView, read through
        // ShadowVideoView.
        Activity segundo = Arranque.iniciar(new Intent(app, WallVideoActivity2.class).putExtra("ID", 1));
        ShadowVideoView video = shadowOf((VideoView) segundo.findViewById(R.id.textureView));
        assertEquals(wall.getUrlVideo(), video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        String trailer = descargado("trailer.mp4");
        // A TRAILER content whose data includes the downloaded trailer path; WallActivity must
        // play that file on a MediaPlayer.
        guardarLista(contenido(103, "TRAILER", 1, "1001-El Faro del Sur_:_" + trailer));
        Activity primero = Arranque.iniciar(new Intent(app, WallActivity.class));
        Arranque.avanzar(0.2);
        ShadowMediaPlayer jugador = Arranque.reproductores.get(Arranque.reproductores.size() - 1);
        assertEquals(trailer, Arranque.fuente(jugador));
        assertEquals(ShadowMediaPlayer.State.STARTED, jugador.getState());

        // the surface goes, and the player with it; the screens leave the screen and the base free
        SurfaceView superficie = primero.findViewById(R.id.video);
        // Calls each registered surfaceDestroyed by hand; the player must then be released, in
        // state END.
        for (SurfaceHolder.Callback callback : shadowOf(superficie).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(superficie.getHolder());
        }
        assertEquals(ShadowMediaPlayer.State.END, jugador.getState());
        Arranque.cerrarTodas();
        // Closing both activities must release their wake locks, and closing Realm afterwards must
        // succeed.
        assertFalse(((WallVideoActivity2) segundo).mWakeLock.isHeld());
        assertFalse(((WallActivity) primero).mWakeLock.isHeld());
        realm.close();
        assertTrue(realm.isClosed());
    }

    @Test
    public void elWallDeUnTrailerQueNoSeDescargoNoReproduceNada() throws Exception {
        // A movie reference with no downloaded file: the activity stays and no MediaPlayer is
        // created.
        guardarLista(contenido(103, "TRAILER", 1, "1001-El Faro del Sur"));

        Arranque.iniciar(new Intent(app, WallActivity.class));
        Arranque.avanzar(0.2);

        assertTrue(Arranque.pantalla() instanceof WallActivity);
        assertTrue(Arranque.reproductores.isEmpty());
    }

    @Test
    public void cerrarElReproductorRegistraYVuelveAlLogin() throws Exception {
        Activity reproductor = reproduciendo();

        // Back on the player counts as closing it.
        reproductor.onBackPressed();
        Arranque.avanzar(0.1);

        // Flag off, then the app passes through SincronizacionActivity back to the player.
        assertFalse(ApplicationData.isReproductorActivo(app));
        assertTrue(Arranque.pantalla() instanceof SincronizacionActivity);
        esperar(() -> Arranque.pantalla() instanceof ReproductorActivity);
        // REPRODUCTOR_CERRADO reached servidor for id 7, and no copy of it is left stored in
        // Realm.
        assertTrue(servidor.eventos(7).stream().anyMatch(e -> "REPRODUCTOR_CERRADO".equals(e.get("tipo"))));
        assertTrue(realm.where(Evento.class).findAll().stream().noneMatch(e -> "REPRODUCTOR_CERRADO".equals(e.getTipo())));
    }

    @Test
    public void gcmDespiertaAlServicioQueLoRegistra() throws Exception {
        // Explicit broadcast to BroadcastReceiverGCM; correr(0) runs what it posted.
        app.sendBroadcast(new Intent().setComponent(new ComponentName(app, BroadcastReceiverGCM.class)));
        Arranque.correr(0);

        Intent servicio = shadowOf(app).peekNextStartedService();
        assertEquals(IntentServiceGCM.class.getName(), servicio.getComponent().getClassName());
        // The receiver starts IntentServiceGCM holding a wake lock, marked by the wakelockid
        // extra.
        assertTrue(servicio.hasExtra("androidx.contentpager.content.wakelockid"));
        Arranque.avanzar(0.3);
        assertTrue(ShadowLog.getLogsForTag("IntentServiceGCM").stream().anyMatch(l -> l.msg.equals("Por aca")));
    }
}
