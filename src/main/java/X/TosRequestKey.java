/*
 * Identifies a terms request by its id together with an attempt count.
 */
package X;

public class TosRequestKey {
    public final String requestId;
    public final int attempt;

    public TosRequestKey(String requestId, int attempt) {
        this.requestId = requestId;
        this.attempt = attempt;
    }
}
