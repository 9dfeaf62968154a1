/*
 * Records the latest bottom sheet peek height passed to onPeekChanged in a public field.
 */
package X;

import com.dorberio.payments.ui.NoviWithdrawCashStoreLocatorActivity;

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
