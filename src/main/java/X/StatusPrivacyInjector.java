/*
 * Calls inject on the status privacy screen when androidx reports its context available, which
 * ComponentActivity does during its onCreate.
 */
package X;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.dorberio.status.StatusPrivacyActivity;

public class StatusPrivacyInjector implements OnContextAvailableListener {
    private final StatusPrivacyActivity activity;

    public StatusPrivacyInjector(StatusPrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
