package com.belteto.digitalsignage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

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
import com.belteto.digitalsignage.util.ApplicationData;
import com.belteto.digitalsignage.util.ServiceProgramacion;
import com.belteto.digitalsignage.util.ServiceWall;
import com.belteto.digitalsignage.util.SyncUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.realm.RealmResults;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SincronizacionTest extends ConReproductor {

    /** Runs SincronizacionActivity until it hands on to the player. */
    private void sincronizar(Intent intent) throws Exception {
        Arranque.iniciar(intent);
        for (int i = 0; i < 600 && !(Arranque.pantalla() instanceof ReproductorActivity); i++) {
            Arranque.avanzar(0.1);
        }
        assertTrue(Arranque.pantalla() instanceof ReproductorActivity);
        esperarSincronizaciones();
    }

    @Test
    public void enLineaInformaDescargaTodoYPasaAlReproductor() throws Exception {
        sincronizar(new Intent(app, SincronizacionActivity.class));

        ListaReproduccion lista = realm.where(ListaReproduccion.class).equalTo("id", 21).findAll().get(0);
        assertEquals(12, lista.getContenidos().size());
        for (long id : new long[]{101, 102}) {
            assertTrue(new File(realm.where(Contenido.class).equalTo("id", id).findAll().get(0).getDato()).isFile());
        }
        assertFalse(realm.where(Calendario.class).equalTo("idContenido", 103).findAll().isEmpty());
        for (Producto producto : realm.where(Producto.class).equalTo("idContenido", 105).findAll()) {
            assertFalse(producto.getUrlImagen().isEmpty());
        }
        assertFalse(realm.where(Calendario.class).equalTo("idContenido", 107).findAll().isEmpty());
        assertTrue(realm.where(Tarifa.class).equalTo("idContenido", 107).findAll().size() >= 2);
        assertEquals(1, realm.where(Empresa.class).findAll().size());
        assertEquals(1, realm.where(VideoWall.class).findAll().size());
        assertEquals(1, realm.where(Programacion.class).findAll().size());
        assertEquals(3, AppPreferences.getInstance().getMovies().size());

        Set<String> alarmas = new HashSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarma : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            alarmas.add(shadowOf(alarma.operation).getSavedIntent().getComponent().getClassName());
        }
        assertTrue(alarmas.contains(ServiceWall.class.getName()));
        assertTrue(alarmas.contains(ServiceProgramacion.class.getName()));

        List<String> tipos = new ArrayList<>();
        for (Map<String, String> evento : servidor.eventos(7)) {
            tipos.add(evento.get("tipo"));
            if (evento.get("tipo").endsWith("_SYNC")) {
                assertFalse(evento.get("android_info").isEmpty());
                assertFalse(evento.get("cpu_info").isEmpty());
                assertFalse(evento.get("dhcp_info").isEmpty());
            }
        }
        assertTrue(tipos.indexOf("INICIO_SYNC") < tipos.indexOf("FIN_SYNC"));
        for (Evento evento : realm.where(Evento.class).findAll()) {
            assertFalse(evento.getTipo().endsWith("_SYNC"));
        }
    }

    @Test
    public void sinRedSincronizaEnSeguidaSinInforme() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        sincronizar(new Intent(app, SincronizacionActivity.class));

        for (String linea : servidor.log()) {
            assertFalse(linea.contains("yt3.ggpht.com"));
        }
    }

    @Test
    public void sinIdVuelveAlLoginParaBorrarTodo() throws Exception {
        ApplicationData.setId(app, 0);

        Arranque.iniciar(new Intent(app, SincronizacionActivity.class));
        Arranque.avanzar(1);

        assertTrue(Arranque.pantalla() instanceof LoginActivity);
        assertTrue(Arranque.pantalla().getIntent().getBooleanExtra("reset_all_data", false));
    }

    @Test
    public void conResetBorraLoGuardadoAntesDeSincronizar() throws Exception {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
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
        Method nombreArchivoLocal = SyncUtil.class.getDeclaredMethod("nombreArchivoLocal", String.class);
        nombreArchivoLocal.setAccessible(true);

        assertEquals("videos/a.mp4", nombreArchivoLocal.invoke(null, "videos/a.mp4"));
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
    public void soloBorraLosEventosQueElServidorAcepto() throws Exception {
        realm.executeTransaction(r -> {
            for (long id = 1; id <= 2; id++) {
                Evento evento = new Evento();
                evento.setId(id);
                evento.setTipo("PRUEBA");
                r.copyToRealm(evento);
            }
        });
        servidor.shutdown();
        new SyncUtil(app).syncEventos();
        assertEquals(2, realm.where(Evento.class).equalTo("inServer", false).findAll().size());

        servidor = StandInServer.start();
        new SyncUtil(app).syncEventos();
        assertTrue(realm.where(Evento.class).findAll().isEmpty());
        assertEquals(2, servidor.eventos(7).size());
    }

    @Test
    public void soloGuardaFuncionesDeLaPeliculaYCombosListados() {
        new SyncUtil(app).syncListaReproduccion();

        RealmResults<Calendario> funciones = realm.where(Calendario.class).equalTo("idContenido", 103).findAll();
        assertFalse(funciones.isEmpty());
        for (Calendario funcion : funciones) {
            assertEquals("El Faro del Sur", funcion.getPelicula());
        }
        Set<String> combos = new HashSet<>();
        for (Producto producto : realm.where(Producto.class).findAll()) {
            combos.add(producto.getId());
        }
        assertEquals(new HashSet<>(List.of("7", "9")), combos);
    }

    @Test
    public void unaListaSinIdGuardaMenosUno() {
        ApplicationData.setId(app, 8);

        new SyncUtil(app).syncListaReproduccion();

        assertEquals(-1, ApplicationData.getIdListaReproduccion(app));
    }
}
