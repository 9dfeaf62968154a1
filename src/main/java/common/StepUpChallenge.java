package common;

/**
 * A challenge the server started for a step-up option.
 */
public class StepUpChallenge {
    public final String challengeId;

    /**
     * The server's challenge id, set once.
     */
    public StepUpChallenge(String challengeId) {
        this.challengeId = challengeId;
    }
}
