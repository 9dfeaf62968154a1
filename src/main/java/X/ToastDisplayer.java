/*
 * Builds an error dialog but does not show it: a title, a message string resource and an OK button
 * with no listener.
 */
package X;

import android.app.Activity;
import android.app.Dialog;

public class ToastDisplayer {
    public static Dialog createErrorDialog(Activity activity, String title, int messageRes) {
        return new AlertDialogBuilder(activity).setTitle(title).setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, null).create();
    }
}
