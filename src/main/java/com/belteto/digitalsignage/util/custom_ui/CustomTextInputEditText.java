/*
 * Material text input field whose typeface becomes the regular Product Sans asset font after XML
 * inflation.
 */
package com.belteto.digitalsignage.util.custom_ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

public class CustomTextInputEditText extends TextInputEditText {
    private static final String FONT_FILE = CustomFonts.PRODUCT_SANS_REGULAR;

    public CustomTextInputEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // In the layout editor's preview the asset load is skipped, so the preview keeps the
        // default typeface.
        if (!isInEditMode())
        {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), FONT_FILE);
            this.setTypeface(typeface);
        }

    }

}
