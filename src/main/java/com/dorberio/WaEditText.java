/*
 * A text field that hands its context and XML attributes unchanged to the AppCompat edit text and
 * adds no behavior.
 */
package com.dorberio;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's text field.
 */
public class WaEditText extends AppCompatEditText {
    public WaEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
