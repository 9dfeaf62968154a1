package X;

import com.dorberio.payments.ui.stepup.NoviReviewVideoSelfieActivity;

/**
 * After a refused selfie the user goes back to record a new one.
 */
public final class UploadErrorCallback implements Runnable {
    private final NoviReviewVideoSelfieActivity activity;

    public UploadErrorCallback(NoviReviewVideoSelfieActivity activity, NoviReviewStateUpdate update) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Sends the same event 4 that VideoErrorListener sends when playback fails.
        this.activity.reviewViewModel.processEvent(this.activity, new ReviewSelfieEvent(4));
    }
}
