/*
 * Forwards a toolbar tap on the selfie review to its view model as one event.
 */
package X;

import android.view.View;

import com.dorberio.payments.ui.stepup.NoviReviewVideoSelfieActivity;

/**
 * The review's toolbar close (0) leaves it; retake (1) goes back to record again.
 */
public final class NavigationClickListener implements View.OnClickListener {
    private final NoviReviewVideoSelfieActivity activity;
    private final int button;

    public NavigationClickListener(NoviReviewVideoSelfieActivity activity, int button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // Button 0 sends event 3, and any other button value, not just 1, sends event 4.
        this.activity.reviewViewModel.processEvent(this.activity, new ReviewSelfieEvent(this.button == 0 ? 3 : 4));
    }
}
