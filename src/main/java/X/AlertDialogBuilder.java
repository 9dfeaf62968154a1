/*
 * Dialog builder whose button setters take the listener before the text resource and return this
 * builder for chaining.
 */
package X;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's dialog builder: its button setters take the listener first.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {
    public AlertDialogBuilder(Context context) {
        super(context);
    }

    public AlertDialogBuilder setPositiveButton(DialogInterface.OnClickListener listener, int textRes) {
        setPositiveButton(textRes, listener);
        return this;
    }

    public AlertDialogBuilder setNegativeButton(DialogInterface.OnClickListener listener, int textRes) {
        setNegativeButton(textRes, listener);
        return this;
    }

    public void setButton(DialogIcon icon, String text) {
        // The text becomes the positive button with no listener, so a click only dismisses the
        // dialog.
        setPositiveButton(text, null);
    }
}
