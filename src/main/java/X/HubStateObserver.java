package X;

import androidx.lifecycle.Observer;

import com.dorberio.payments.ui.NoviPayHubActivity;

/**
 * What the hub's view model asks the screen to do.
 */
public class HubStateObserver implements Observer<Object> {
    private final NoviPayHubActivity hub;

    public HubStateObserver(NoviPayHubActivity hub) {
        this.hub = hub;
    }

    @Override
    public void onChanged(Object event) {
        this.hub.handleEvent((UiEvent) event);
    }
}
