/*
 * Checks under Robolectric that setting an error on a CustomTextInputLayout turns error display on
 * and shows that text, and that setting null turns error display off and clears the text.
 */
package com.belteto.digitalsignage.util.custom_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;

import com.belteto.digitalsignage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomTextInputLayoutTest {

    @Test
    public void elErrorSeMuestraYSeQuitaConSuEspacio() {
        ContextThemeWrapper contexto = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        CustomTextInputLayout campo = new CustomTextInputLayout(contexto, null);
        // The edit text child is added first, so the error is set on a layout that already holds
        // its field.
        campo.addView(new CustomTextInputEditText(contexto, null));

        campo.setError("Código requerido");
        assertTrue(campo.isErrorEnabled());
        assertEquals("Código requerido", campo.getError().toString());

        // Null is the removal case: the error must be disabled as well as cleared.
        campo.setError(null);
        assertFalse(campo.isErrorEnabled());
        assertNull(campo.getError());
    }
}
