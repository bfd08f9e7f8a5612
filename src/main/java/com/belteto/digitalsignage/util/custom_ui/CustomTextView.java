/*
 * Text view that, when inflated from XML, takes the regular Product Sans font loaded from assets.
 */
package com.belteto.digitalsignage.util.custom_ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomTextView extends AppCompatTextView {
    private static final String FONT_FILE = CustomFonts.PRODUCT_SANS_REGULAR;

    public CustomTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The asset load is skipped in the layout editor's preview, so the custom font is set only
        // when the app actually runs.
        if (!isInEditMode())
        {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), FONT_FILE);
            this.setTypeface(typeface);
        }

    }
}
