/*
 * Material text input field that, when inflated from XML, swaps its typeface for the regular
 * Product Sans font read from assets.
 */
package com.belteto.digitalsignage.util.custom_ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

public class CustomEditText extends TextInputEditText {
    private static final String FONT_FILE = CustomFonts.PRODUCT_SANS_REGULAR;

    public CustomEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // The font is skipped in the layout editor's preview, so the preview shows the default
        // typeface.
        if (!isInEditMode())
        {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), FONT_FILE);
            this.setTypeface(typeface);
        }

    }
}
