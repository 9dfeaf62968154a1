/*
 * On attach, sets NoviWithdrawLocationDetailsSheet's payments manager from the app graph reached
 * through the context. The cast assumes this object is that subclass.
 */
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
    public void onAttach(Context context) {
        super.onAttach(context);
        ((NoviWithdrawLocationDetailsSheet) this).paymentsManager = (PaymentsManager) AppGraph.get(context).paymentsManagerProvider.get();
    }
}
