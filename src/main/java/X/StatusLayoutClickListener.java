/*
 * Opens the About text editor whenever the status row is tapped; StatusHandlerCallback sets this
 * listener again after a failure.
 */
package X;

import android.view.View;

import com.dorberio.status.SetStatus;

public class StatusLayoutClickListener implements View.OnClickListener {
    private final SetStatus activity;

    public StatusLayoutClickListener(SetStatus activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showInfoEditor();
    }
}
