package X;

/**
 * After an error dialog: the screen is told "on_failure".
 */
public class ErrorCallbackA implements Runnable {
    private final BloksCallback callback;

    public ErrorCallbackA(BloksCallback callback, int kind) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.trigger("on_failure");
    }
}
