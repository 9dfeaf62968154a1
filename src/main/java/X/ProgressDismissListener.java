/*
 * Finishes the Bloks activity whenever the dialog it is attached to is dismissed, however that
 * happens.
 */
package X;

import android.content.DialogInterface;

import com.dorberio.payments.ui.NoviPayBloksActivity;

public class ProgressDismissListener implements DialogInterface.OnDismissListener {
    private final NoviPayBloksActivity activity;

    public ProgressDismissListener(NoviPayBloksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.finish();
    }
}
