/*
 * When the review screen's video finishes playing, this stops the face animation view's animation
 * on the activity it was built with.
 */
package X;

import android.media.MediaPlayer;

import com.dorberio.payments.ui.stepup.NoviReviewVideoSelfieActivity;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    private final NoviReviewVideoSelfieActivity activity;

    public VideoCompletionListener(NoviReviewVideoSelfieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        this.activity.faceAnimationView.stopAnimation();
    }
}
