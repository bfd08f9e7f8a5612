/*
 * TextInputLayout that applies the regular Product Sans asset font and ties the error area's
 * enabled state to whether an error message is set.
 */
package com.belteto.digitalsignage.util.custom_ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

public class CustomTextInputLayout extends TextInputLayout {
    private static final String FONT_FILE = CustomFonts.PRODUCT_SANS_REGULAR;

    public CustomTextInputLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (!isInEditMode())
        {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), FONT_FILE);
            this.setTypeface(typeface);
        }
    }

    @Override
    public void setError(@Nullable CharSequence error) {
        // A null error disables the error area, which collapses its space instead of only clearing
        // the text. Any non-null text, even an empty one, enables the area before super.setError
        // applies it.
        if (error == null) {
            this.setErrorEnabled(false);
        } else {
            this.setErrorEnabled(true);

        }

        super.setError(error);
    }

}
