/*
 * Button that replaces its typeface with the regular Product Sans asset font when inflated from
 * XML. Unlike most of the widgets beside it, it loads the asset even in layout-editor preview.
 */
package com.belteto.digitalsignage.util.custom_ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class CustomButton extends AppCompatButton {
    private static final String FONT_FILE = CustomFonts.PRODUCT_SANS_REGULAR;

    public CustomButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), FONT_FILE);
        this.setTypeface(typeface);
    }
}
