/*
 * Calls the held delegate's inject once the activity's context becomes available, as an
 * OnContextAvailableListener.
 */
package X;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Injects a screen once its context is there.
 */
public final class ContextAvailableListener implements OnContextAvailableListener {
    private final ActivityDelegate activity;

    public ContextAvailableListener(ActivityDelegate activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        // The context passed in is ignored; injection goes through the delegate alone.
        this.activity.inject();
    }
}
