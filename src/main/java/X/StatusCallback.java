/*
 * Removes any queued message 0 before sending a fresh one, so only one failure message waits in
 * the queue.
 */
package X;

import com.dorberio.status.SetStatus;

/**
 * The server refused the new About text.
 */
public class StatusCallback implements Runnable {
    private final SetStatus activity;

    public StatusCallback(SetStatus activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.handler.removeMessages(0);
        this.activity.handler.sendEmptyMessage(0);
    }
}
