/*
 * Click handler that closes the payment sheet holding the given fragment. When built with the
 * selfie review activity, it instead sends that activity's review view model a
 * ReviewSelfieEvent(2).
 */
package X;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dorberio.payments.ui.NoviConfirmPaymentFragment;
import com.dorberio.payments.ui.NoviWithdrawLocationDetailsSheet;
import com.dorberio.payments.ui.PaymentBottomSheet;
import com.dorberio.payments.ui.fragment.NoviAddDebitCardSheet;

/**
 * Close button of a payment sheet: dismisses the sheet.
 */
public final class AddCardCloseListener implements View.OnClickListener {
    private final Fragment fragment;

    public AddCardCloseListener(NoviConfirmPaymentFragment fragment) {
        this.fragment = fragment;
    }

    public AddCardCloseListener(NoviWithdrawLocationDetailsSheet fragment) {
        this.fragment = fragment;
    }

    public AddCardCloseListener(NoviAddDebitCardSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // For the other constructors, review keeps its default null, so those clicks fall through
        // to closing the sheet.
        if (this.review != null) {
            this.review.reviewViewModel.processEvent(this.review, new ReviewSelfieEvent(2));
            return;
        }
        PaymentBottomSheet.close(this.fragment);
    }

    /**
     * Non-null only when the selfie review constructor was used.
     */
    private com.dorberio.payments.ui.stepup.NoviReviewVideoSelfieActivity review;

    /**
     * The selfie review's submit button uploads the selfie.
     */
    public AddCardCloseListener(com.dorberio.payments.ui.stepup.NoviReviewVideoSelfieActivity activity) {
        // fragment is null in this mode, but it is never read because onClick returns early.
        this.fragment = null;
        this.review = activity;
    }
}
