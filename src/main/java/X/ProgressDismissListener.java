package X;

import android.content.DialogInterface;

import com.dorberio.payments.ui.NoviPayBloksActivity;

/**
 * The user cancelled the spinner: the screen closes.
 */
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
