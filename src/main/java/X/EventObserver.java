package X;

/**
 * An event of the selfie capture screen: 0 opened, 1 start tapped, 2 countdown over, 3 video recorded.
 */
public final class EventObserver {
    /**
     * Not checked against the values listed above.
     */
    public final int value;

    public EventObserver(int value) {
        this.value = value;
    }
}
