package X;

/**
 * An event of the selfie review screen: 0 opened, 1 replay, 2 submit, 3 exit, 4 retake, 5 upload in background.
 */
public final class ReviewSelfieEvent {
    /**
     * One of the codes 0 to 5 listed above. No range check is made.
     */
    public final int value;

    public ReviewSelfieEvent(int value) {
        this.value = value;
    }
}
