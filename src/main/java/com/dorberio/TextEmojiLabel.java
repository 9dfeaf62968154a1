/*
 * A text view whose setEmojiText simply calls setText with the given text; the three constructors
 * pass straight through to AppCompatTextView for creation from code or XML.
 */
package com.dorberio;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TextEmojiLabel extends AppCompatTextView {
    public TextEmojiLabel(Context context) {
        super(context);
    }

    public TextEmojiLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextEmojiLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEmojiText(CharSequence text) {
        setText(text);
    }
}
