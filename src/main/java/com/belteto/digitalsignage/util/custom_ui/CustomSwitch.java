/*
 * Switch that, when inflated from XML, replaces its typeface with the regular Product Sans font
 * from assets.
 */
package com.belteto.digitalsignage.util.custom_ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

public class CustomSwitch extends SwitchCompat {
    private static final String FONT_FILE = CustomFonts.PRODUCT_SANS_REGULAR;

    public CustomSwitch(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // This is skipped in the layout editor's preview, where the asset font is not loaded and
        // the default typeface stays.
        if (!isInEditMode())
        {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), FONT_FILE);
            this.setTypeface(typeface);
        }

    }
}
