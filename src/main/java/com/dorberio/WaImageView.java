/*
 * An image view that adds no behavior: each of its three constructors passes its arguments
 * unchanged to the matching ImageView constructor, so it can be built from code or from XML.
 */
package com.dorberio;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The app's image view. */
public class WaImageView extends ImageView {
    public WaImageView(Context context) {
        super(context);
    }

    public WaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
