/*
 * A dialog fragment that, after the normal attach, registers itself with a hosting
 * BloksBaseActivity; other hosts get only the normal attach.
 */
package X;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

public class DialogFragmentBase extends DialogFragment {
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BloksBaseActivity) {
            ((BloksBaseActivity) context).onAttachDialogFragment(this);
        }
    }
}
