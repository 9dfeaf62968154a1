package X;

import android.app.Activity;

import com.dorberio.R;

/**
 * Shows the backend's errors over the current screen; the given callbacks run when the user answers.
 */
public class ErrorReporter {
    private final Activity activity;

    public ErrorReporter(Activity activity) {
        this.activity = activity;
    }

    public void showError(ServerError error, Object onOk, Object onDismiss) {
        AlertDialogBuilder builder = dialog(error);
        builder.setPositiveButton((dialog, which) -> run(onOk), R.string.ok_short);
        builder.setOnCancelListener(dialog -> run(onDismiss));
        builder.show();
    }

    public void showErrorWithRetry(ServerError error, Object onRetry, Object onCancel) {
        AlertDialogBuilder builder = dialog(error);
        builder.setPositiveButton((dialog, which) -> run(onRetry), R.string.novi_retry);
        builder.setNegativeButton((dialog, which) -> run(onCancel), R.string.cancel);
        builder.setOnCancelListener(dialog -> run(onCancel));
        builder.show();
    }

    private AlertDialogBuilder dialog(ServerError error) {
        AlertDialogBuilder builder = new AlertDialogBuilder(this.activity);
        if (error != null && error.title != null) {
            builder.setTitle(error.title);
        }
        if (error != null && error.text != null && error.code != 500) {
            builder.setMessage(error.text);
        } else {
            builder.setMessage(R.string.novi_generic_error);
        }
        return builder;
    }

    private static void run(Object callback) {
        if (callback instanceof Runnable) {
            ((Runnable) callback).run();
        }
    }
    public static ErrorReporter getInstance(Activity activity) {
        return new ErrorReporter(activity);
    }
}
