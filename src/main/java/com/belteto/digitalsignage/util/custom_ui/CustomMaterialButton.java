/*
 * Material button that sets the regular Product Sans font from assets once it is inflated from
 * XML. It has no edit-mode guard, so the asset is also loaded in layout-editor preview.
 */
package com.belteto.digitalsignage.util.custom_ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.google.android.material.button.MaterialButton;

public class CustomMaterialButton extends MaterialButton {
    private static final String FONT_FILE = CustomFonts.PRODUCT_SANS_REGULAR;
    public CustomMaterialButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), FONT_FILE);
        this.setTypeface(typeface);
    }
}
