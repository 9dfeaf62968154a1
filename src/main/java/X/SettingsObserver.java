/*
 * One observer class serves four screens. Each constructor sets exactly one screen field, and
 * onChanged forwards the value to whichever is set, cast to that screen's expected type.
 */
package X;

import androidx.lifecycle.Observer;

import com.dorberio.payments.ui.NoviClaimableTransactionListActivity;
import com.dorberio.payments.ui.NoviPayBloksActivity;
import com.dorberio.payments.ui.NoviPayHubAddPaymentMethodActivity;

/**
 * Add-payment-method events go to the screen; claimable transactions fill the list; a signed-in account on a Bloks screen checks the backend tier.
 */
public class SettingsObserver implements Observer<Object> {
    private NoviPayHubAddPaymentMethodActivity addPaymentMethod;
    private NoviClaimableTransactionListActivity claimableList;
    private NoviPayBloksActivity bloks;

    public SettingsObserver(NoviPayHubAddPaymentMethodActivity activity) {
        this.addPaymentMethod = activity;
    }

    public SettingsObserver(NoviClaimableTransactionListActivity activity) {
        this.claimableList = activity;
    }

    public SettingsObserver(NoviPayBloksActivity activity) {
        this.bloks = activity;
    }

    @Override
    public void onChanged(Object value) {
        // The review is tested first. A value of the wrong type for the chosen screen fails with
        // ClassCastException.
        if (this.review != null) {
            this.review.handleStateUpdate((NoviReviewStateUpdate) value);
        } else if (this.addPaymentMethod != null) {
            this.addPaymentMethod.handleEvent((UiEvent) value);
        } else if (this.claimableList != null) {
            this.claimableList.progressDialog.dismiss();
            this.claimableList.showTransactions((ProtocolResponse) value);
        } else if (value != null) {
            NoviPayBloksActivity.checkEnvironmentTier(this.bloks);
        }
    }

    /**
     * Set only by the review constructor below; it stays null for the other three screens.
     */
    private com.dorberio.payments.ui.stepup.NoviReviewVideoSelfieActivity review;

    /**
     * The selfie review's states go to its screen.
     */
    public SettingsObserver(com.dorberio.payments.ui.stepup.NoviReviewVideoSelfieActivity activity) {
        this.review = activity;
    }
}
