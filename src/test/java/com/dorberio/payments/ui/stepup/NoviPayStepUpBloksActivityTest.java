/*
 * Robolectric tests for the step-up activity that runs identity checks through a bloks renderer.
 * open builds a StepUp from type and alternative pairs, starts it in the shared StepUpState with
 * an origin action, and launches the activity. fire sends a named action with string params to the
 * renderer, idles, and returns the renderer's last result. command evaluates a value with params
 * and returns its string at once. The fake backend holds challenges, sent SMS, manual reviews and
 * KYC answers, and flags sets which A/B flags are on. The activity field always holds the latest
 * activity that open built.
 */
package com.dorberio.payments.ui.stepup;

import static com.dorberio.payments.PaymentsTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorberio.payments.PaymentsTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import X.AbTestManager;
import X.AppGraph;
import backend.PaymentBackend;
import bloks.BloksRenderer;
import common.StepUp;
import common.StepUpOption;
import common.StepUpState;

@RunWith(RobolectricTestRunner.class)
public class NoviPayStepUpBloksActivityTest {
    private final AppGraph graph = AppGraph.get(RuntimeEnvironment.getApplication());
    /**
     * The assertions read state.result and state.stepUp after the activity acts, which relies on
     * the provider handing out the same instance the activity uses.
     */
    private final StepUpState state = (StepUpState) graph.stepUpStateProvider.get();
    /**
     * A new user with a zero balance; the backend keys SMS, manual reviews, KYC answers and the
     * profile by this id.
     */
    private final String me = PaymentsTestSupport.signIn("0");
    private final PaymentBackend backend = PaymentBackend.get();
    private NoviPayStepUpBloksActivity activity;

    /**
     * Pairs name, value: params("a", "1", "b", "2") gives {a=1, b=2}; a repeated name keeps its
     * last value and an odd count throws on the missing value.
     */
    static Map<String, String> params(String... namesAndValues) {
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return params;
    }

    /**
     * The metadata is new on each call, so the selfie test can tie a backend challenge to this
     * exact step-up; entry point LIMITATION and action id A1 appear in the screen params, and an
     * alternative may be null.
     */
    private NoviPayStepUpBloksActivity open(int origin, String... typesAndAlternatives) {
        StepUp stepUp = new StepUp("LIMITATION", "meta" + System.nanoTime(), "A1");
        for (int i = 0; i < typesAndAlternatives.length; i += 2) {
            stepUp.options.add(new StepUpOption(typesAndAlternatives[i], typesAndAlternatives[i + 1]));
        }
        // The state is started before the activity is built, so the activity finds the step-up and
        // its origin there; each open replaces the previous step-up.
        state.start(stepUp, origin);
        activity = Robolectric.buildActivity(NoviPayStepUpBloksActivity.class).setup().get();
        return activity;
    }

    /**
     * last() can be null: the flag test clears the results and expects null when an action is
     * ignored.
     */
    private BloksRenderer.Result fire(String action, String... namesAndValues) {
        activity.bloksRenderer.fire(action, params(namesAndValues));
        idle();
        return activity.bloksRenderer.last();
    }

    private String command(String value, String... namesAndValues) {
        return activity.bloksRenderer.command(value, params(namesAndValues));
    }

    /**
     * Looks up the backend challenge by the challenge_id that a start action put into its result
     * params.
     */
    private PaymentBackend.Challenge challenge(Map answerParams) {
        return backend.challenges.get((String) answerParams.get("challenge_id"));
    }

    /**
     * Replaces the whole set, so flags() with no arguments turns every flag off.
     */
    private void flags(Integer... flags) {
        ((AbTestManager) graph.abTestManagerProvider.get()).enabledFlags.clear();
        Collections.addAll(((AbTestManager) graph.abTestManagerProvider.get()).enabledFlags, flags);
    }

    @Test
    public void theOptionChoosesTheFirstScreenAndItsParams() {
        // With SMS_OTP as the first option the phone intro is shown; TreeMap sorts the params so
        // the string compares the same whatever the map's order.
        open(10, "SMS_OTP", null, "SELFIE", null);
        assertEquals("novipay_p_verify_phone_intro", activity.bloksRenderer.screenName);
        assertEquals("{logging_disabled=true, multiple_step_up_choices=1, step_up_action_id=A1, step_up_entry_point=LIMITATION}",
                new java.util.TreeMap(activity.bloksRenderer.screenParams).toString());
        // A first option of SELFIE leads to the selfie education screen; the other types only have
        // to open a screen with the novipay_p_ prefix.
        assertEquals("novipay_p_capture_video_selfie_education", open(12, "SELFIE", "DOCUMENT_UPLOAD").bloksRenderer.screenName);
        for (String type : new String[]{"KYC", "REKYC", "PASSWORD_CHANGE"}) {
            assertTrue(open(12, type, null).bloksRenderer.screenName.startsWith("novipay_p_"));
        }
    }

