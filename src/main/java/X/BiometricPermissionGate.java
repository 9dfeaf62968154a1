package X;

import android.Manifest;
import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Asks for the location permission when a screen needs it; the answer comes to the activity under requestCode.
 */
public class BiometricPermissionGate {
    public final Activity activity;
    public final DeviceOperator deviceOperator;
    public final int requestCode;
    public boolean rationaleShown;

    public BiometricPermissionGate(Activity activity, DeviceOperator deviceOperator, int requestCode) {
        this.activity = activity;
        this.deviceOperator = deviceOperator;
        this.requestCode = requestCode;
    }

    public boolean hasPermissionOrRequest() {
        if (this.deviceOperator.hasLocationPermission()) {
            return true;
        }
        this.rationaleShown = ActivityCompat.shouldShowRequestPermissionRationale(this.activity, Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, this.requestCode);
        return false;
    }
}
