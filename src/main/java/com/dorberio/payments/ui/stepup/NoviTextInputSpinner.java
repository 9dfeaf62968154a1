/*
 * Spinner whose selection calls notify the item-selected listener even when the position does not
 * change. The one-argument setSelection routes to the two-argument form without animation, so both
 * paths share this behaviour.
 */
package com.dorberio.payments.ui.stepup;

import X.PayUtils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class NoviTextInputSpinner extends AppCompatSpinner {
    public NoviTextInputSpinner(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void setSelection(int position) {
        setSelection(position, false);
    }

    @Override
    public void setSelection(int position, boolean animate) {
        // Reselecting the current item still notifies the listener.
        boolean sameSelected = PayUtils.areEqual(position, getSelectedItemPosition());
        // sameSelected is taken before this call, since afterwards the positions would match
        // anyway; the base spinner fires no callback for an unchanged position, hence the direct
        // call below.
        super.setSelection(position, animate);
        if (sameSelected && getOnItemSelectedListener() != null) {
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }
}
