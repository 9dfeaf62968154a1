/*
 * A runnable that asks the status privacy screen to check its distribution button when run.
 */
package X;

import com.dorberio.status.StatusPrivacyActivity;

public class PrivacyLoadListener implements Runnable {
    private final StatusPrivacyActivity activity;

    public PrivacyLoadListener(StatusPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.checkDistributionButton();
    }
}
