/*
 * Inflates a layout resource with the context of an existing view, optionally attaching the result
 * to parent.
 */
package X;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LayoutInflaterHelper {
    public static View inflate(View context, ViewGroup parent, int layoutId, boolean attach) {
        return LayoutInflater.from(context.getContext()).inflate(layoutId, parent, attach);
    }
}
