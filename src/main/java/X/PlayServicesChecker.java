package X;

import android.app.Activity;

public class PlayServicesChecker {
    /**
     * 0 when the map services can be used.
     */
    public static int isAvailable(Activity activity) {
        return 0;
    }
}
