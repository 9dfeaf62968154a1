/*
 * Forwards every scroll change of the observed view tree to the status privacy screen, which
 * recomputes its bottom elevation each time.
 */
package X;

import android.view.ViewTreeObserver;

import com.dorberio.status.StatusPrivacyActivity;

public class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
    private final StatusPrivacyActivity activity;

    public ScrollChangedListener(StatusPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged() {
        this.activity.updateBottomElevation();
    }
}
