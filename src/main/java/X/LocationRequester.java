package X;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

/**
 * Location updates from the device's providers.
 */
public class LocationRequester {
    private final LocationManager locationManager;

    public LocationRequester(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Updates every intervalMillis from GPS and the network, while the location permission is granted.
     */
    @SuppressLint("MissingPermission")
    public void startUpdates(LocationListener listener, String tag, float minDistance, int priority, long intervalMillis, long fastestMillis) {
        try {
            for (String provider : this.locationManager.getProviders(true)) {
                this.locationManager.requestLocationUpdates(provider, intervalMillis, minDistance, listener);
            }
        } catch (SecurityException e) {
            com.lanvedor.util.Log.w("PAY: LocationRequester/" + tag + " no location permission", e);
        }
    }

    public void stopUpdates(LocationListener listener) {
        this.locationManager.removeUpdates(listener);
    }
}
