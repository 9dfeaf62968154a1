/*
 * Runs a text-input step-up challenge. onCreate reads the step-up and origin action from the
 * intent and starts the TEXT_INPUT challenge. showQuestions builds one row per question node,
 * either a text field or a spinner of comma-separated options, records the challenge id and
 * enables submit. submit disables the button and sends the challenge id with one answer per row.
 * On success it logs SUCCESS and returns RESULT_OK. Any failed response, at start or at submit,
 * goes to fail.
 */
package com.dorberio.payments.ui.stepup;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorberio.R;

import java.util.ArrayList;
import java.util.List;

import X.ActivityDelegate;
import X.AppGraph;
import X.PayUtils;
import X.PaymentRequests;
import X.ProtocolAttribute;
import X.ProtocolNode;
import X.ProtocolRequest;
import X.ProtocolResponse;
import common.NoviNetworkClient;
import common.StepUp;
import common.StepUpLogger;
import common.StepUpState;
import common.StepUpStarter;

/**
 * The text-input step-up: the server asks questions about what it knows of the user, each answered in a text field or
 * picked from a list; right answers pass the step-up.
 */
public class NoviTextInputStepUpActivity extends ActivityDelegate {
    public StepUp stepUp;
    public int originAction;
    public NoviNetworkClient networkClient;
    public StepUpState stepUpState;
    public String challengeId;
    /**
     * One entry per question, in the order the server sent them. submit reads the answers from
     * these rows, not from the layout.
     */
    public final List<NoviTextInputQuestionRow> rows = new ArrayList<>();
    private LinearLayout questionsView;
    private TextView errorText;
    private View submitButton;

    public NoviTextInputStepUpActivity() {
        PayUtils.initActivity(this, 0);
    }

    @Override
    public void inject() {
        AppGraph graph = PayUtils.getActivityComponent(this).appGraph;
        PayUtils.injectBaseActivity(graph, this);
        this.networkClient = (NoviNetworkClient) graph.networkClientProvider.get();
        this.stepUpState = (StepUpState) graph.stepUpStateProvider.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novi_text_input_step_up);
        this.questionsView = (LinearLayout) findViewById(R.id.novi_text_input_questions);
        this.errorText = (TextView) findViewById(R.id.novi_text_input_error);
        this.submitButton = findViewById(R.id.novi_text_input_submit);
        this.submitButton.setOnClickListener(view -> submit());
        // Submit stays disabled until the questions arrive, so the challenge id is set before any
        // submit.
        this.submitButton.setEnabled(false);
        this.stepUp = getIntent().getParcelableExtra("step_up");
        // Defaults to origin action 1 when the intent lacks the extra. The value is passed to the
        // start call and to each logged result.
        this.originAction = getIntent().getIntExtra("step_up_origin_action", 1);
        StepUpStarter.start(null, this::showQuestions, this.networkClient, this.stepUp, "TEXT_INPUT", this.originAction);
    }

    private void showQuestions(ProtocolResponse response) {
        if (!response.isSuccess()) {
            fail(response);
            return;
        }
        this.challengeId = response.data.getAttribute("challenge_id").value;
        for (ProtocolNode question : response.data.children) {
            NoviTextInputQuestionRow row = new NoviTextInputQuestionRow(this, null);
            row.setOrientation(LinearLayout.VERTICAL);
            // The index is parsed as an int; a non-numeric value throws NumberFormatException.
            row.questionIndex = Integer.parseInt(question.getAttribute("index").value);
            // Only the ADDRESS__ZIP question type gets the zip title; every other type is labeled
            // as birth country.
            String title = getString("ADDRESS__ZIP".equals(question.getAttribute("question_type").value)
                    ? R.string.novi_text_input_zip : R.string.novi_text_input_birth_country);
            // kind picks the visible container: DROPDOWN shows the spinner, and any other value
            // shows the text field.
            boolean dropdown = "DROPDOWN".equals(question.getAttribute("kind").value);
            row.textQuestionContainer.setVisibility(dropdown ? View.GONE : View.VISIBLE);
            row.dropdownQuestionContainer.setVisibility(dropdown ? View.VISIBLE : View.GONE);
            (dropdown ? row.dropdownQuestionTitle : row.textQuestionTitle).setText(title);
            // Every question's options attribute is read, even for text questions, and split on
            // commas, so "A,B,C" gives three entries.
            row.dropdownQuestionSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                    question.getAttribute("options").value.split(",")));
            this.rows.add(row);
            this.questionsView.addView(row);
        }
        // Enabled only after every row has been added.
        this.submitButton.setEnabled(true);
    }

    private void submit() {
        this.submitButton.setEnabled(false);
        ProtocolRequest request = PaymentRequests.account("novi-answer-text-input-step-up-challenge",
                "restriction_type", getIntent().getStringExtra("acct_restriction_type"));
        request.children.add(new ProtocolNode("step_up_challenge", new ProtocolAttribute[]{new ProtocolAttribute("challenge_id", this.challengeId)}, null));
        for (NoviTextInputQuestionRow row : this.rows) {
            // The visible container tells the kind set in showQuestions. A spinner answer is the
            // selected option's string, and String.valueOf turns no selection into "null".
            String value = row.dropdownQuestionContainer.getVisibility() == View.VISIBLE
                    ? String.valueOf(row.dropdownQuestionSpinner.getSelectedItem()) : row.textQuestionAnswer.getText().toString();
            request.children.add(new ProtocolNode("answer", new ProtocolAttribute[]{
                    new ProtocolAttribute("question_index", String.valueOf(row.questionIndex)), new ProtocolAttribute("value", value)}, null));
        }
        // A failed response leaves the submit button disabled, so the same challenge is not
        // answered again.
        this.networkClient.send(response -> {
            if (!response.isSuccess()) {
                fail(response);
                return;
            }
            StepUpLogger.logResult(this.stepUp, this.stepUpState, "SUCCESS", this.originAction);
            setResult(Activity.RESULT_OK);
            finish();
        }, request, "set", 4);
    }

    /**
     * A refused challenge cannot be answered again: the step-up failed.
     */
    private void fail(ProtocolResponse response) {
        // Every failure logs FAIL before the server's error text is shown.
        StepUpLogger.logResult(this.stepUp, this.stepUpState, "FAIL", this.originAction);
        this.errorText.setText(getString(R.string.novi_text_input_failed, response.error.text));
        this.errorText.setVisibility(View.VISIBLE);
    }
}
