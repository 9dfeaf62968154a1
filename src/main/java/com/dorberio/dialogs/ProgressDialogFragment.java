package com.dorberio.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import X.DialogFragmentBase;

/**
 * A spinner with a message while a request runs; its host may listen for the user dismissing it.
 */
public class ProgressDialogFragment extends DialogFragmentBase {
    public DialogInterface.OnDismissListener dismissListener;

    public static ProgressDialogFragment newInstance(int messageRes) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putInt("message", messageRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(requireArguments().getInt("message")));
        dialog.setIndeterminate(true);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss(dialog);
        }
    }
}
