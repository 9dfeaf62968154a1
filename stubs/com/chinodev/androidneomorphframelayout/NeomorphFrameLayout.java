// Stand-in for the AndroidNeomorphFrameLayout library's NeomorphFrameLayout (only the setters the app calls).
package com.chinodev.androidneomorphframelayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NeomorphFrameLayout extends FrameLayout {
    private final GradientDrawable shape = new GradientDrawable();

    public NeomorphFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        shape.setColor(Color.TRANSPARENT);
        setBackground(shape);
    }

    public void setCIRCULARTYPE(boolean circular) {
        shape.setShape(circular ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
    }

    public void setBACKGROUND_COLOR(int c) {
        shape.setColor(c);
    }

    /**
     * The shadow colour is drawn as a 2dp outline of the shape, not as the library's soft cast
     * shadow.
     */
    public void setSHADOW_COLOR(int c) {
        shape.setStroke(Math.round(2 * getResources().getDisplayMetrics().density), c);
    }

    public void setHIGHLIGHT_COLOR(int c) {
        GradientDrawable g = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{c, Color.TRANSPARENT});
        g.setShape(shape.getShape());
        setForeground(g);
    }
}
