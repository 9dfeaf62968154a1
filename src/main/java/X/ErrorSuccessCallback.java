package X;

import com.dorberio.payments.ui.NoviPayHubActivity;

/**
 * Retry after the hub failed to load.
 */
public class ErrorSuccessCallback implements Runnable {
    private final NoviPayHubActivity hub;

    public ErrorSuccessCallback(ServerError error, NoviPayHubActivity hub) {
        this.hub = hub;
    }

    @Override
    public void run() {
        this.hub.hubViewModel.dispatch(this.hub, this.hub, new ViewModelEvent(0));
    }
}
