/*
 * Check box that, when inflated from XML, replaces its typeface with the regular Product Sans font
 * loaded from the app's assets.
 */
package com.belteto.digitalsignage.util.custom_ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class CustomCheckBox extends AppCompatCheckBox {
    private static final String FONT_FILE = CustomFonts.PRODUCT_SANS_REGULAR;

    public CustomCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // The layout editor's preview skips the asset load, so the custom font is set only when
        // the app actually runs.
        if (!isInEditMode())
        {
           Typeface typeface = Typeface.createFromAsset(context.getAssets(), FONT_FILE);
           this.setTypeface(typeface);
        }

    }
}
