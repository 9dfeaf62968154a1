package X;

import android.view.View;

import com.dorberio.payments.ui.NoviWithdrawCashStoreLocatorActivity;

import java.util.ArrayList;

/**
 * The stores near a point: they fill the list.
 */
public class NearbyLocationsCallback implements RequestCallback {
    private final NoviWithdrawCashStoreLocatorActivity activity;

    public NearbyLocationsCallback(NoviWithdrawCashStoreLocatorActivity activity, double latitude, double longitude, float radius) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ProtocolResponse response) {
        this.activity.progressBar.setVisibility(View.GONE);
        if (!response.isSuccess()) {
            ErrorReporter.getInstance(this.activity).showError(response.error, null, null);
            return;
        }
        ArrayList<WithdrawLocation> places = new ArrayList<>();
        for (ProtocolNode location : response.data.getChildren("location")) {
            places.add(new WithdrawLocation(location.getAttributeValue("id"), location.getAttributeValue("name"),
                    location.getAttributeValue("address"), location.getAttributeValue("hours")));
        }
        this.activity.placesAdapter.setPlaces(places);
    }
}
