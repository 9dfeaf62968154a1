/*
 * Reports, through the running application's context, whether fine location permission is granted
 * and whether location is on.
 */
package X;

public class DeviceOperator {
    public boolean hasLocationPermission() {
        return androidx.core.content.ContextCompat.checkSelfPermission(ContextChecks.application(),
                android.Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED;
    }
    public boolean isLocationEnabled() {
        android.location.LocationManager manager = (android.location.LocationManager) ContextChecks.application()
                .getSystemService(android.content.Context.LOCATION_SERVICE);
        // Location counts as on when either the GPS or the network provider is enabled, so the
        // network provider alone is enough.
        return manager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
    }
}
