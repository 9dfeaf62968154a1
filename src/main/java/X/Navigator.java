package X;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens screens outside the payments flow (browser, help), when something can show them.
 */
public class Navigator {
    public void open(Activity activity, Intent intent) {
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
