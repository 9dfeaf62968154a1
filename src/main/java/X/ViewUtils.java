/*
 * Thin wrappers over View.findViewById: two of them return null for an absent id, and
 * requireViewById throws instead.
 */
package X;

import android.view.View;

public class ViewUtils {
    public static View findView(View parent, int id) {
        return parent.findViewById(id);
    }

    public static View findViewById(View parent, int id) {
        return parent.findViewById(id);
    }

    public static View requireViewById(View parent, int id) {
        View view = parent.findViewById(id);
        // Fails at once with IllegalArgumentException rather than handing a null view to the
        // caller.
        if (view == null) {
            throw new IllegalArgumentException("ID does not reference a View inside this View");
        }
        return view;
    }
}
