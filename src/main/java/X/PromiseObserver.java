package X;

import androidx.lifecycle.Observer;

import com.dorberio.payments.ui.NoviPayHubActivity;

/**
 * The transactions were fetched after a report: the hub shows the current state.
 */
public class PromiseObserver implements Observer<Object> {
    private final NoviPayHubActivity hub;

    public PromiseObserver(NoviPayHubActivity hub) {
        this.hub = hub;
    }

    @Override
    public void onChanged(Object response) {
        this.hub.hubViewModel.dispatch(this.hub, this.hub, new ViewModelEvent(0));
    }
}
