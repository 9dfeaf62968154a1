/*
 * Lets the superclass draw the image, then draws a stroked circle on top, centred and sized to the
 * smaller side.
 */
package com.dorberio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/** A round contact photo with a status ring around it. */
public class ContactStatusThumbnail extends WaImageView {
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ContactStatusThumbnail(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        // The stroke is 2 dp converted to pixels, so 6 px at density 3.
        ring.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // Colour 0 is fully transparent, so no ring shows until setRingColor is called.
        ring.setColor(0);
    }

    /** Sets the ring's colour. */
    public void setRingColor(int color) {
        ring.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = ring.getStrokeWidth();
        // The radius is half the smaller side minus the full stroke width: a 100×80 px view with a
        // 6 px stroke gives 34 px.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - w, ring);
    }
}
