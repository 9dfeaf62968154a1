/*
 * Vertical row that inflates its layout into itself and exposes the description and hint text
 * views as public fields for callers to fill.
 */
package com.dorberio.payments.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorberio.R;

/**
 * The payment's description with its hint line.
 */
public class PaymentDescriptionRow extends LinearLayout {
    public final TextView textView;
    public final TextView hintView;

    public PaymentDescriptionRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot true adds the inflated views as children of this row, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.payment_description_row, this, true);
        this.hintView = (TextView) findViewById(R.id.payment_description_hint);
        this.textView = (TextView) findViewById(R.id.payment_description_text);
    }
}
