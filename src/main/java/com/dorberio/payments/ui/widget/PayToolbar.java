package com.dorberio.payments.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

/**
 * The payments screens' toolbar.
 */
public class PayToolbar extends Toolbar {
    public PayToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
