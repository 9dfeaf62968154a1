package X;

import com.dorberio.status.SetStatus;

/**
 * Runs when a request its host made is answered.
 */
public class BankSchemaCallback implements Runnable {
    private final Object host;

    public BankSchemaCallback(Object host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (this.host instanceof SetStatus) {
            SetStatus activity = (SetStatus) this.host;
            activity.handler.removeMessages(0);
            activity.removeDialog(2);
            activity.statusLayout.setOnClickListener(new StatusLayoutClickListener(activity));
        }
    }
}
