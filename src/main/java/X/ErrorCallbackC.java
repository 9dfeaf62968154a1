package X;

/**
 * After an error dialog: the screen is told "on_failure_handled_natively".
 */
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
