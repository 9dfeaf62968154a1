package X;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A step-up the backend asks for: its id and the challenges that pass it.
 */
public class StepUp implements Serializable {
    public final String id;
    public final List<StepUpChallenge> challenges = new ArrayList<>();

    public StepUp(String id) {
        this.id = id;
    }
}
