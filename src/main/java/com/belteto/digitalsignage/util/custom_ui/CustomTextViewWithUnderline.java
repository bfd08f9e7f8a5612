/*
 * Text view in regular Product Sans that underlines the text it holds at inflation.
 */
package com.belteto.digitalsignage.util.custom_ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

public class CustomTextViewWithUnderline extends CustomTextView {
    public CustomTextViewWithUnderline(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // The text read here comes from the XML attributes applied in super. Text set later
        // through setText replaces this span and is not underlined.
        String cadena = getText().toString();
        SpannableString spanString = new SpannableString(cadena);
        spanString.setSpan(new UnderlineSpan(), 0, cadena.length(), 0);
        this.setText(spanString);

    }
}
