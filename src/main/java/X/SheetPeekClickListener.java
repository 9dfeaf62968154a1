package X;

import android.view.View;

import com.dorberio.payments.ui.NoviWithdrawCashStoreLocatorActivity;

/**
 * The full-screen toggle: the sheet goes from half the screen to a quarter and back.
 */
public class SheetPeekClickListener implements View.OnClickListener {
    private final NoviWithdrawCashStoreLocatorActivity activity;
    private final int half;
    private final int quarter;
    private boolean small;

    public SheetPeekClickListener(NoviWithdrawCashStoreLocatorActivity activity, int half, int quarter) {
        this.activity = activity;
        this.half = half;
        this.quarter = quarter;
    }

    @Override
    public void onClick(View view) {
        this.small = !this.small;
        this.activity.setBottomSheetPeek(this.small ? this.quarter : this.half);
    }
}
