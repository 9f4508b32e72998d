/*
 * Holds max, progress and the two colours, and every setter stores its value and invalidates.
 * onDraw recomputes the stroke and the oval from the current size on every pass, so the ring
 * follows resizes without onSizeChanged.
 */
package com.cylevan.aizhiqu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download progress drawn as a ring: the track in the background colour and the done part, from
 * the top clockwise, in the primary colour. setBackgroundColor colours the track, not the view.
 */
public class CircularProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;
    private int backgroundColor = Color.LTGRAY;
    private int primaryColor = Color.BLUE;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // STROKE draws only the outline of each arc, which gives a ring rather than a filled disc.
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
    }

    public void setPrimaryColor(int color) {
        primaryColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side, so a 100×100 px view draws a 10 px ring.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        // The line is centred on the oval, so insetting by half the stroke keeps it inside the
        // view: for 100 px the oval runs from 5 to 95.
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(backgroundColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(primaryColor);
        // -90° starts at twelve o'clock, and progress above max is capped: 50 of 100 sweeps 180°,
        // and 150 of 100 sweeps the full 360°.
        canvas.drawArc(oval, -90, 360f * Math.min(progress, max) / max, false, paint);
    }
}
