/*
 * Runs once: the listener unregisters itself from the scroll view's tree observer, updates the
 * bottom elevation, and lets the draw go on.
 */
package X;

import android.view.ViewTreeObserver;

import com.dorberio.status.StatusPrivacyActivity;

/**
 * Sets the bottom bar's elevation once, before the next draw.
 */
public class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final StatusPrivacyActivity activity;

    public PreDrawListener(StatusPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first stops later draws from calling this again; it must have been added
        // to this same observer.
        this.activity.scrollView.getViewTreeObserver().removeOnPreDrawListener(this);
        this.activity.updateBottomElevation();
        // Returning true lets the pending draw proceed.
        return true;
    }
}
