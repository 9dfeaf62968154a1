package X;

import com.dorberio.payments.ui.NoviWithdrawCashStoreLocatorActivity;

/**
 * The map is ready: it follows the user's location, which the screen then uses.
 */
public class MapReadyCallback {
    private final NoviWithdrawCashStoreLocatorActivity activity;

    public MapReadyCallback(NoviWithdrawCashStoreLocatorActivity activity) {
        this.activity = activity;
    }

    public void onMapReady(GoogleMapWrapper map) {
        this.activity.locationSource = map.tracker;
        this.activity.map = map;
        this.activity.enableMyLocation();
    }
}
