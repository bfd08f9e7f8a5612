/*
 * Checks how LoginActivity starts under Robolectric. Unregistered, it shows the version line and
 * stays open; its SCREENSHOT receiver is registered as not exported; and once ApplicationData
 * holds a device id it starts SincronizacionActivity and finishes.
 */
package com.belteto.digitalsignage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.belteto.digitalsignage.util.ApplicationData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void sinRegistrarMuestraLaVersionYSeQueda() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        assertEquals("2019 - Todos los derechos reservados - Versión 1.0",
                ((TextView) login.findViewById(R.id.tvAppVersion)).getText().toString());
        assertFalse(login.isFinishing());
        // only the storage permission request, no screen of the app
        Intent siguiente = shadowOf(login).getNextStartedActivity();
        // A null result covers the case where nothing started, and a component-less intent covers
        // the permission dialog. Any intent naming a class would be a screen of the app.
        assertTrue(siguiente == null || siguiente.getComponent() == null);
    }

    @Test
    public void laCapturaDePantallaSoloLaPideLaApp() {
        Robolectric.buildActivity(LoginActivity.class).setup();

        // findFirst().get() throws NoSuchElementException when no receiver listens for SCREENSHOT,
        // so the test also fails if the receiver is missing.
        ShadowApplication.Wrapper captura = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.intentFilter.hasAction("SCREENSHOT")).findFirst().get();
        // The flags are masked, so other flags may be set as well and only RECEIVER_NOT_EXPORTED
        // is required.
        assertEquals(Context.RECEIVER_NOT_EXPORTED, captura.flags & Context.RECEIVER_NOT_EXPORTED);
    }

    @Test
    public void registradoPasaALaSincronizacion() {
        // The id is stored before the activity is built, so the activity sees a registered device
        // as soon as it is created. Robolectric gives each test a fresh application, so the other
        // tests start without this id.
        ApplicationData.setId(RuntimeEnvironment.getApplication(), 7);

        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        Intent siguiente = shadowOf(login).getNextStartedActivity();
        assertEquals(SincronizacionActivity.class.getName(), siguiente.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
