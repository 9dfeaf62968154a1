package X;

import com.dorberio.status.SetStatus;

/**
 * The server took the new About text: it goes to the top of the saved entries.
 */
public class StatusSuccessCallback implements Runnable {
    private final SetStatus activity;

    public StatusSuccessCallback(SetStatus activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String status = this.activity.statusManager.getStatus();
        // Removing and then inserting at 0 moves an existing entry to the top instead of listing
        // it twice.
        SetStatus.statuses.remove(status);
        SetStatus.statuses.add(0, status);
        this.activity.statusAdapter.notifyDataSetChanged();
        this.activity.saveStatuses();
    }
}
