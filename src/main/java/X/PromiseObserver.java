/*
 * On any change, ignores the new value and dispatches ViewModelEvent 0 to the hub's view model,
 * passing the hub twice.
 */
package X;

import androidx.lifecycle.Observer;

import com.dorberio.payments.ui.NoviPayHubActivity;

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
