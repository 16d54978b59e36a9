/*
 * Draws a faint full rim and, over it, an orange arc whose sweep is the stored progress in
 * degrees. Both strokes are 3dp wide and lie inside the padding. setProgress clamps the value and
 * redraws, and onDraw works out the arc bounds from the current size on every draw.
 */
package com.elvavan.cnmeach.common.view.ProgressWheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise from the top; the progress is in degrees (360 is full). */
public class ProgressWheel extends View {

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress = 0;

    public ProgressWheel(Context context) {
        super(context);
        init();
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float width = 3 * getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(width);
        rimPaint.setColor(0x33FFFFFF);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(width);
        barPaint.setColor(Color.rgb(0xFF, 0x8A, 0x00));
    }

    /** Sets how far the ring is filled, in degrees from 0 to 360. */
    public void setProgress(int degrees) {
        // Clamped to 0..360, so 450 draws a full ring and -20 draws none.
        this.progress = Math.max(0, Math.min(360, degrees));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke, because the stroke is centred on the oval's edge: with a 6px
        // stroke, a 100px view without padding gets bounds 3..97.
        float inset = barPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        // Starts at -90 degrees, which is 12 o'clock, and sweeps clockwise; a progress of 90 fills
        // the top-right quarter.
        canvas.drawArc(bounds, -90, progress, false, barPaint);
    }
}
