package X;

/**
 * Returns the current wall-clock time in milliseconds since the epoch.
 */
public class ClockProvider {
    public long now() {
        return System.currentTimeMillis();
    }
}
