/*
 * Text span that applies one given typeface both when text is measured and when it is drawn.
 */
package com.belteto.digitalsignage.util.custom_ui;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.annotation.NonNull;

public final class FontSpan extends MetricAffectingSpan {
    private final Typeface mNewFont;

    public FontSpan(Typeface font)
    {
        mNewFont = font;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setTypeface(mNewFont);
    }

    /**
     * Setting the font here as well as in updateDrawState keeps the layout widths matched to the
     * glyphs that are actually drawn.
     */
    @Override
    public void updateMeasureState(@NonNull TextPaint paint) {
        paint.setTypeface(mNewFont);
    }
}
