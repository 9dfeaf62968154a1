/*
 * Draws a stroked ring sized to the view. setMax and setProgress store their values and
 * invalidate; onDraw paints the track first, then the progress arc over it.
 */
package com.dorberio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring: the track in full, the progress over it clockwise from the top.
 */
public class CircularProgressBar extends View {
    public int progressColor;
    public int trackColor;
    private int max = 100;
    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint.setStyle(Paint.Style.STROKE);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return this.progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the width, so a view 120 px wide gets a 10 px stroke; the
        // bounds are inset by half the stroke so the ring is not clipped.
        float stroke = getWidth() / 12f;
        this.paint.setStrokeWidth(stroke);
        this.bounds.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        // Both colours default to 0, which is transparent, until they are assigned.
        this.paint.setColor(this.trackColor);
        canvas.drawArc(this.bounds, 0, 360, false, this.paint);
        this.paint.setColor(this.progressColor);
        // The sweep is 360 × progress / max degrees, starting at -90 (the top): progress 25 of 100
        // sweeps 90°. Float arithmetic means max 0 gives an infinite or NaN sweep rather than an
        // exception.
        canvas.drawArc(this.bounds, -90, 360f * this.progress / this.max, false, this.paint);
    }
}
