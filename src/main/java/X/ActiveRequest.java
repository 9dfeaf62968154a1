/*
 * A cancel flag that a response handler can check before acting on a late result.
 */
package X;

public class ActiveRequest {
    public boolean cancelled;

    public void cancel() {
        this.cancelled = true;
    }
}
