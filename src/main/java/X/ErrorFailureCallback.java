package X;

import com.dorberio.payments.ui.NoviPayHubActivity;

/**
 * No retry after the hub failed to load: the hub closes.
 */
public class ErrorFailureCallback implements Runnable {
    private final NoviPayHubActivity hub;

    public ErrorFailureCallback(ServerError error, NoviPayHubActivity hub) {
        this.hub = hub;
    }

    @Override
    public void run() {
        this.hub.finish();
    }
}