    @Test
    public void aLimitationsStepUpIsHandedToTheScreen() {
        // Starts the step-up through the handler from a plain activity and feeds the intent it
        // launches into a new step-up activity, which must show the phone intro, put SU-9 into the
        // state as its action id and keep origin 12.
        X.StepUp limitation = new X.StepUp("SU-9");
        limitation.challenges.add(new X.StepUpChallenge("SMS_OTP", null));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new X.StepUpHandler(host).start(limitation, 12);
        activity = Robolectric.buildActivity(NoviPayStepUpBloksActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("novipay_p_verify_phone_intro SU-9", activity.bloksRenderer.screenName + " " + state.stepUp.actionId);
        assertEquals(12, activity.originAction);
    }

    @Test
    public void anUnknownOptionFailsAndTextInputGoesToItsScreen() {
        // With no flags TEXT_INPUT is not handled: the activity finishes and the state result is
        // FAIL.
        flags();
        open(12, "TEXT_INPUT", null);
        assertTrue(activity.isFinishing());
        assertEquals("FAIL", state.result);
        // With flag 989 on, the same option starts the text input screen, passing origin 12, and
        // this activity finishes.
        flags(989);
        open(12, "TEXT_INPUT", null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoviTextInputStepUpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12, next.getIntExtra("step_up_origin_action", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aVideoSelfieChallengeIsStartedAndCaptured() {
        open(12, "SELFIE", "MANUAL_REVIEW__SELFIE_ALTERNATIVE");
        // The start action answers on_success, and the challenge it creates carries the step-up's
        // unique metadata.
        BloksRenderer.Result started = fire("start_video_selfie_step_up");
        assertEquals("on_success", started.answer);
        PaymentBackend.Challenge challenge = challenge(started.params);
        assertEquals(state.stepUp.metadata, challenge.metadata);

        // The capture command starts the capture screen for a result with the challenge id, its
        // directions, disable_face_rec "false" and the step-up itself; a RESULT_OK back finishes
        // this activity.
        command("", "case", "capture_video_selfie_step_up");
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(NoviCaptureVideoSelfieActivity.class.getName(), capture.getComponent().getClassName());
        assertEquals(challenge.id, capture.getStringExtra("video_selfie_challenge_id"));
        assertEquals(challenge.headDirections, capture.getStringArrayListExtra("video_selfie_head_directions"));
        assertEquals("false", capture.getStringExtra("disable_face_rec"));
        assertEquals("A1", ((StepUp) capture.getParcelableExtra("step_up")).actionId);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSelfieAlternativesAskForAReviewOrADocument() {
        open(12, "SELFIE", "MANUAL_REVIEW__SELFIE_ALTERNATIVE");
        PaymentBackend.Challenge selfie = challenge(fire("start_video_selfie_step_up").params);
        // With a manual review alternative the fallback marks both the result and the challenge
        // PENDING_REVIEW and appends the user to manualReviews; asking for a document upload then
        // fails.
        BloksRenderer.Result review = fire("perform_selfie_alternative_step_up");
        assertEquals("PENDING_REVIEW", review.params.get("video_selfie_alternative_step_up_status"));
        assertEquals("PENDING_REVIEW", selfie.status);
        assertEquals(me, backend.manualReviews.get(backend.manualReviews.size() - 1));
        assertEquals("on_failure", fire("perform_selfie_alternative_doc_upload_step_up").answer);

        // With DOCUMENT_UPLOAD as the alternative the fallback asks for a document instead, the
        // upload action succeeds, and the new activity it starts opens on the document upload
        // intro.
        open(12, "SELFIE", "DOCUMENT_UPLOAD");
        assertEquals("video_selfie_alternative_request_doc_upload",
                fire("perform_selfie_alternative_step_up").params.get("video_selfie_alternative_step_up_status"));
        assertEquals("on_success", fire("perform_selfie_alternative_doc_upload_step_up").answer);
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals("novipay_p_doc_upload_intro", Robolectric.buildActivity(NoviPayStepUpBloksActivity.class, again).setup().get().bloksRenderer.screenName);
    }

    @Test
    public void anSmsCodeIsSentAndItsAnswerPassesTheStepUp() {
        open(12, "SMS_OTP", null);
        BloksRenderer.Result started = fire("start_sms_otp_step_up");
        // The number is the part of the user id before '@'; the masked form keeps only its last
        // four digits after "+•••".
        String number = me.substring(0, me.indexOf('@'));
        assertEquals("+\u2022\u2022\u2022" + number.substring(number.length() - 4), started.params.get("phone_number"));
        List<String> sms = backend.smsOutbox.get(me);
        // The code is the newest SMS to this user with every non-digit stripped.
        String code = sms.get(sms.size() - 1).replaceAll("\\D", "");
        String challengeId = (String) started.params.get("challenge_id");

        // A code other than the real one is refused with error 2901, and the state result stays
        // null so the step-up can still be retried.
        BloksRenderer.Result wrong = fire("answer_sms_otp_step_up", "sms_otp_code", "000 000".equals(code) ? "111 111" : "000 000", "challenge_id", challengeId);
        assertEquals("on_failure 2901", wrong.answer + " " + wrong.params.get("error_code"));
        assertNull(state.result);
        // The right digits are sent with a space after the third, for example "123456" as "123
        // 456"; the challenge and the state then both become SUCCESS.
        BloksRenderer.Result right = fire("answer_sms_otp_step_up", "sms_otp_code", code.substring(0, 3) + " " + code.substring(3), "challenge_id", challengeId);
        assertEquals("on_success", right.answer);
        assertEquals("SUCCESS", backend.challenges.get(challengeId).status);
        assertEquals("SUCCESS", state.result);
    }

    @Test
    public void aPasswordChangeAndAReKycPassTheirStepUps() throws IOException {
        open(12, "PASSWORD_CHANGE", null);
        String id = (String) fire("start_password_change_step_up").params.get("challenge_id");
        // "short" is refused with error 2904; the accepted password is stored in the backend
        // profile and the challenge passes.
        assertEquals("2904", fire("answer_password_change_step_up", "password", "short").params.get("error_code"));
        assertEquals("on_success", fire("answer_password_change_step_up", "password", "long enough 1").answer);
        assertEquals("long enough 1", backend.profile(me).password);
        assertEquals("SUCCESS", backend.challenges.get(id).status);

        open(12, "REKYC", null);
        id = (String) fire("start_rekyc_step_up").params.get("challenge_id");
        // A submit whose image file does not exist fails; once image() has written front.jpg the
        // upload reports side FRONT and SUCCESS.
        assertEquals("on_failure", fire("rekyc_submit_document", "image_name", "none.jpg").answer);
        image("front.jpg");
        BloksRenderer.Result uploaded = fire("rekyc_submit_document", "image_name", "front.jpg", "side", "FRONT");
        assertEquals("FRONT SUCCESS", uploaded.params.get("side") + " " + uploaded.params.get("step_up_status"));
        assertEquals("SUCCESS", backend.challenges.get(id).status);
    }

    /**
     * Writes a three-byte file under kyc_images in the app's files directory, the place the submit
     * actions are expected to read image_name from; mkdirs comes first because FileOutputStream
     * does not create directories.
     */
    private static void image(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "kyc_images/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
    }

    @Test
    public void documentsAreListedAndUploadedOnePerList() throws IOException {
        open(12, "DOCUMENT_UPLOAD", null);
        // A first call without a list number starts the challenge; the n, t and r names tell the
        // renderer which keys to use in the JSON it returns.
        BloksRenderer.Result started = fire("doc_upload_get_next_document_list", "document_key_name", "n", "document_key_type", "t", "document_key_rank", "r");
        String id = (String) started.params.get("challenge_id");
        // List number 1 returns document 2 of 2, the proof of address, keyed with the names given
        // above.
        BloksRenderer.Result list = fire("doc_upload_get_next_document_list", "document_key_name", "n", "document_key_type", "t",
                "document_key_rank", "r", "document_list_number", "1");
        assertEquals("2 2", list.params.get("curr_document_number") + " " + list.params.get("total_document_number"));
        assertEquals("[{\"n\":\"Proof of address\",\"t\":\"PROOF_OF_ADDRESS\",\"r\":1}]", list.params.get("document_list"));

        image("passport.jpg");
        // The first submit leaves the step-up PENDING; the second completes it, and the challenge
        // passes with two documents kept on the activity.
        assertEquals("PENDING", fire("doc_upload_submit_document", "document_key_type", "PASSPORT", "image_name", "passport.jpg").params.get("step_up_status"));
        assertEquals("SUCCESS", fire("doc_upload_submit_document", "document_key_type", "PROOF_OF_ADDRESS", "image_name", "passport.jpg").params.get("step_up_status"));
        assertEquals("SUCCESS", backend.challenges.get(id).status);
        assertEquals(2, activity.uploadedDocuments.size());
    }

    @Test
    public void kycStepsAreServedFromTheStateAndAnsweredOnTheServer() throws IOException {
        // Flag 714 on and origin 23: the identity content screen opens, and asking for onboarding
        // success params before any data answers on_failure_handled_natively.
        flags(714);
        open(23, "KYC", null);
        assertEquals("novipay_p_identity_content", activity.bloksRenderer.screenName);
        assertEquals("on_failure_handled_natively", fire("get_onboarding_success_params").answer);
        assertEquals("on_success", fire("start_kyc_step_ups").answer);
        assertTrue(fire("get_identity_content").params.get("title").toString().contains("Verify your identity"));
        Map field = (Map) ((List) fire("get_kyc_step_challenge").params.get("fields")).get(0);
        assertEquals("DOB MX", field.get("0-question") + " " + field.get("0-country"));
        // No birth date has been saved yet, so saved_dob evaluates to an empty string.
        assertEquals("", command("", "case", "saved_dob"));

        // A date ten years back is refused yet still kept, so saved_dob returns it; the 1990 date
        // is accepted.
        String young = java.time.LocalDate.now().minusYears(10).toString();
        assertEquals("on_failure_handled_natively", fire("save_date_of_birth", "date_of_birth", young).answer);
        assertEquals(young, command("", "case", "saved_dob"));
        assertEquals("on_success", fire("save_date_of_birth", "date_of_birth", "1990-05-17").answer);
        assertEquals("on_success", fire("save_name", "first", "Ana", "last", "Ruiz").answer);
        Map address = fire("get_address_fields").params;
        // The address fields come back indexed 1 to 4, typed line1, line2, city and zip.
        assertEquals("line1 line2 city zip", address.get("1-type") + " " + address.get("2-type") + " " + address.get("3-type") + " " + address.get("4-type"));
        fire("save_address", "line1", "Av. Juarez 10", "city", "CDMX", "zip", "01000");
        fire("save_nationality_birth_info", "nationality", "MX", "birth_city", "Puebla", "birth_country", "MX");
        image("id.jpg");
        // The upload returns a handle that save_document takes; the backend then holds each answer
        // under its question key, and the check passes.
        String handle = (String) fire("upload_kyc_image", "image_name", "id.jpg").params.get("doc_handle");
        assertEquals("PASSED", fire("save_document", "doc_handle", handle).params.get("kyc_status"));
        Map<String, String> known = backend.kycAnswers.get(me);
        assertEquals("1990-05-17 Ana Ruiz 01000 MX", known.get("DOB") + " " + known.get("NAME__FIRST_NAME") + " " + known.get("NAME__LAST_NAME")
                + " " + known.get("ADDRESS__ZIP") + " " + known.get("PLACE_OF_BIRTH__COUNTRY"));
        // Once the answers are in, the success params carry the full name, first and last name
        // joined by a space.
        assertEquals("Ana Ruiz", fire("get_onboarding_success_params").params.get("full_name"));
    }

    @Test
    public void kycActionsNeedTheirFlag() {
        // With every flag off the KYC start still fires; the results are cleared after it so that
        // the null last() results below show the later actions were ignored.
        flags();
        open(23, "KYC", null);
        fire("start_kyc_step_ups");
        activity.bloksRenderer.results.clear();
        assertNull(fire("save_date_of_birth", "date_of_birth", "1990-05-17"));
        assertNull(fire("get_address_fields"));
        assertEquals("", command("", "case", "saved_dob"));
    }

    @Test
    public void anotherMethodTheWelcomeScreenAndBack() {
        open(12, "SMS_OTP", null, "SELFIE", null);
        // Trying another method moves the step-up to its second option and starts a new activity,
        // which opens on the selfie education screen.
        command("", "case", "try_another_method");
        assertEquals(1, state.stepUp.currentIndex);
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals("novipay_p_capture_video_selfie_education", Robolectric.buildActivity(NoviPayStepUpBloksActivity.class, again).setup().get().bloksRenderer.screenName);
        // The command returns epoch milliseconds as a string, and its year must be the current
        // year minus 18.
        String maxDob = command("18", "case", "calculate_max_dob_date");
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(maxDob));
        assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 18, calendar.get(java.util.Calendar.YEAR));

        // The welcome-screen action records a flag in the payment_prefs preferences, and back
        // finishes the activity with the state result CANCELED.
        assertEquals("on_success", fire("notify_welcome_screen_shown").answer);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("payment_prefs", 0).getBoolean("novi_welcome_screen_shown", false));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals("CANCELED", state.result);
    }
}
