package X;

import com.dorberio.payments.ui.NoviWithdrawCashStoreLocatorActivity;

/**
 * Remembers how far the sheet is open, for the full-screen toggle.
 */
public class SheetStateListener {
    private final NoviWithdrawCashStoreLocatorActivity activity;
    public int peekHeight;

    public SheetStateListener(NoviWithdrawCashStoreLocatorActivity activity) {
        this.activity = activity;
    }

    public void onPeekChanged(int height) {
        this.peekHeight = height;
    }
}
