/*
 * Closes the limitations screen once a step-up that one of its actions carries has passed, by
 * matching the posted step-up id against each action's step-up.
 */
package X;

import androidx.lifecycle.Observer;

import com.dorberio.payments.limitation.NoviPayLimitationsBloksActivity;

public class StepUpResultObserver implements Observer<Object> {
    private final NoviPayLimitationsBloksActivity activity;

    public StepUpResultObserver(NoviPayLimitationsBloksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object passedStepUpId) {
        LimitationInfo limitation = this.activity.limitationData;
        // There is nothing to match before the screen has limitation data, or when a null id is
        // posted.
        if (limitation == null || passedStepUpId == null) {
            return;
        }
        for (LimitationAction action : limitation.actions) {
            // Only StepUpAction entries can match; the other actions are skipped.
            if (action instanceof StepUpAction && passedStepUpId.equals(((StepUpAction) action).stepUp.id)) {
                this.activity.finish();
            }
        }
    }
}
