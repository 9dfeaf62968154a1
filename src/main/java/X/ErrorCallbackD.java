package X;

/**
 * After an error dialog: the screen is told "on_failure".
 */
public class ErrorCallbackD implements Runnable {
    private final BloksCallback callback;

    public ErrorCallbackD(BloksCallback callback, int kind) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.trigger("on_failure");
    }
}
