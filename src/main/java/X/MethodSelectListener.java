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
        new BackButtonListener(this.sheet).onClick(view);
    }
}
