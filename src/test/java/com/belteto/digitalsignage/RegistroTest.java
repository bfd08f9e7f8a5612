/*
 * Tests LoginActivity registration and the push path with only the server and
 * Arranque.prepararEquipo set up, so ApplicationData starts unregistered. Login codes are read
 * back through servidor.codigos(), which maps each code to the token the device sent with it.
 * Pushes are injected through Arranque.push with a map built by datos, and the main looper is
 * idled so their effects land. The last test seeds Realm with one object of five model classes and
 * checks that the reset extra clears them all.
 */
package com.belteto.digitalsignage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belteto.digitalsignage.modelo.Calendario;
import com.belteto.digitalsignage.modelo.Contenido;
import com.belteto.digitalsignage.modelo.ListaReproduccion;
import com.belteto.digitalsignage.modelo.Producto;
import com.belteto.digitalsignage.modelo.Tarifa;
import com.belteto.digitalsignage.util.AppUtils;
import com.belteto.digitalsignage.util.ApplicationData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import io.realm.Realm;
import standin.StandInServer;

/** Registration, device assignment by push, and the reset on start. */
@RunWith(RobolectricTestRunner.class)
public class RegistroTest {

    private StandInServer servidor;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void arrancar() throws Exception {
        servidor = StandInServer.start();
        Arranque.prepararEquipo();
    }

    @After
    public void apagar() throws Exception {
        Arranque.cerrarTodas();
        servidor.shutdown();
    }

    @Test
    public void registraUnCodigoConSuTokenYLoRenueva() throws Exception {
        // Launched through the package's launcher intent, as the system would start it.
        Activity login = Arranque.iniciar(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        esperarCodigos(1);

        TextView codigo = login.findViewById(R.id.etCodigo);
        assertEquals(6, codigo.getText().length());
        // The server must hold the shown code mapped to the FCM token stored in ApplicationData.
        assertEquals(ApplicationData.getFCMToken(app), servidor.codigos().get(codigo.getText().toString()));
        // The progress wheel is hidden once the code is shown.
        assertEquals(View.GONE, login.findViewById(R.id.progress_wheel).getVisibility());

        String primero = codigo.getText().toString();
        // The update button asks for another code, so the server then holds two and the screen
        // shows the new one.
        login.findViewById(R.id.btnUpdate).performClick();
        esperarCodigos(2);
        assertNotEquals(primero, codigo.getText().toString());
        assertTrue(servidor.codigos().containsKey(codigo.getText().toString()));
    }

    @Test
    public void sinServidorNoMuestraElCodigoYOfreceReintentar() throws Exception {
        // Stopping the server before launch makes the code request fail.
        servidor.shutdown();

        Activity login = Arranque.iniciar(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Up to 10 s for the retry button to appear.
        for (int i = 0; i < 100 && login.findViewById(R.id.btnUpdate).getVisibility() != View.VISIBLE; i++) {
            Arranque.avanzar(0.1);
        }

        assertEquals(View.VISIBLE, login.findViewById(R.id.btnUpdate).getVisibility());
        assertEquals("", ((TextView) login.findViewById(R.id.etCodigo)).getText().toString());
    }

    private void esperarCodigos(int cuantos) throws Exception {
        // Waits up to 10 s for the server to hold cuantos codes, then gives the activity another
        // half second to show the latest one.
        for (int i = 0; i < 100 && servidor.codigos().size() < cuantos; i++) {
            Arranque.avanzar(0.1);
        }
        Arranque.avanzar(0.5);
    }

    @Test
    public void elPushAsignaElDispositivoYSincroniza() throws Exception {
        // Push data values are all strings; es_horizontal "1" reads as true.
        Arranque.push(datos("tipo", "datos_dispositivo", "id", "7", "es_horizontal", "1", "empresa_id", "3"));
        // Runs the work the push posted to the main thread: storing the values and starting the
        // next activity.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(7, ApplicationData.getId(app));
        assertEquals(3, ApplicationData.getIdEmpresa(app));
        assertTrue(ApplicationData.esHorizontal(app));
        Intent siguiente = shadowOf(app).getNextStartedActivity();
        assertEquals(SincronizacionActivity.class.getName(), siguiente.getComponent().getClassName());
    }

    @Test
    public void unPushSinIdOSinTipoConocidoNoSeReenvia() throws Exception {
        // The first push has no id and the second has an unknown tipo, so neither may be
        // rebroadcast or change the stored data.
        Arranque.push(datos("tipo", "datos_dispositivo", "es_horizontal", "0", "empresa_id", "3"));
        Arranque.push(datos("tipo", "desconocido", "id", "7", "es_horizontal", "0", "empresa_id", "3"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        assertEquals(0, ApplicationData.getId(app));
        // Still horizontal even though both pushes sent "0", because they were rejected before
        // anything was stored.
        assertTrue(ApplicationData.esHorizontal(app));
    }

    @Test
    public void alIniciarConResetBorraLoGuardado() throws Exception {
        Realm.init(app);
        Realm.setDefaultConfiguration(AppUtils.getConfiguration(app));
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            r.copyToRealm(new Calendario());
            r.copyToRealm(new Tarifa());
            r.copyToRealmOrUpdate(new ListaReproduccion());
            r.copyToRealmOrUpdate(new Contenido());
            r.copyToRealm(new Producto());
        });

        // The reset_all_data extra must empty the database before the test reads it again.
        Arranque.iniciar(new Intent(app, LoginActivity.class).putExtra("reset_all_data", true));

        // isEmpty covers every class in the Realm, not only the five seeded ones.
        assertTrue(realm.isEmpty());
        realm.close();
    }

    /**
     * Reads the arguments as key, value pairs. An odd count throws ArrayIndexOutOfBoundsException,
     * and a repeated key keeps its last value.
     */
    static Map<String, String> datos(String... claveValor) {
        Map<String, String> datos = new HashMap<>();
        for (int i = 0; i < claveValor.length; i += 2) {
            datos.put(claveValor[i], claveValor[i + 1]);
        }
        return datos;
    }
}
