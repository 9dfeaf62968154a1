package X;

import com.dorberio.payments.ui.NoviPayBloksActivity;

/**
 * After a generic error dialog: the spinner goes.
 */
public class ErrorCallbackF implements Runnable {
    private final NoviPayBloksActivity activity;

    public ErrorCallbackF(NoviPayBloksActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.dismissProgressDialog();
    }
}
