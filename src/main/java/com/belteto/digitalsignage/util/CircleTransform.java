/*
 * Picasso transformation that crops the source to its centered square, then paints that square
 * through a BitmapShader as a circle on a new transparent ARGB_8888 bitmap.
 */
package com.belteto.digitalsignage.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * Transformación de Picasso que recorta la imagen en un círculo centrado.
 */
public class CircleTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int lado = Math.min(source.getWidth(), source.getHeight());
        // For a 400×300 source, lado is 300 and the crop starts at x = 50, y = 0.
        Bitmap cuadrado = Bitmap.createBitmap(source, (source.getWidth() - lado) / 2,
                (source.getHeight() - lado) / 2, lado, lado);
        // createBitmap can return the source itself when the crop covers the whole bitmap.
        // Recycling only a different bitmap keeps the shader's input valid.
        if (cuadrado != source) {
            source.recycle();
        }

        Bitmap circulo = Bitmap.createBitmap(lado, lado, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cuadrado, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        new Canvas(circulo).drawCircle(lado / 2f, lado / 2f, lado / 2f, paint);
        cuadrado.recycle();
        return circulo;
    }

    @Override
    public String key() {
        // Picasso adds this key to its cache key, so every image under this transformation is
        // cached under the same "circle" variant.
        return "circle";
    }
}
