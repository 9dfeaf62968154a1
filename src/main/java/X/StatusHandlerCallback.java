/*
 * Undoes the waiting state of the About editor after a failed update: the pending message is
 * cleared, dialog 2 is removed and a toast is shown.
 */
package X;

import android.os.Handler;
import android.os.Message;

import com.dorberio.R;
import com.dorberio.status.SetStatus;

/**
 * Message 0: the About update failed or timed out.
 */
public class StatusHandlerCallback implements Handler.Callback {
    private final SetStatus activity;

    public StatusHandlerCallback(SetStatus activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 0) {
            // Returning false leaves other messages to the Handler's own handleMessage.
            return false;
        }
        this.activity.handler.removeMessages(0);
        this.activity.removeDialog(2);
        // This makes the About row tappable again.
        this.activity.statusLayout.setOnClickListener(new StatusLayoutClickListener(this.activity));
        this.activity.showToast(R.string.info_update_failed);
        return true;
    }
}
