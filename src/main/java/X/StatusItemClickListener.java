/*
 * Maps a tapped row to the shared static list by position, so the list shown must keep the same
 * order as SetStatus.statuses.
 */
package X;

import android.view.View;
import android.widget.AdapterView;

import com.dorberio.status.SetStatus;

/**
 * A saved entry tapped becomes my About text.
 */
public class StatusItemClickListener implements AdapterView.OnItemClickListener {
    private final SetStatus activity;

    public StatusItemClickListener(SetStatus activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.updateStatus((String) SetStatus.statuses.get(position));
    }
}
