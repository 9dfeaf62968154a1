/*
 * Confirming the dialog clears the shared static status list, refreshes the screen's adapter and
 * then saves, so both the adapter and the save see the empty list.
 */
package X;

import android.content.DialogInterface;

import com.dorberio.status.SetStatus;

public class DeleteAllListener implements DialogInterface.OnClickListener {
    private final SetStatus activity;

    public DeleteAllListener(SetStatus activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SetStatus.statuses.clear();
        this.activity.statusAdapter.notifyDataSetChanged();
        this.activity.saveStatuses();
    }
}
