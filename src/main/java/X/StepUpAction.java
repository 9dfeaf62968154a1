package X;

/**
 * Lifting the limitation takes a step-up.
 */
public class StepUpAction extends LimitationAction {
    public final StepUp stepUp;

    public StepUpAction(String label, StepUp stepUp) {
        super(label);
        this.stepUp = stepUp;
    }
}
