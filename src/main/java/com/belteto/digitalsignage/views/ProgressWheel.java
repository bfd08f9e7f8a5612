/*
 * A view that animates itself. Each onDraw paints a white, round-capped 270° arc, moves the start
 * angle 10° forward and, while the view is visible, asks for another draw 30 ms later. No separate
 * animator drives it.
 */
package com.belteto.digitalsignage.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rueda de progreso: un arco que gira mientras la vista está visible.
 */
public class ProgressWheel extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF area = new RectF();
    private float angulo = 0;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side and at least 4 px; a 100×60 view gets 6.
        float grosor = Math.max(4, Math.min(getWidth(), getHeight()) / 10f);
        paint.setStrokeWidth(grosor);
        // Insetting by the stroke width keeps the stroke and its round caps inside the view
        // bounds.
        area.set(grosor, grosor, getWidth() - grosor, getHeight() - grosor);
        canvas.drawArc(area, angulo, 270, false, paint);
        // At 10° per frame, one full turn takes 36 frames, about 1.08 s at 30 ms each, plus
        // drawing time.
        angulo = (angulo + 10) % 360;
        // Once the view is no longer visible, no further frame is scheduled and the arc stops.
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(30);
        }
    }
}
