/*
 * A text view that passes its context and XML attributes unchanged to the AppCompat text view and
 * adds nothing.
 */
package com.dorberio;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view.
 */
public class WaTextView extends AppCompatTextView {
    public WaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
