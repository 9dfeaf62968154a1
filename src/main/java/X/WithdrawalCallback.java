/*
 * Starts the activity that an intent describes, from the add-payment-method screen, and expects a
 * result under request code 123.
 */
package X;

import android.content.Intent;

import com.dorberio.payments.ui.NoviPayHubAddPaymentMethodActivity;

public class WithdrawalCallback {
    private final NoviPayHubAddPaymentMethodActivity activity;

    public WithdrawalCallback(NoviPayHubAddPaymentMethodActivity activity) {
        this.activity = activity;
    }

    public void onIntent(Intent intent) {
        this.activity.startActivityForResult(intent, 123);
    }
}
