package X;

import java.util.List;

/**
 * One step of the selfie review (see NoviReviewVideoSelfieActivity.handleStateUpdate for the codes).
 */
public final class NoviReviewStateUpdate {
    /**
     * The state code is fixed at construction; the other fields are filled in afterwards.
     */
    public final int state;
    public String videoPath;
    public List headDirections;
    /**
     * This is the file length when the update was built: 0 if the file is missing.
     */
    public long totalBytes;
    public long uploadedBytes;
    public ServerError error;
    public SelfieResult selfieResult;
    public int actionFlow;

    public NoviReviewStateUpdate(int state) {
        this.state = state;
    }
}
