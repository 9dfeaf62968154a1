package X;

import androidx.lifecycle.Observer;

import java.util.Map;

/**
 * Answers the Bloks callback a screen registered for its step-up once the step-up ends (on_success when it passed,
 * on_failure otherwise), and takes it out of the registry.
 */
public class StepUpCallbackObserver implements Observer<String> {
    private final Map registry;
    private final Object identifier;
    /** An earlier step-up's end, which LiveData hands over first when the screen registers. */
    private boolean earlierEnd = StepUpHandler.ENDS.getValue() != null;

    public StepUpCallbackObserver(Map registry, Object identifier) {
        this.registry = registry;
        this.identifier = identifier;
    }

    @Override
    public void onChanged(String result) {
        // A null end means a step-up is still running, because start clears ENDS. The first end
        // after registering replays an earlier step-up, so it is skipped once.
        if (result == null || this.earlierEnd) {
            this.earlierEnd = false;
            return;
        }
        // Unregistering and removing the callback before triggering means each registration is
        // answered at most once.
        StepUpHandler.ENDS.removeObserver(this);
        BloksCallback callback = (BloksCallback) this.registry.remove(this.identifier);
        if (callback != null) {
            callback.trigger("SUCCESS".equals(result) ? "on_success" : "on_failure");
        }
    }
}
