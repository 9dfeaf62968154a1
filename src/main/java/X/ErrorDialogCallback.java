package X;

import android.content.DialogInterface;

/**
 * An OK button that only closes its dialog.
 */
public class ErrorDialogCallback implements DialogInterface.OnClickListener {
    public static final ErrorDialogCallback INSTANCE = new ErrorDialogCallback();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
