package X;

/**
 * A request a view model is waiting for; cancelled, its answer is dropped.
 */
public class ActiveRequest {
    public boolean cancelled;

    public void cancel() {
        this.cancelled = true;
    }
}
