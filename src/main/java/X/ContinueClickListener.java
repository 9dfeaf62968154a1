package X;

import com.dorberio.payments.ui.NoviWithdrawCashStoreLocatorActivity;

import android.app.Activity;
import android.view.View;

import com.dorberio.payments.ui.mapper.register.IndiaUpiMapperPortSwitchActivity;

/**
 * The port-switch screen's continue button: the user agrees to move the number mapping to this app, and the
 * registration that opened the screen carries on.
 */
public final class ContinueClickListener implements View.OnClickListener {
    private final IndiaUpiMapperPortSwitchActivity activity;

    private NoviWithdrawCashStoreLocatorActivity locatorActivity;

    public ContinueClickListener(IndiaUpiMapperPortSwitchActivity activity) {
        this.activity = activity;
    }

    /**
     * The locator's location-access prompt: asks for the permission, then for location to be turned on (request 2).
     */
    public ContinueClickListener(NoviWithdrawCashStoreLocatorActivity activity) {
        this.activity = null;
        this.locatorActivity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each constructor sets one target. The checks run capture, then review, then locator.
        // Only the port-switch case reaches the end.
        if (this.capture != null) {
            this.capture.selfieViewModel.processEvent(this.capture, new EventObserver(1));
            return;
        }
        if (this.review != null) {
            this.review.reviewViewModel.processEvent(this.review, new ReviewSelfieEvent(1));
            return;
        }
        if (this.locatorActivity != null) {
            // Location settings open only when this returns true. Otherwise this tap does nothing
            // more, and the user must tap again.
            if (this.locatorActivity.permissionRequester.hasPermissionOrRequest()) {
                // Request code 2 identifies the settings result back in the locator.
                this.locatorActivity.startActivityForResult(new android.content.Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 2);
            }
            return;
        }
        // RESULT_OK tells the screen that opened the port switch to carry on.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }

    /**
     * Each is set only by its own constructor and stays null otherwise.
     */
    private com.dorberio.payments.ui.stepup.NoviCaptureVideoSelfieActivity capture;
    private com.dorberio.payments.ui.stepup.NoviReviewVideoSelfieActivity review;

    /**
     * The selfie capture's start button.
     */
    public ContinueClickListener(com.dorberio.payments.ui.stepup.NoviCaptureVideoSelfieActivity activity) {
        this.activity = null;
        this.capture = activity;
    }

    /**
     * The selfie review's replay button.
     */
    public ContinueClickListener(com.dorberio.payments.ui.stepup.NoviReviewVideoSelfieActivity activity) {
        this.activity = null;
        this.review = activity;
    }
}
