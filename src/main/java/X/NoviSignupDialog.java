/*
 * Clears the cached profile on the calling thread, then posts the login coordinator's clear to the
 * UI thread, resetting both the profile and the login session.
 */
package X;

import com.dorberio.payments.ui.NoviPayBloksActivity;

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
