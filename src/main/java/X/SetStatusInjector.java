/*
 * Calls inject on the SetStatus activity when androidx reports its context available, which
 * ComponentActivity does during its onCreate.
 */
package X;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.dorberio.status.SetStatus;

public class SetStatusInjector implements OnContextAvailableListener {
    private final SetStatus activity;

    public SetStatusInjector(SetStatus activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
