package X;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

/**
 * The context a fragment hands out, and an inflater bound to it.
 */
public class ContextWrappers {
    public static ContextWrapper wrapContext(Context base, Fragment fragment) {
        // The fragment is unused; the wrapper only forwards to base.
        return new ContextWrapper(base);
    }

    public static LayoutInflater wrapInflater(LayoutInflater inflater, Fragment fragment) {
        // Bound to the fragment's current context, which is null while the fragment is detached.
        return inflater.cloneInContext(fragment.getContext());
    }
}
