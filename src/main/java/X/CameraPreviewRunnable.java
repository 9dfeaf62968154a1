/*
 * Wraps the camera view's startPreview as a Runnable so it can be posted to the camera handler.
 */
package X;

import com.dorberio.payments.ui.NoviSelfieCameraView;

public final class CameraPreviewRunnable implements Runnable {
    private final NoviSelfieCameraView view;

    public CameraPreviewRunnable(NoviSelfieCameraView view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.startPreview();
    }
}
