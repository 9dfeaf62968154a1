package X;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.dorberio.R;

/**
 * Shows a server error in a dialog; dismissing it runs the callback.
 */
public class ErrorReporter {
    private final Activity activity;

    public ErrorReporter(Activity activity) {
        this.activity = activity;
    }

    public static ErrorReporter create(Activity activity) {
        return new ErrorReporter(activity);
    }

    public void showError(ServerError error, Runnable onDismiss, Runnable unused) {
        String message = error == null || error.text == null ? this.activity.getString(R.string.novi_generic_error) : error.text;
        new AlertDialog.Builder(this.activity).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.novi_ok, (dialog, which) -> {
                    if (onDismiss != null) {
                        onDismiss.run();
                    }
                }).show();
    }
}
