package X;

import android.app.Activity;

/**
 * Payment helpers bound to one screen.
 */
public class PaymentsActivityHelper {
    public final Activity activity;

    private PaymentsActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public static PaymentsActivityHelper from(Activity activity) {
        return new PaymentsActivityHelper(activity);
    }
}
