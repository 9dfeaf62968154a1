/*
 * The oval's width is 70% of the display width and its height is 1.3 times that, starting at a top
 * margin taken from resources. onDraw recovers the width from ovalTop and ovalBottom and centers
 * the oval in the view. It then dims everything outside the oval with an even-odd path and strokes
 * the oval's edge in white.
 */
package com.dorberio.payments.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.dorberio.R;

/**
 * Dims the camera preview outside an oval where the face goes. The oval's place follows from the screen width, so
 * it is known before layout.
 */
public class NoviSelfieCameraOverlay extends View {
    public float ovalTop;
    public float ovalBottom;
    private final RectF oval = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public NoviSelfieCameraOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float width = metrics.widthPixels * 0.7f;
        this.ovalTop = getResources().getDimension(R.dimen.novi_selfie_oval_top_margin);
        // Example: on a 1080-pixel-wide display the oval is 756 wide and 982.8 tall, so ovalBottom
        // is ovalTop plus 982.8.
        this.ovalBottom = this.ovalTop + width * 1.3f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The width is derived back from the public bounds. A caller that moves ovalTop or
        // ovalBottom therefore resizes the oval while keeping the 1.3 ratio.
        float width = (this.ovalBottom - this.ovalTop) / 1.3f;
        this.oval.set((getWidth() - width) / 2, this.ovalTop, (getWidth() + width) / 2, this.ovalBottom);
        this.path.reset();
        // With even-odd fill, points inside both the full rectangle and the oval are left
        // unpainted, which cuts the hole.
        this.path.setFillType(Path.FillType.EVEN_ODD);
        this.path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        this.path.addOval(this.oval, Path.Direction.CW);
        this.paint.setStyle(Paint.Style.FILL);
        // An alpha of 160 out of 255 gives black at about 63% opacity.
        this.paint.setColor(Color.argb(160, 0, 0, 0));
        canvas.drawPath(this.path, this.paint);
        this.paint.setStyle(Paint.Style.STROKE);
        // Three density-independent pixels, converted to physical pixels.
        this.paint.setStrokeWidth(getResources().getDisplayMetrics().density * 3);
        this.paint.setColor(Color.WHITE);
        canvas.drawOval(this.oval, this.paint);
    }
}
