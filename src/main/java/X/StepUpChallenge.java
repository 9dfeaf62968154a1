package X;

import java.io.Serializable;

public class StepUpChallenge implements Serializable {
    public final String type;

    public StepUpChallenge(String type) {
        this.type = type;
    }
}
