package X;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Injects a screen as soon as it has its context.
 */
public class ActivityInitializer2 implements OnContextAvailableListener {
    private final ActivityDelegate activity;

    public ActivityInitializer2(ActivityDelegate activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
