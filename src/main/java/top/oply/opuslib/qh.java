package top.oply.opuslib;

/** Key constant: StatsUtils.event_application_create takes 24 entries of its array from index 10. */
public final class qh {
    /**
     * Evaluates to 0xFFFFFE5A, which is a negative int.
     */
    public static int cU = 24 ^ 0xfffffe42;

    private qh() {
    }
}
