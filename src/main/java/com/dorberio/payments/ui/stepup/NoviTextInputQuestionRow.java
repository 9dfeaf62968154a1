/*
 * Compound row view that inflates one layout holding both a free-text question and a dropdown
 * question, each with its own container, title and input layout. The constructor attaches the
 * inflated layout to this row and binds each child by id. Text direction is then applied to the
 * text answer field and to the dropdown's input layout.
 */
package com.dorberio.payments.ui.stepup;

import X.EditTextHelper;
import X.PayUtils;
import X.IntentFactory;
import X.ViewUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dorberio.R;
import com.dorberio.WaEditText;
import com.dorberio.WaTextView;
import com.google.android.material.textfield.TextInputLayout;

public class NoviTextInputQuestionRow extends LinearLayout {
    /**
     * Not set by the constructor; callers assign it.
     */
    public int questionIndex;
    public View textQuestionContainer;
    public WaTextView textQuestionTitle;
    public TextInputLayout textQuestionInputLayout;
    public WaEditText textQuestionAnswer;
    public View dropdownQuestionContainer;
    public WaTextView dropdownQuestionTitle;
    public TextInputLayout dropdownQuestionInputLayout;
    public NoviTextInputSpinner dropdownQuestionSpinner;

    public NoviTextInputQuestionRow(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Attaching with true adds the inflated children under this row, so the lookups that
        // follow search inside it.
        IntentFactory.getLayoutInflater(this).inflate(R.layout.novi_text_input_question_row, this, true);
        this.textQuestionContainer = ViewUtils.requireViewById(this, R.id.novi_text_input_text_question_container);
        this.textQuestionTitle = (WaTextView) PayUtils.findTextView(this, R.id.novi_text_input_text_question_title);
        this.textQuestionInputLayout = (TextInputLayout) ViewUtils.requireViewById(this, R.id.novi_text_input_text_question_input_layout);
        this.textQuestionAnswer = (WaEditText) ViewUtils.requireViewById(this, R.id.novi_text_input_text_question_answer);
        this.dropdownQuestionContainer = ViewUtils.requireViewById(this, R.id.novi_text_input_dropdown_question_container);
        this.dropdownQuestionTitle = (WaTextView) PayUtils.findTextView(this, R.id.novi_text_input_dropdown_question_title);
        this.dropdownQuestionInputLayout = (TextInputLayout) ViewUtils.requireViewById(this, R.id.novi_text_input_dropdown_question_answer_text);
        // The dropdown answer is a NoviTextInputSpinner, which notifies its listener even when the
        // same item is selected again.
        this.dropdownQuestionSpinner = (NoviTextInputSpinner) ViewUtils.requireViewById(this, R.id.novi_text_input_dropdown_question_answer_spinner);
        EditTextHelper.applyTextDirection(this.textQuestionAnswer);
        EditTextHelper.applyTextDirection(this.dropdownQuestionInputLayout);
    }
}
