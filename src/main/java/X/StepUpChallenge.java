/*
 * A serializable pair of challenge type strings: a main type and an alternative type.
 */
package X;

import java.io.Serializable;

public class StepUpChallenge implements Serializable {
    public final String type;
    public final String alternativeType;

    public StepUpChallenge(String type, String alternativeType) {
        this.type = type;
        this.alternativeType = alternativeType;
    }
}
