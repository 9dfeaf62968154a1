/*
 * Starts an activity only when some installed app can handle the intent.
 */
package X;

import android.app.Activity;
import android.content.Intent;

public class Navigator {
    public void open(Activity activity, Intent intent) {
        // When nothing resolves, the call does nothing instead of throwing
        // ActivityNotFoundException.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
