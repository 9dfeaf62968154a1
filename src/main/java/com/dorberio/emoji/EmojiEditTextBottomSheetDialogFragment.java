/*
 * Builds the sheet from arguments packed by newInstance: a title, a text field with a given input
 * type, a length cap and starting text, and cancel and OK buttons. OK trims the text. An empty
 * result shows the given error in the field and keeps the sheet open. Otherwise the text and the
 * request code go to the host activity's onStatusResult, and the sheet closes.
 */
package com.dorberio.emoji;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dorberio.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import X.StatusUpdateListener;

/**
 * A sheet that edits one line of text and hands it to its activity, refusing an empty one.
 */
public class EmojiEditTextBottomSheetDialogFragment extends BottomSheetDialogFragment {
    /**
     * The second parameter is not stored. Every other value goes into the arguments so that it
     * survives re-creation.
     */
    public static DialogFragment newInstance(String text, Object unused, int requestCode, int titleRes, int emptyErrorRes, int maxLength, int inputType) {
        Bundle args = new Bundle();
        args.putString("text", text);
        args.putInt("request_code", requestCode);
        args.putInt("title", titleRes);
        args.putInt("empty_error", emptyErrorRes);
        args.putInt("max_length", maxLength);
        args.putInt("input_type", inputType);
        EmojiEditTextBottomSheetDialogFragment fragment = new EmojiEditTextBottomSheetDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        View view = inflater.inflate(R.layout.emoji_edit_text_sheet, container, false);
        ((TextView) view.findViewById(R.id.emoji_sheet_title)).setText(args.getInt("title"));
        EditText edit = view.findViewById(R.id.emoji_sheet_edit);
        edit.setInputType(args.getInt("input_type"));
        // This replaces any filters set by the layout with just the length cap. Because the filter
        // is set before setText, a longer starting text is cut: 30 characters with a max of 25
        // shows the first 25.
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(args.getInt("max_length"))});
        edit.setText(args.getString("text"));
        view.findViewById(R.id.emoji_sheet_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.emoji_sheet_ok).setOnClickListener(v -> {
            // Trimming comes first, so input of only spaces counts as empty and shows the error
            // instead of being sent.
            String text = edit.getText().toString().trim();
            if (text.isEmpty()) {
                edit.setError(getString(args.getInt("empty_error")));
                return;
            }
            ((StatusUpdateListener) requireActivity()).onStatusResult(args.getInt("request_code"), text);
            dismiss();
        });
        return view;
    }
}
