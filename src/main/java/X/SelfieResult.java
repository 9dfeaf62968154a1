package X;

/**
 * The server's verdict on a video selfie challenge.
 */
public final class SelfieResult {
    public final String challengeId;
    /**
     * The verdict string as the server sent it. It is not checked here.
     */
    public final String status;

    public SelfieResult(String challengeId, String status) {
        this.challengeId = challengeId;
        this.status = status;
    }
}
