package X;

import android.content.Intent;

import com.dorberio.payments.ui.NoviPayHubAddPaymentMethodActivity;

/**
 * The withdrawal to a newly added bank account starts (request 123).
 */
public class WithdrawalCallback {
    private final NoviPayHubAddPaymentMethodActivity activity;

    public WithdrawalCallback(NoviPayHubAddPaymentMethodActivity activity) {
        this.activity = activity;
    }

    public void onIntent(Intent intent) {
        this.activity.startActivityForResult(intent, 123);
    }
}
