/*
 * Starts the selfie camera view's surface when it is run, using the holder captured at
 * construction, so the call can be posted to run later.
 */
package X;

import android.view.SurfaceHolder;

import com.dorberio.payments.ui.NoviSelfieCameraView;

public final class SurfaceStartRunnable implements Runnable {
    private final SurfaceHolder holder;
    private final NoviSelfieCameraView view;

    public SurfaceStartRunnable(SurfaceHolder holder, NoviSelfieCameraView view) {
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void run() {
        this.view.startSurface(this.holder);
    }
}
