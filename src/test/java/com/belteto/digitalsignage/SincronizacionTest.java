/*
 * Drives the sync screen and SyncUtil against the server held in servidor, then checks what ends
 * up in Realm, in the alarm manager and in the events that server received. The helper sincronizar
 * starts SincronizacionActivity through Arranque and advances time until the player activity
 * shows, then waits for pending syncs. Most tests go through that helper, while others call
 * SyncUtil, AppUtils or InfoUtils directly. Tests share realm, app and servidor from
 * ConReproductor, and some rewrite the server's JSON with servidorCon before syncing. One test
 * replaces servidor with a freshly started server partway through.
 */
package com.belteto.digitalsignage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.belteto.digitalsignage.modelo.Calendario;
import com.belteto.digitalsignage.modelo.Contenido;
import com.belteto.digitalsignage.modelo.Empresa;
import com.belteto.digitalsignage.modelo.Evento;
import com.belteto.digitalsignage.modelo.ListaReproduccion;
import com.belteto.digitalsignage.modelo.Producto;
import com.belteto.digitalsignage.modelo.Programacion;
import com.belteto.digitalsignage.modelo.Tarifa;
import com.belteto.digitalsignage.modelo.VideoWall;
import com.belteto.digitalsignage.util.AppPreferences;
import com.belteto.digitalsignage.util.AppUtils;
import com.belteto.digitalsignage.util.ApplicationData;
import com.belteto.digitalsignage.util.InfoUtils;
import com.belteto.digitalsignage.util.MessageEvent;
import com.belteto.digitalsignage.util.ServiceProgramacion;
import com.belteto.digitalsignage.util.ServiceWall;
import com.belteto.digitalsignage.util.SyncUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import io.realm.RealmResults;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SincronizacionTest extends ConReproductor {

    /** Runs SincronizacionActivity until it hands on to the player. */
    private void sincronizar(Intent intent) throws Exception {
        // Advances in steps of 0.1, up to 600 steps (60 in all), stopping as soon as the player
        // activity is on screen.
        Arranque.iniciar(intent);
        for (int i = 0; i < 600 && !(Arranque.pantalla() instanceof ReproductorActivity); i++) {
            Arranque.avanzar(0.1);
        }
        // The loop ends the same way on success and on running out of steps, so this assertion is
        // what tells the two apart.
        assertTrue(Arranque.pantalla() instanceof ReproductorActivity);
        // Syncs may still be running after the hand-off to the player, and the checks below read
        // their results from Realm and the server.
        esperarSincronizaciones();
    }

    @Test
    public void enLineaInformaDescargaTodoYPasaAlReproductor() throws Exception {
        sincronizar(new Intent(app, SincronizacionActivity.class));

        // get(0) throws if playlist 21 was not stored, so this also proves the playlist exists; it
        // must hold exactly 12 contents.
        ListaReproduccion lista = realm.where(ListaReproduccion.class).equalTo("id", 21).findAll().get(0);
        assertEquals(12, lista.getContenidos().size());
        // getDato of contents 101 and 102 must be the path of a file that was actually downloaded.
        for (long id : new long[]{101, 102}) {
            assertTrue(new File(realm.where(Contenido.class).equalTo("id", id).findAll().get(0).getDato()).isFile());
        }
        assertFalse(realm.where(Calendario.class).equalTo("idContenido", 103).findAll().isEmpty());
        for (Producto producto : realm.where(Producto.class).equalTo("idContenido", 105).findAll()) {
            assertFalse(producto.getUrlImagen().isEmpty());
        }
        assertFalse(realm.where(Calendario.class).equalTo("idContenido", 107).findAll().isEmpty());
        // Content 107 needs both showtimes and at least two tariffs.
        assertTrue(realm.where(Tarifa.class).equalTo("idContenido", 107).findAll().size() >= 2);
        assertEquals(1, realm.where(Empresa.class).findAll().size());
        assertEquals(1, realm.where(VideoWall.class).findAll().size());
        assertEquals(1, realm.where(Programacion.class).findAll().size());
        assertEquals(3, AppPreferences.getInstance().getMovies().size());

        // A set of target class names: each scheduled alarm's PendingIntent is unwrapped to its
        // component, so repeated alarms count once and only presence is checked.
        Set<String> alarmas = new HashSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarma : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            alarmas.add(shadowOf(alarma.operation).getSavedIntent().getComponent().getClassName());
        }
        assertTrue(alarmas.contains(ServiceWall.class.getName()));
        assertTrue(alarmas.contains(ServiceProgramacion.class.getName()));

        List<String> tipos = new ArrayList<>();
        for (Map<String, String> evento : servidor.eventos(7)) {
            tipos.add(evento.get("tipo"));
            // Only the start and end sync events must carry the device report fields.
            if (evento.get("tipo").endsWith("_SYNC")) {
                assertFalse(evento.get("android_info").isEmpty());
                assertFalse(evento.get("cpu_info").isEmpty());
                assertFalse(evento.get("dhcp_info").isEmpty());
            }
        }
        assertTrue(tipos.indexOf("INICIO_SYNC") < tipos.indexOf("FIN_SYNC"));
        // Sync events are sent straight to the server, so none of them may remain in the local
        // Evento table.
        for (Evento evento : realm.where(Evento.class).findAll()) {
            assertFalse(evento.getTipo().endsWith("_SYNC"));
        }
    }

    @Test
    public void elInformeLlevaElEstadoDelEquipoYCadaEventoElSuyo() throws Exception {
        // Bonds one named Bluetooth device and connects Wi-Fi to an SSID that also appears in the
        // scan results, so the report can take the security type from that network's capabilities.
        BluetoothDevice parlante = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        shadowOf(parlante).setName("Parlante");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Set.of(parlante));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo conexion = ShadowWifiInfo.newInstance();
        shadowOf(conexion).setSSID("Cine");
        shadowOf(wifi).setConnectionInfo(conexion);
        ScanResult red = new ScanResult();
        red.SSID = "Cine";
        red.capabilities = "[WPA2-PSK-CCMP][ESS]";
        shadowOf(wifi).setScanResults(List.of(red));
        TimeZone zona = TimeZone.getDefault();
        // A zone three hours behind UTC makes a local time written with a 'Z' suffix land far
        // outside the tolerance below. The finally block restores the default zone for other
        // tests.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Argentina/Cordoba"));
        try {
            sincronizar(new Intent(app, SincronizacionActivity.class));
        } finally {
            TimeZone.setDefault(zona);
        }

        // Reads the real /proc/cpuinfo of the machine running the JVM; the report's cpu_info must
        // end with its last line.
        String[] cpu = Files.readString(Paths.get("/proc/cpuinfo")).strip().split("\n");
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        for (Map<String, String> evento : servidor.eventos(7)) {
            if (evento.get("tipo").endsWith("_SYNC")) {
                // One "name ==> address" line per bonded device, each ending in a newline.
                assertEquals("Parlante ==> 00:11:22:33:44:55\n", evento.get("bluetooth_devices"));
                // "[WPA2-PSK-CCMP][ESS]" must be reported as just "WPA2".
                assertEquals("WPA2", evento.get("wifi_security"));
                assertTrue(evento.get("cpu_info").strip().endsWith(cpu[cpu.length - 1]));
                // Parsed as UTC, the date must lie within 600000 ms (ten minutes) of now. A local
                // Córdoba time labelled 'Z' would be off by 3 h, which is 10800000 ms, and fail.
                assertTrue(evento.get("date"), Math.abs(utc.parse(evento.get("date")).getTime() - System.currentTimeMillis()) < 600000);
            }
        }

        // A non-sync event stored locally and sent by syncEventos must also carry the CPU report.
        realm.executeTransaction(r -> r.copyToRealm(new Evento(true, "REPRODUCIENDO_TWEETS", "con informe", app)));
        new SyncUtil(app).syncEventos();
        assertFalse(servidor.eventos(7).stream().filter(e -> "con informe".equals(e.get("descripcion"))).findFirst().get().get("cpu_info").isEmpty());
    }

    /** Keeps the speed that the speed test posts. */
    public static class Velocidad {
        /**
         * Written by the subscriber and polled by the test thread, so volatile makes the new value
         * visible to the polling loop.
         */
        volatile String valor;

        @Subscribe
        public void onMessageEvent(MessageEvent mensaje) {
            valor = mensaje.getValueEvent();
        }
    }

    @Test
    public void laVelocidadEsLoBajadoEntreElTiempo() throws Exception {
        Velocidad velocidad = new Velocidad();
        // Registered before the speed test starts so that its post cannot be missed.
        EventBus.getDefault().register(velocidad);
        long inicio = System.currentTimeMillis();
        InfoUtils.getNetworkSpeed();
        // Polls every 10 ms, up to 1000 times, which is about ten seconds at most.
        for (int i = 0; i < 1000 && velocidad.valor == null; i++) {
            Thread.sleep(10);
        }
        // The measured time also covers the polling delay, so it is at least the transfer time.
        double segundos = (System.currentTimeMillis() - inicio) / 1000.0;
        EventBus.getDefault().unregister(velocidad);

        // the speed test's image has 612 bytes: its speed times the time it took is about that
        String[] partes = velocidad.valor.split(" ");
        // The value is "<number> <unit>". A decimal comma is turned into a point, and the unit
        // gives the factor: byte/S is 1, KB/S is 1024 and any other unit is 1048576. For example,
        // "2,5 KB/S" becomes 2.5 × 1024 = 2560 bytes per second. Over 0.2 s that is 512 bytes,
        // well below the bound.
        double bytes = Double.parseDouble(partes[0].replace(',', '.')) * (partes[1].equals("byte/S") ? 1 : partes[1].equals("KB/S") ? 1024 : 1 << 20);
        // The 100 KB bound leaves room for the measured time being longer than the transfer, while
        // still catching a unit scaled up by 1024.
        assertTrue(velocidad.valor, bytes > 0 && bytes * segundos < 100 * 1024);
    }

    @Test
    public void sinRedSincronizaEnSeguidaSinInforme() throws Exception {
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        sincronizar(new Intent(app, SincronizacionActivity.class));

        // Offline, no request in the server log may mention yt3.ggpht.com.
        for (String linea : servidor.log()) {
            assertFalse(linea.contains("yt3.ggpht.com"));
        }
    }

    @Test
    public void sinIdVuelveAlLoginParaBorrarTodo() throws Exception {
        // Id 0 is the case under test: a device with no stored id.
        ApplicationData.setId(app, 0);

        Arranque.iniciar(new Intent(app, SincronizacionActivity.class));
        Arranque.avanzar(1);

        assertTrue(Arranque.pantalla() instanceof LoginActivity);
        // The login screen must be opened with reset_all_data set to true.
        assertTrue(Arranque.pantalla().getIntent().getBooleanExtra("reset_all_data", false));
    }

    @Test
    public void conResetBorraLoGuardadoAntesDeSincronizar() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // A tariff with id "vieja" is stored before syncing. Only the reset_data extra should
        // remove it.
        Tarifa vieja = new Tarifa();
        vieja.setId("vieja");
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(vieja));

        sincronizar(new Intent(app, SincronizacionActivity.class).putExtra("reset_data", true));

        // the sync itself keeps stored tariffs: only the reset removes this one
        assertFalse(realm.where(Tarifa.class).findAll().isEmpty());
        for (Tarifa tarifa : realm.where(Tarifa.class).findAll()) {
            assertNotEquals("vieja", tarifa.getId());
        }
    }

    @Test
    public void nombreArchivoLocalRechazaSubirDeCarpeta() throws Exception {
        // The method is private and static, so it is reached by reflection and invoked with a null
        // target.
        Method nombreArchivoLocal = SyncUtil.class.getDeclaredMethod("nombreArchivoLocal", String.class);
        nombreArchivoLocal.setAccessible(true);

        // A name with a subfolder is accepted and returned unchanged.
        assertEquals("videos/a.mp4", nombreArchivoLocal.invoke(null, "videos/a.mp4"));
        // Parent steps are rejected whether they are written with a slash, a backslash or alone.
        // Reflection wraps the IOException in InvocationTargetException. The AssertionError thrown
        // when nothing fails is not caught here, because only InvocationTargetException is caught.
        for (String nombre : new String[]{"a/../b.mp4", "..\\b.mp4", ".."}) {
            try {
                nombreArchivoLocal.invoke(null, nombre);
                throw new AssertionError(nombre);
            } catch (InvocationTargetException e) {
                assertTrue(e.getCause() instanceof IOException);
            }
        }
    }

    @Test
    public void unaDescargaCortadaSeRepiteYUnEspacioViajaComo20() throws Exception {
        // 64 KB sent in 4096-byte chunks, so 16 chunks per full response.
        byte[] video = new byte[64 * 1024];
        MockWebServer otro = new MockWebServer();
        otro.setDispatcher(new Dispatcher() {
            // The counter is shared across requests. The first non-image request is cut off
            // mid-body, and every later one completes.
            private int pedidos;

            @Override
            public MockResponse dispatch(RecordedRequest pedido) {
                if (pedido.getPath().endsWith(".png")) {
                    // Only the path "/mi%20poster.png" gets 200 and all other images get 404, so
                    // the poster downloads only if the space in its URL is sent as %20.
                    return new MockResponse().setResponseCode(pedido.getPath().equals("/mi%20poster.png") ? 200 : 404).setBody("png");
                }
                MockResponse respuesta = new MockResponse().setChunkedBody(new Buffer().write(video), 4096);
                return pedidos++ == 0 ? respuesta.setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY) : respuesta;
            }
        });
        otro.start();
        try {
            String url = otro.url("/corte.mp4").toString();
            // The cut-off first attempt must return an empty string. The second must return the
            // path of a file with all 65536 bytes.
            assertEquals("", AppUtils.downloadFile(url, "corte.mp4", app));
            assertEquals(video.length, new File(AppUtils.downloadFile(url, "corte.mp4", app)).length());
            assertTrue(new File(AppUtils.downloadFileImagen(otro.url("/").toString() + "mi poster.png", "poster.png", app)).isFile());
        } finally {
            otro.shutdown();
        }
    }

    @Test
    public void trasUnPasoFallidoLosEventosSeSiguenEnviando() throws Exception {
        // the ticketing host answers 404 to all, so the playlists' step fails inside its transaction
        servidorCon("boleteria.json", "\"host\": \"boleteria.cine.example\"", "\"host\": \"otra.example\"");
        new SyncUtil(app).downloadData();

        // After downloadData has failed partway, a new event must still reach the server.
        realm.executeTransaction(r -> r.copyToRealm(new Evento(true, "PRUEBA", "tras el fallo", app)));
        new SyncUtil(app).syncEventos();
        assertTrue(servidor.eventos(7).stream().anyMatch(e -> "tras el fallo".equals(e.get("descripcion"))));
    }

    @Test
    public void eventosSeguidosSeGuardanTodos() {
        // Ten events with identical arguments in one transaction; all ten must be kept rather than
        // colliding.
        realm.executeTransaction(r -> {
            for (int i = 0; i < 10; i++) {
                r.copyToRealm(new Evento(true, "REPRODUCIENDO_TWEETS", "Reproduciendo twitts.", app));
            }
        });

        assertEquals(10, realm.where(Evento.class).findAll().size());
    }

    @Test
    public void soloBorraLosEventosQueElServidorAcepto() throws Exception {
        realm.executeTransaction(r -> {
            // Ids 1 and 2 are set explicitly, and both events start as not yet in the server.
            for (long id = 1; id <= 2; id++) {
                Evento evento = new Evento();
                evento.setId(id);
                evento.setTipo("PRUEBA");
                r.copyToRealm(evento);
            }
        });
        // With the server down, sending fails and both events must remain with inServer false.
        servidor.shutdown();
        new SyncUtil(app).syncEventos();
        assertEquals(2, realm.where(Evento.class).equalTo("inServer", false).findAll().size());

        // A new server is started and stored in servidor. The retry must send both events and then
        // delete them locally.
        servidor = StandInServer.start();
        new SyncUtil(app).syncEventos();
        assertTrue(realm.where(Evento.class).findAll().isEmpty());
        assertEquals(2, servidor.eventos(7).size());
    }

    @Test
    public void soloGuardaFuncionesDeLaPeliculaYCombosListados() {
        // Syncs only the playlists, without the activity or the full download.
        new SyncUtil(app).syncListaReproduccion();

        RealmResults<Calendario> funciones = realm.where(Calendario.class).equalTo("idContenido", 103).findAll();
        assertFalse(funciones.isEmpty());
        for (Calendario funcion : funciones) {
            // Every showtime stored for content 103 belongs to that one movie title.
            assertEquals("El Faro del Sur", funcion.getPelicula());
        }
        Set<String> combos = new HashSet<>();
        for (Producto producto : realm.where(Producto.class).findAll()) {
            combos.add(producto.getId());
        }
        // Exactly products 7 and 9 are stored, and no other combos.
        assertEquals(new HashSet<>(List.of("7", "9")), combos);
    }

    @Test
    public void unaListaSinIdGuardaMenosUno() {
        // With device id 8, the served playlist has no id, and -1 must be stored for it.
        ApplicationData.setId(app, 8);

        new SyncUtil(app).syncListaReproduccion();

        assertEquals(-1, ApplicationData.getIdListaReproduccion(app));
    }

    @Test
    public void sinListaSigueConWallsYProgramacionesConSuAlarmaCadaUno() throws Exception {
        // vacios is the text replaced in signage.json. The format fills a wall's id and the hour's
        // second digit, so String.format(wall, 2, 2) gives id 2 at "22:00".
        String vacios = "\"video_walls\": [],\n      \"programaciones\": []";
        String wall = "{\"id\": %d, \"id_tipo_videowall\": 1, \"desc_tipo_videowall\": \"Pantalla completa\", \"hora\": \"2%d:00\", \"orden\": \"1\", \"url_video\": \"videowall_1.mp4\"}";
        ApplicationData.setId(app, 8);
        // Syncs twice, first pointing the programming at list 21 and then at list 22.
        for (int lista : new int[]{21, 22}) {
            servidorCon("signage.json", vacios, "\"video_walls\": [" + String.format(wall, 1, 1) + ", " + String.format(wall, 2, 2)
                    + "], \"programaciones\": [{\"id\": 1, \"lista_reproduccion_id\": " + lista + ", \"descripcion\": \"Noche\", \"hora\": \"23:59\", \"repetir\": true}]");
            new SyncUtil(app).downloadData();
        }

        // eventos(8) matches the device id 8 set above; the sync must reach FIN_SYNC even without
        // a playlist.
        assertTrue(servidor.eventos(8).stream().anyMatch(e -> "FIN_SYNC".equals(e.get("tipo"))));
        Set<Integer> walls = new HashSet<>();
        List<Integer> listas = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarma : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarma.operation).getSavedIntent();
            // Wall alarms are keyed by the ID extra and all other alarms by ID_LISTA, with 0 when
            // an extra is absent.
            if (intent.getComponent().getClassName().equals(ServiceWall.class.getName())) {
                walls.add(intent.getIntExtra("ID", 0));
            } else {
                listas.add(intent.getIntExtra("ID_LISTA", 0));
            }
        }
        assertEquals(Set.of(1, 2), walls);
        // Exactly one programming alarm, for list 22: the second sync's alarm did not sit beside
        // one for list 21.
        assertEquals(List.of(22), listas);
    }
}
