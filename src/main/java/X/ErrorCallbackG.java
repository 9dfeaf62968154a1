package X;

import com.dorberio.payments.ui.NoviPayBloksActivity;
import com.dorberio.payments.ui.NoviWithdrawCashStoreLocatorActivity;

/**
 * 0: the location permission was granted, the store locator opens (1005). 1: after the error, the screen closes.
 */
public class ErrorCallbackG implements Runnable {
    private final NoviPayBloksActivity activity;
    private final int kind;

    public ErrorCallbackG(NoviPayBloksActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 0 closes the screen.
        if (this.kind == 0) {
            // The locator's result comes back to this activity under request code 1005.
            this.activity.startActivityForResult(IntentFactory.newIntent(this.activity, NoviWithdrawCashStoreLocatorActivity.class), 1005);
        } else {
            this.activity.finish();
        }
    }
}
