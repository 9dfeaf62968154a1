package X;

import com.dorberio.payments.ui.NoviPayBloksActivity;

/**
 * The account on this phone is gone (closed, or another backend tier): the cached account and profile are dropped,
 * so the next start signs up again.
 */
public class NoviSignupDialog implements Runnable {
    private final NoviPayBloksActivity activity;

    public NoviSignupDialog(NoviPayBloksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.profileCache.clear();
        this.activity.runOnUiThread(((BloksBaseActivity) this.activity).loginCoordinator::clear);
    }
}
