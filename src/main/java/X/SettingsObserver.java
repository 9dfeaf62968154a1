package X;

import androidx.lifecycle.Observer;

import com.dorberio.payments.ui.stepup.NoviReviewVideoSelfieActivity;

public final class SettingsObserver implements Observer<NoviReviewStateUpdate> {
    private final NoviReviewVideoSelfieActivity activity;

    public SettingsObserver(NoviReviewVideoSelfieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(NoviReviewStateUpdate update) {
        this.activity.handleStateUpdate(update);
    }
}
