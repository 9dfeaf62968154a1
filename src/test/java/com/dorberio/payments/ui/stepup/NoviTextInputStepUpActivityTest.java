/*
 * Robolectric tests of the knowledge-question step-up screen against the in-memory PaymentBackend.
 * open() can seed the signed-in user's stored answers, then launches the activity for a LIMITATION
 * step-up with one TEXT_INPUT option and idles so the questions are loaded. answer() fills both
 * rows, submits, idles and returns the error text. The backend challenge found through
 * activity.challengeId then shows whether the attempt passed or failed.
 */
package com.dorberio.payments.ui.stepup;

import static com.dorberio.payments.PaymentsTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorberio.R;
import com.dorberio.payments.PaymentsTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import backend.PaymentBackend;
import common.StepUp;
import common.StepUpOption;

@RunWith(RobolectricTestRunner.class)
public class NoviTextInputStepUpActivityTest {
    private final String me = PaymentsTestSupport.signIn("0");

    private NoviTextInputStepUpActivity open(boolean known) {
        if (known) {
            // computeIfAbsent keeps any answers already stored for this user and only adds the two
            // keys the questions use.
            HashMap<String, String> answers = PaymentBackend.get().kycAnswers.computeIfAbsent(me, u -> new HashMap<>());
            answers.put("ADDRESS__ZIP", "01000");
            answers.put("PLACE_OF_BIRTH__COUNTRY", "GT");
        }
        StepUp stepUp = new StepUp("LIMITATION", null, "A1");
        stepUp.options.add(new StepUpOption("TEXT_INPUT", null));
        NoviTextInputStepUpActivity activity = Robolectric.buildActivity(NoviTextInputStepUpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoviTextInputStepUpActivity.class).putExtra("step_up", stepUp)
                        .putExtra("step_up_origin_action", 12)).setup().get();
        idle();
        return activity;
    }

    private static String answer(NoviTextInputStepUpActivity activity, String zip) {
        activity.rows.get(0).textQuestionAnswer.setText(zip);
        // The second row is always answered with dropdown position 2. The passing test shows this
        // pick is accepted for the seeded answers, so the zip decides the outcome.
        activity.rows.get(1).dropdownQuestionSpinner.setSelection(2);
        activity.findViewById(R.id.novi_text_input_submit).performClick();
        idle();
        return ((TextView) activity.findViewById(R.id.novi_text_input_error)).getText().toString();
    }

    @Test
    public void rightAnswersPassTheStepUp() {
        NoviTextInputStepUpActivity activity = open(true);
        assertEquals("Postal code of your home address", activity.rows.get(0).textQuestionTitle.getText().toString());
        assertEquals(View.GONE, activity.rows.get(0).dropdownQuestionContainer.getVisibility());
        assertEquals("Country where you were born", activity.rows.get(1).dropdownQuestionTitle.getText().toString());
        // The leading space in " 01000" is still expected to match the stored "01000".
        answer(activity, " 01000");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("SUCCESS", PaymentBackend.get().challenges.get(activity.challengeId).status);
    }

    @Test
    public void aWrongAnswerOrNothingToAskFails() {
        NoviTextInputStepUpActivity activity = open(true);
        assertEquals("We could not confirm your identity: wrong-answers", answer(activity, "99999"));
        assertFalse(activity.isFinishing());
        assertEquals("FAIL", PaymentBackend.get().challenges.get(activity.challengeId).status);
        // A fresh sign-in comes before the unseeded open. The screen is then expected to show the
        // no-questions error and keep submit disabled without any submit taking place.
        PaymentsTestSupport.signIn("0");
        activity = open(false);
        assertEquals("We could not confirm your identity: no-questions",
                ((TextView) activity.findViewById(R.id.novi_text_input_error)).getText().toString());
        assertFalse(activity.findViewById(R.id.novi_text_input_submit).isEnabled());
    }
}
