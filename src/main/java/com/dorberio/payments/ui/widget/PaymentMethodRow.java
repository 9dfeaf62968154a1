/*
 * Inflates the payment method layout into this row and keeps its logo, name and paying-with views
 * as public fields that callers set directly.
 */
package com.dorberio.payments.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorberio.R;

/**
 * A payment method: its logo, its name and the "paying with" line.
 */
public class PaymentMethodRow extends LinearLayout {
    public final ImageView logoView;
    public final TextView balanceView;
    public final TextView payingWithView;

    public PaymentMethodRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setOrientation is not called, so LinearLayout's default horizontal orientation applies.
        LayoutInflater.from(context).inflate(R.layout.payment_method_row, this, true);
        this.logoView = (ImageView) findViewById(R.id.payment_method_logo);
        // balanceView is bound to the payment_method_name view.
        this.balanceView = (TextView) findViewById(R.id.payment_method_name);
        this.payingWithView = (TextView) findViewById(R.id.payment_method_paying_with);
    }
}
