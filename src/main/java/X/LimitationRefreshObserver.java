package X;

import androidx.lifecycle.Observer;

import com.dorberio.payments.limitation.NoviPayLimitationsBloksActivity;

/**
 * The limitation was fetched again: none left closes the screen; otherwise the screen shows the new one.
 */
public class LimitationRefreshObserver implements Observer<Object> {
    private final NoviPayLimitationsBloksActivity activity;

    public LimitationRefreshObserver(NoviPayLimitationsBloksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object limitation) {
        if (limitation == null) {
            this.activity.finish();
            return;
        }
        this.activity.limitationData = (LimitationInfo) limitation;
        this.activity.buildStepUpList();
        if (this.activity.infoCallback != null && this.activity.infoCallback.active) {
            this.activity.sendLimitationInfo(this.activity.infoCallback);
        }
    }
}
