package X;

import androidx.lifecycle.Observer;

import com.dorberio.payments.limitation.NoviPayLimitationsBloksActivity;

/**
 * A step-up passed: the limitation screen is done.
 */
public class StepUpResultObserver implements Observer<Object> {
    private final NoviPayLimitationsBloksActivity activity;

    public StepUpResultObserver(NoviPayLimitationsBloksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object passed) {
        if (Boolean.TRUE.equals(passed)) {
            StepUpHandler.RESULTS.setValue(null);
            this.activity.finish();
        }
    }
}
