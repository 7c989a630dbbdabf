/*
 * Draws a round record button: a disc that turns red once process is above 0, inside a grey ring
 * over which a green arc sweeps clockwise from the top in proportion to process / total.
 */
package com.melberex.rescue2.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The record button: a filled disc with a ring that fills as the recording runs, process of total.
 */
public class CircularProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    /**
     * Volatile because setProcess may run off the UI thread while onDraw reads these fields.
     */
    private volatile int total = 100;
    private volatile int process;

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /** May be called from any thread. */
    public void setProcess(int process) {
        this.process = process;
        // postInvalidate works from any thread and schedules onDraw on the UI thread.
        postInvalidate();
    }

    public int getProcess() {
        return process;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sizes follow the width; for a width of 120 the stroke is 10, the disc radius 60 - 20 =
        // 40 and the ring is inset by 10.
        float stroke = getWidth() / 12f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(process > 0 ? Color.RED : Color.WHITE);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getWidth() / 2f - stroke * 2, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        ring.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setColor(Color.GREEN);
        // The sweep is 360 * process / total from the top; process 30 of 60 gives 180 degrees, and
        // total is floored at 1 to avoid dividing by zero.
        canvas.drawArc(ring, -90, 360f * process / Math.max(total, 1), false, paint);
    }
}
