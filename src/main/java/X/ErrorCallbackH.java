package X;

import com.dorberio.payments.ui.NoviPayBloksActivity;

/**
 * After an error the flow cannot go on from: the screen closes.
 */
public class ErrorCallbackH implements Runnable {
    private final NoviPayBloksActivity activity;

    public ErrorCallbackH(NoviPayBloksActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
