package X;

import android.location.Location;

public class LocationComparator {
    /**
     * A newer fix, or a fix at least as accurate as the current one.
     */
    public static boolean isBetterLocation(Location location, Location current) {
        if (current == null) {
            return true;
        }
        return location.getTime() > current.getTime() || location.getAccuracy() <= current.getAccuracy();
    }
}
