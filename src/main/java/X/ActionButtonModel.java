/*
 * Immutable model of an action button: its click listener, label text and enabled state.
 */
package X;

import android.view.View;

public class ActionButtonModel {
    public final View.OnClickListener listener;
    public final String label;
    public final boolean enabled;

    public ActionButtonModel(View.OnClickListener listener, String label, boolean enabled) {
        this.listener = listener;
        this.label = label;
        this.enabled = enabled;
    }
}
