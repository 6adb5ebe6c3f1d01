// Working replacement for SimpleRatingBar (com.iarcuschin.simpleratingbar), written for this
// project: a view holding a rating and drawing it as a row of three stars (the app rates out of
// three), each filled by its share of the rating.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class SimpleRatingBar extends View {
    /**
     * Fixed at three; the library sets the star count per view, five by default.
     */
    private static final int STARS = 3;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        // The library's own attributes in attrs are ignored here.
        super(context, attrs);
        fill.setColor(0xFFFFC107);
        border.setColor(0xFFFFC107);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public float getRating() {
        return rating;
    }

    /**
     * The rating changes only through code here; the library's bar also takes touches unless it is
     * an indicator.
     */
    public void setRating(float rating) {
        this.rating = Math.max(0f, Math.min(STARS, rating));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STARS, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = Math.min(getWidth() / (float) STARS, getHeight());
        if (cell <= 0f) return;
        for (int i = 0; i < STARS; i++) {
            starPath(i * cell, cell);
            float share = Math.max(0f, Math.min(1f, rating - i));
            if (share > 0f) {
                canvas.save();
                canvas.clipRect(i * cell, 0f, i * cell + cell * share, cell);
                canvas.drawPath(star, fill);
                canvas.restore();
            }
            canvas.drawPath(star, border);
        }
    }

    /** A five-pointed star in the square cell starting at left. */
    private void starPath(float left, float cell) {
        star.reset();
        for (int k = 0; k < 10; k++) {
            float r = k % 2 == 0 ? cell * 0.45f : cell * 0.18f;
            double a = Math.PI * (k / 5.0 - 0.5);
            float x = left + cell / 2 + r * (float) Math.cos(a);
            float y = cell / 2 + r * (float) Math.sin(a);
            if (k == 0) star.moveTo(x, y); else star.lineTo(x, y);
        }
        star.close();
    }
}
