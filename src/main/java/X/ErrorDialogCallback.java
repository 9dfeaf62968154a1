/*
 * Click listener that only dismisses the dialog it belongs to, shared through the single INSTANCE.
 */
package X;

import android.content.DialogInterface;

public class ErrorDialogCallback implements DialogInterface.OnClickListener {
    public static final ErrorDialogCallback INSTANCE = new ErrorDialogCallback();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
