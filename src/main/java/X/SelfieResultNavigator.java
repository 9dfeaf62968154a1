package X;

import android.app.Activity;

/**
 * Hands a selfie verdict to the account's navigation, which moves the payments flow on, and closes the review.
 */
public class SelfieResultNavigator {
    public static void navigate(Activity activity, SelfieResult result, NoviAccountViewModel accountViewModel, int actionFlow) {
        accountViewModel.navigationEvents.setValue(result);
        activity.finish();
    }
}
