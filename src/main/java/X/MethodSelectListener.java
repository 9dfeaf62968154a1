package X;

import android.view.View;

import com.dorberio.payments.ui.fragment.NoviWithdrawCashReviewSheet;

/**
 * Tapping the location on the withdrawal review goes back to where the location was picked.
 */
public final class MethodSelectListener implements View.OnClickListener {
    private final NoviWithdrawCashReviewSheet sheet;

    public MethodSelectListener(NoviWithdrawCashReviewSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        // Only the selfie-review constructor sets review, so its branch must be tested first.
        // Sheet-built listeners skip it.
        if (this.review != null) {
            this.review.reviewViewModel.processEvent(this.review, new ReviewSelfieEvent(5));
            return;
        }
        // Reuses the back button's handling, so both controls leave the sheet the same way.
        new BackButtonListener(this.sheet).onClick(view);
    }

    private com.dorberio.payments.ui.stepup.NoviReviewVideoSelfieActivity review;

    /**
     * The selfie review's button that leaves the upload running in the background.
     */
    public MethodSelectListener(com.dorberio.payments.ui.stepup.NoviReviewVideoSelfieActivity activity) {
        // sheet is final and must be assigned; null here marks the selfie-review form.
        this.sheet = null;
        this.review = activity;
    }
}
