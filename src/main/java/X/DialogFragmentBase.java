package X;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog fragment that tells its Bloks host when it is attached.
 */
public class DialogFragmentBase extends DialogFragment {
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BloksBaseActivity) {
            ((BloksBaseActivity) context).onAttachDialogFragment(this);
        }
    }
}
