/*
 * A runnable that triggers on_failure_handled_natively on the held callback; kind is ignored.
 */
package X;

public class ErrorCallbackC implements Runnable {
    private final BloksCallback callback;

    public ErrorCallbackC(BloksCallback callback, int kind) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.trigger("on_failure_handled_natively");
    }
}
