package common;

import java.util.ArrayList;
import java.util.List;

import X.EventLogger;

/**
 * The step-up in progress in the app: what it is, where it came from, the KYC steps left and its result.
 */
public class StepUpState {
    public final EventLogger eventLogger;
    public StepUp stepUp;
    public int originAction;
    public final ScreenStack screenStack = new ScreenStack();
    public IdentityContent identityContent;
    public final List<KycStep> kycSteps = new ArrayList<>();
    public String result;

    public StepUpState(EventLogger eventLogger) {
        this.eventLogger = eventLogger;
    }

    /**
     * Starting a step-up drops everything left from the one before: its result, identity content,
     * KYC steps and screens.
     */
    public void start(StepUp stepUp, int originAction) {
        this.stepUp = stepUp;
        this.originAction = originAction;
        this.result = null;
        this.identityContent = null;
        this.kycSteps.clear();
        this.screenStack.stack.clear();
    }

    /**
     * The first KYC step is the current one; null once none are left.
     */
    public KycStep getCurrentKycStep() {
        return this.kycSteps.isEmpty() ? null : this.kycSteps.get(0);
    }
}
