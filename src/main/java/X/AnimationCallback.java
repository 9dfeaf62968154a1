package X;

import com.dorberio.payments.ui.stepup.NoviCaptureVideoSelfieActivity;

/**
 * The face animation has shown every head movement: the recording is complete.
 */
public final class AnimationCallback {
    private final NoviCaptureVideoSelfieActivity activity;

    public AnimationCallback(NoviCaptureVideoSelfieActivity activity) {
        this.activity = activity;
    }

    public void onAnimationFinished() {
        // selfieCameraView must be set before the animation finishes.
        this.activity.selfieCameraView.stopRecording();
    }
}
