/*
 * Returns 0 for every activity without reading it.
 */
package X;

import android.app.Activity;

public class PlayServicesChecker {
    public static int isAvailable(Activity activity) {
        return 0;
    }
}
