package com.dorberio.payments.ui;

import X.AppGraph;
import X.PaymentsManager;

import android.content.Context;

import com.dorberio.base.WaFragment;

/**
 * Injects NoviWithdrawLocationDetailsSheet from the app graph when it is attached.
 */
public abstract class Hilt_NoviWithdrawLocationDetailsSheet extends WaFragment {
    @Override
    public void A0u(Context context) {
        super.A0u(context);
        ((NoviWithdrawLocationDetailsSheet) this).paymentsManager = (PaymentsManager) AppGraph.get(context).paymentsManagerProvider.get();
    }
}
