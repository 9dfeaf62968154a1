/*
 * Runs the activity's injection when its context becomes available, which a context-aware activity
 * signals during its creation.
 */
package X;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.dorberio.status.AboutStatusBlockListPickerActivity;

public class BlockListInjector implements OnContextAvailableListener {
    private final AboutStatusBlockListPickerActivity activity;

    public BlockListInjector(AboutStatusBlockListPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
