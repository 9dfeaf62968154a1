/*
 * Drives the selfie capture screen from the view model's state values. PREVIEW starts the camera,
 * COUNTDOWN hides the start and close buttons and ticks down once a second on the main looper,
 * RECORDING records while the face animation plays, and CAPTURED opens the review screen. The end
 * of the countdown sends event 2 back into the view model, and the finished recording sends event
 * 3.
 */
package X;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.Observer;

import com.dorberio.payments.ui.NoviSelfieCameraView;
import com.dorberio.payments.ui.stepup.NoviCaptureVideoSelfieActivity;
import com.dorberio.payments.ui.stepup.NoviReviewVideoSelfieActivity;

/**
 * Shows each capture step: the preview starts, the countdown runs, the recording goes with the head movements, and
 * the recorded video goes to review (request 0).
 */
public final class CaptureStateObserver implements Observer<Integer> {
    private final NoviCaptureVideoSelfieActivity activity;

    public CaptureStateObserver(NoviCaptureVideoSelfieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Integer state) {
        NoviCaptureVideoSelfieActivity a = this.activity;
        NoviSelfieCameraView camera = a.selfieCameraView;
        NoviCaptureViewModel viewModel = a.selfieViewModel;
        switch (state) {
            case NoviCaptureViewModel.PREVIEW:
                // Both runnables go to the same handler, so the preview starts before the surface
                // start runs.
                camera.cameraHandler.post(new CameraPreviewRunnable(camera));
                camera.cameraHandler.post(new SurfaceStartRunnable(camera.surfaceHolder, camera));
                break;
            case NoviCaptureViewModel.COUNTDOWN:
                a.startVideoCaptureView.setVisibility(View.GONE);
                a.closeButton.setVisibility(View.GONE);
                // A fresh main-looper handler is made each time the countdown starts, and
                // countDown posts every later tick on it.
                a.uiHandler = new Handler(Looper.getMainLooper());
                countDown();
                break;
            case NoviCaptureViewModel.RECORDING:
                a.faceAnimationView.setVisibility(View.VISIBLE);
                camera.startRecording(video -> {
                    // The path is stored before event 3 is sent, so the CAPTURED step can read
                    // videoPath.
                    viewModel.videoPath = video.getPath();
                    viewModel.processEvent(a, new EventObserver(3));
                });
                a.faceAnimationView.startAnimation(viewModel.headDirections(), a.audioEnabled, true);
                break;
            case NoviCaptureViewModel.CAPTURED:
                a.faceAnimationView.setVisibility(View.GONE);
                // The review intent carries the view model's args plus the recorded file's path.
                Intent review = new Intent(a, NoviReviewVideoSelfieActivity.class).putExtras(viewModel.args)
                        .putExtra("video_selfie_path", viewModel.videoPath);
                a.startActivityForResult(review, 0);
                break;
        }
    }

    private void countDown() {
        NoviCaptureVideoSelfieActivity a = this.activity;
        // Example: with pendingCountdown 3 the text shows 3, 2 and 1, one second apart, then the
        // fourth call hides it and sends event 2.
        if (a.pendingCountdown > 0) {
            a.countdownTimerText.setVisibility(View.VISIBLE);
            // The digits are written in the formatter's locale.
            a.countdownTimerText.setText(LocaleUtils.localizeDigits(a.localeFormatter.getLocale(), String.valueOf(a.pendingCountdown)));
            a.pendingCountdown--;
            a.uiHandler.postDelayed(this::countDown, 1000);
            return;
        }
        a.countdownTimerText.setVisibility(View.GONE);
        a.selfieViewModel.processEvent(a, new EventObserver(2));
    }
}
