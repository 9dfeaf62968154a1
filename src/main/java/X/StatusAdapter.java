/*
 * Shows each About entry as one text row, using the platform's simple_list_item_1 layout, backed
 * by the list passed in.
 */
package X;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.dorberio.status.SetStatus;

import java.util.ArrayList;

public class StatusAdapter extends ArrayAdapter<String> {
    public StatusAdapter(Context context, SetStatus activity, ArrayList statuses) {
        super(context, android.R.layout.simple_list_item_1, statuses);
    }
}
