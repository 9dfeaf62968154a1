package X;

import androidx.lifecycle.Observer;

import com.dorberio.payments.ui.NoviPayBloksActivity;
import com.dorberio.payments.ui.NoviPayHubActivity;

import java.util.List;

/**
 * Hub: its rows are shown. Bloks screen: an invalidated biometric key (state 3) drops its stored data.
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
        // The constructor that was used decides the branch, because the other field stays null.
        if (this.hub != null) {
            this.hub.showRows((List<HubRow>) value);
        } else if (Integer.valueOf(3).equals(value)) {
            this.bloks.preferencesStore.clearBiometricData();
        }
    }
}
