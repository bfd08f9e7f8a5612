/*
 * ArrayAdapter of strings whose closed spinner view and dropdown rows both use the regular Product
 * Sans asset font. Each row view comes from the parent adapter and is then restyled, so recycled
 * views get the font again on every call.
 */
package com.belteto.digitalsignage.util.custom_ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class CustomSpinnerAdapter extends ArrayAdapter<String> {

    /**
     * Field initializers run after the super constructor returns, so getContext() is already set
     * here. Each adapter instance loads its own Typeface.
     */
    Typeface font = Typeface.createFromAsset(getContext().getAssets(), CustomFonts.PRODUCT_SANS_REGULAR);

    public CustomSpinnerAdapter(@NonNull Context context, int textViewResourceId, @NonNull List<String> objects) {
        super(context, textViewResourceId, objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The cast requires the row layout passed as textViewResourceId to have a TextView as its
        // root.
        TextView view = (TextView)super.getView(position, convertView, parent);
        view.setTypeface(font);
        return view;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The dropdown rows need the font set separately, because ArrayAdapter builds them apart
        // from the closed view.
        TextView view = (TextView)super.getDropDownView(position, convertView, parent);
        view.setTypeface(font);
        return view;
    }
}
