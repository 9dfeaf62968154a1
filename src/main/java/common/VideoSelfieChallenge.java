/*
 * A step-up challenge that also carries the head directions for a video selfie, stored as the
 * given list reference.
 */
package common;

import java.util.ArrayList;

public class VideoSelfieChallenge extends StepUpChallenge {
    public final ArrayList<String> headDirections;

    public VideoSelfieChallenge(String challengeId, ArrayList<String> headDirections) {
        super(challengeId);
        this.headDirections = headDirections;
    }
}
