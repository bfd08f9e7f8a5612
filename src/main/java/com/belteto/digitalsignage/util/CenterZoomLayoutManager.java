/*
 * After each layout pass and each scroll step, escalar rescales every attached child by how far
 * its center lies from the middle of the RecyclerView along the layout orientation. The centered
 * child is drawn at full size. Other children shrink in a straight line down to 85% at half the
 * width (or height) away and stay at 85% beyond that.
 */
package com.belteto.digitalsignage.util;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager que agranda el elemento que está en el centro y achica los demás según su
 * distancia al centro.
 */
public class CenterZoomLayoutManager extends LinearLayoutManager {

    private static final float ACHICAR = 0.15f;

    public CenterZoomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        escalar();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scaling runs after super so it uses child positions after the scroll; the distance
        // scrolled is returned unchanged.
        int desplazado = super.scrollHorizontallyBy(dx, recycler, state);
        escalar();
        return desplazado;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int desplazado = super.scrollVerticallyBy(dy, recycler, state);
        escalar();
        return desplazado;
    }

    private void escalar() {
        boolean horizontal = getOrientation() == HORIZONTAL;
        float centro = (horizontal ? getWidth() : getHeight()) / 2f;
        // Before the view is measured its size is 0; returning here avoids a division by zero
        // below.
        if (centro == 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View hijo = getChildAt(i);
            float centroHijo = horizontal
                    ? (getDecoratedLeft(hijo) + getDecoratedRight(hijo)) / 2f
                    : (getDecoratedTop(hijo) + getDecoratedBottom(hijo)) / 2f;
            // For width 1000, centro is 500. A child centered at 750 is 250/500 = 0.5 away, so its
            // scale is 1 - 0.15 × 0.5 = 0.925. A child centered at 0 or 1000 has a capped ratio of
            // 1, giving 0.85.
            float escala = 1f - ACHICAR * Math.min(1f, Math.abs(centro - centroHijo) / centro);
            // Scale only changes how the child is drawn; its decorated bounds and layout slot stay
            // the same.
            hijo.setScaleX(escala);
            hijo.setScaleY(escala);
        }
    }
}
