package com.brinedor.weather.widget.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Draws a text into a bitmap, so that a widget can show it in a font of the app's own.
 */
public class TextBitmapRenderer {

    /**
     * @param typeface null: the default one
     * @return a bitmap just large enough for the text
     */
    public static Bitmap renderText(Context context, String text, Typeface typeface, int sizePx, int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setTextSize(sizePx);
        paint.setColor(color);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // At least 1 px each way, since createBitmap rejects a width or height of 0; an empty text
        // gives a 1 px wide bitmap.
        int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
        // ascent is negative, so descent - ascent is the full line height: an ascent of -37.1 and
        // a descent of 9.8 give ceil(46.9) = 47.
        int height = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // With the baseline at -ascent, the top of the ascent sits at y = 0.
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        return bitmap;
    }
}
