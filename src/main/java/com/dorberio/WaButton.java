/*
 * A button that passes its context and XML attributes straight to the AppCompat button and adds
 * nothing of its own.
 */
package com.dorberio;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's button.
 */
public class WaButton extends AppCompatButton {
    public WaButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
