package X;

import android.media.MediaPlayer;

import com.dorberio.payments.ui.stepup.NoviReviewVideoSelfieActivity;

/**
 * A video that cannot be played cannot be reviewed: the user records again.
 */
public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    private final NoviReviewVideoSelfieActivity activity;

    public VideoErrorListener(NoviReviewVideoSelfieActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        this.activity.reviewViewModel.processEvent(this.activity, new ReviewSelfieEvent(4));
        // Returning true marks the error handled, so MediaPlayer does not also call the completion
        // listener.
        return true;
    }
}
