package X;

import android.location.Location;
import android.view.View;

import com.dorberio.payments.ui.NoviWithdrawCashStoreLocatorActivity;

/**
 * The addresses matching a search: the map goes to the best match and shows the stores near it.
 */
public class AddressSearchCallback implements RequestCallback {
    private final NoviWithdrawCashStoreLocatorActivity activity;

    public AddressSearchCallback(NoviWithdrawCashStoreLocatorActivity activity, String query) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ProtocolResponse response) {
        ProtocolNode address = response.isSuccess() ? response.data.getChild("address") : null;
        if (address == null) {
            this.activity.progressBar.setVisibility(View.GONE);
            return;
        }
        Location location = new Location("search");
        location.setLatitude(Double.parseDouble(address.getAttributeValue("latitude")));
        location.setLongitude(Double.parseDouble(address.getAttributeValue("longitude")));
        if (this.activity.locationSource != null) {
            this.activity.locationSource.moveCamera(location, 15f, true);
        }
        this.activity.searchController.close(false);
        this.activity.fetchNearbyLocations(location.getLatitude(), location.getLongitude(), 0f);
    }
}
