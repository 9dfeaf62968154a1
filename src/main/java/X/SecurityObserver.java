package X;

import androidx.lifecycle.Observer;

import com.dorberio.payments.ui.NoviPayBloksActivity;
import com.dorberio.payments.ui.NoviPayHubActivity;

import java.util.List;

/**
 * The hub's rows arrived: they are shown. On a Bloks screen: the biometric key went invalid (state 3), so its stored
 * data is dropped.
 */
public class SecurityObserver implements Observer<Object> {
    private NoviPayHubActivity hub;
    private NoviPayBloksActivity bloks;

    public SecurityObserver(NoviPayHubActivity hub) {
        this.hub = hub;
    }

    public SecurityObserver(NoviPayBloksActivity bloks) {
        this.bloks = bloks;
    }

    @Override
    public void onChanged(Object value) {
        if (this.hub != null) {
            this.hub.showRows((List<HubRow>) value);
        } else if (Integer.valueOf(3).equals(value)) {
            this.bloks.preferencesStore.clearBiometricData();
        }
    }
}
