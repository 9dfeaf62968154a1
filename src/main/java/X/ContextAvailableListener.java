package X;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.dorberio.payments.ui.stepup.NoviCaptureVideoSelfieActivity;

public final class ContextAvailableListener implements OnContextAvailableListener {
    private final NoviCaptureVideoSelfieActivity activity;

    public ContextAvailableListener(NoviCaptureVideoSelfieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
