package com.dorberio.payments.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The payment a screen shows.
 */
public class PaymentView extends LinearLayout {
    public PaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
