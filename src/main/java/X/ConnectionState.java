/*
 * Tracks the resumed activity through the application's lifecycle callbacks and shows at most one
 * non-cancelable progress dialog on it. showDialog first hides any dialog already up. It shows
 * nothing when no activity is resumed. The dialog is dismissed when the activity that owns it is
 * destroyed.
 */
package X;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Shows the progress dialog of a pending server request over the screen in front.
 */
public class ConnectionState implements Application.ActivityLifecycleCallbacks {
    /**
     * Set on resume and cleared on pause only if it is still the same activity, so a late pause of
     * an older screen does not clear the newer one.
     */
    private Activity current;
    private ProgressDialog dialog;

    public ConnectionState(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
    }

    public void showDialog(int id, int msgRes) {
        hideDialog();
        if (this.current != null) {
            this.dialog = ProgressDialog.show(this.current, null, this.current.getString(msgRes), true, false);
        }
    }

    public void hideDialog() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.current = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (this.current == activity) {
            this.current = null;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the destruction of the dialog's owner dismisses it, so a dialog is never left
        // attached to a destroyed activity.
        if (this.dialog != null && this.dialog.getOwnerActivity() == activity) {
            hideDialog();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
