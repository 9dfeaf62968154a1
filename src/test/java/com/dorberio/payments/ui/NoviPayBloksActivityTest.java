/*
 * Drives the payments activity under Robolectric by firing its named actions and commands with
 * key/value arguments, then checks the answers, output params, the PaymentBackend profile and the
 * intents it starts. Most tests begin with signUp, which verifies a phone, creates an account and
 * leaves the shared user field set for later profile lookups; the others call phoneUser directly
 * and start a screen by name. Step-up tests register a callback on the waiting screen, build the
 * step-up activity from the intent that screen started, and then read the waiting screen's last
 * renderer result. Numbered flags are switched on through the AbTestManager from the app graph
 * before the command whose answer they change.
 */
package com.dorberio.payments.ui;

import static com.dorberio.payments.BloksTestSupport.answer;
import static com.dorberio.payments.BloksTestSupport.command;
import static com.dorberio.payments.BloksTestSupport.fire;
import static com.dorberio.payments.BloksTestSupport.nextStarted;
import static com.dorberio.payments.BloksTestSupport.param;
import static com.dorberio.payments.BloksTestSupport.phoneUser;
import static com.dorberio.payments.BloksTestSupport.profile;
import static com.dorberio.payments.BloksTestSupport.start;
import static com.dorberio.payments.PaymentsTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.dorberio.Conversation;
import com.dorberio.authentication.FingerprintBottomSheet;
import com.dorberio.payments.ui.stepup.NoviPayStepUpBloksActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.HashMap;

import X.AbTestManager;
import X.AnalyticsEvent;
import X.AppGraph;
import X.BloksHandlerRegistry;
import backend.PaymentBackend;
import biometric.BiometricSensor;
import bloks.BloksRenderer.Result;

@RunWith(RobolectricTestRunner.class)
public class NoviPayBloksActivityTest {
    /**
     * Phone user of the current test; profile(user) reads that user's backend record, so tests
     * that call phoneUser() without storing the result cannot use profile().
     */
    private String user;

    /**
     * Signs up a new phone user with the given password and returns the same screen, which the
     * calling test keeps using for later actions.
     */
    private NoviPayBloksActivity signUp(String password) {
        user = phoneUser();
        NoviPayBloksActivity screen = start(NoviPayBloksActivity.class, "novipay_p_create_account");
        assertEquals("on_success", answer(screen, "start_phone_verification"));
        PaymentBackend.Profile profile = profile(user);
        // The refused attempt with code "x" shows the OTP is really checked, and the real code
        // from the backend profile is still accepted after it.
        assertEquals("on_failure", answer(screen, "complete_phone_verification", "sms_otp_id", profile.otpId, "sms_otp_code", "x"));
        Result verified = fire(screen, "complete_phone_verification", "sms_otp_id", profile.otpId, "sms_otp_code", profile.otpCode);
        // create_account needs the phone_verification_token output by the verification step
        // together with the password.
        Result created = fire(screen, "create_account", "password_input", password, "phone_verification_token",
                verified.params.get("phone_verification_token"));
        assertEquals("on_success", created.answer);
        return screen;
    }

    @Test
    public void createAccountVerifiesThePhoneAndSignsIn() {
        NoviPayBloksActivity screen = signUp("secret-1");
        assertEquals("secret-1", profile(user).password);
        assertTrue(PaymentBackend.get().accounts.containsKey(user));
        // Creating the account also activates the login and sets RESULT_OK on the screen.
        assertTrue(screen.loginCoordinator.isAccountActive());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The assessment answers error_code 400 while the profile lacks KYC fields; filling these
        // five keys turns the decision to APPROVED.
        assertEquals("400", param(screen, "error_code", "get_assessment_decision"));
        for (String field : new String[]{"country", "name.first-name", "dob", "address.line_one", "document"}) {
            profile(user).fields.put(field, "x");
        }
        assertEquals("APPROVED", param(screen, "decision", "get_assessment_decision"));
        // Success params give the limit as a formatted string, 1,000.00, in USD.
        assertEquals("USD", param(screen, "currency_code", "get_onboarding_success_params"));
        assertEquals("1,000.00", param(screen, "daily_limit", "get_onboarding_success_params"));
    }

    @Test
    public void countryLookupsAnswerFromTheOnboardingConfig() {
        phoneUser();
        NoviPayBloksActivity screen = start(NoviPayBloksActivity.class, "novipay_p_country");
        Result address = fire(screen, "get_address_fields", "country_code_alpha2", "US");
        assertTrue(((String) address.params.get("state")).contains("California"));
        assertTrue(param(screen, "first", "get_name_fields", "country_code_alpha2", "US").contains("first name"));
        assertTrue(param(screen, "picture_id_text", "get_config_picture_id_text", "country_code_alpha2", "US").contains("United States"));
        // US subdivisions come back as JSON text in which NY is marked with supported "0".
        String subdivisions = (String) param(screen, "subdivisions", "get_country_subdivisions", "country_code_alpha2", "US");
        assertTrue(subdivisions.contains("\"code\":\"NY\",\"supported\":\"0\""));
        // country_key_name and country_key_iso choose the JSON keys of each entry, so passing n
        // and c gives entries like {"n":"Guatemala","c":"GT"}.
        assertTrue(param(screen, "country_list", "get_supported_country_list", "country_key_name", "n", "country_key_iso", "c")
                .contains("{\"n\":\"Guatemala\",\"c\":\"GT\"}"));
        assertTrue(param(screen, "country_list", "get_app_country_list", "country_key_name", "n", "country_key_iso", "c").contains("\"FR\""));
        // A length of 36 characters matches the canonical UUID string form.
        assertEquals(36, param(screen, "client_request_id", "get_request_uuid").length());
        // An unknown code such as ZZ answers on_failure with error_code 404 rather than empty
        // fields.
        Result unsupported = fire(screen, "get_address_fields", "country_code_alpha2", "ZZ");
        assertEquals("on_failure", unsupported.answer);
        assertEquals("404", unsupported.params.get("error_code"));
    }

    @Test
    public void onboardingAnswersAreSavedOnTheBackendAndReadBack() throws Exception {
        user = phoneUser();
        NoviPayBloksActivity screen = start(NoviPayBloksActivity.class, "novipay_p_onboarding");
        // A new user starts at the COUNTRY step; once every form below is saved, the step becomes
        // SUBMIT.
        assertEquals("COUNTRY", param(screen, "next-step", "fetch_form_based_onboarding"));
        Result country = fire(screen, "save_country_of_residence", "country_code_alpha2", "US", "country_name", "United States", "subdivision_name", "California");
        // For US the photo-ID capture is not skipped ("0"), and the saved country and subdivision
        // support are read back through commands with a null argument.
        assertEquals("0", country.params.get("should_skip_capture_photo_id"));
        assertEquals("US", command(screen, "saved_country_code", null));
        assertEquals("1", command(screen, "is_saved_subdivision_supported", null));
        assertEquals("on_success", answer(screen, "save_name", "first", "Ana", "last", "Lima"));
        // Dates are month/day/year: 01/02/1990 is saved as 1990-01-02, while a 2020 birth date is
        // refused.
        assertEquals("on_failure", answer(screen, "save_date_of_birth", "date_of_birth", "01/01/2020"));
        assertEquals("on_success", answer(screen, "save_date_of_birth", "date_of_birth", "01/02/1990"));
        assertEquals("01/02/1990", command(screen, "saved_dob", null));
        assertEquals("on_success", answer(screen, "save_address", "line1", "1 Main St", "city", "Oakland", "state", "CA", "zip", "94601"));
        // upload_kyc_image reads the named file from documentStore, so the test creates its parent
        // folder and writes three bytes first; a name with no file, none.jpg, answers on_failure.
        File photo = screen.documentStore.getFile("id.jpg");
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The returned doc_handle is what save_document takes and what saved_id_handle gives back.
        String handle = (String) param(screen, "doc_handle", "upload_kyc_image", "image_name", "id.jpg");
        assertEquals("on_success", answer(screen, "save_document", "doc_handle", handle));
        assertEquals(handle, command(screen, "saved_id_handle", null));
        assertEquals("on_failure", answer(screen, "upload_kyc_image", "image_name", "none.jpg"));
        fire(screen, "save_citizenship", "country_code_alpha2", "GT");
        // Place of birth is stored as city and country joined by a comma and a space: Antigua, GT.
        fire(screen, "save_place_of_birth", "city", "Antigua", "country", "GT");
        HashMap<String, String> fields = profile(user).fields;
        assertEquals("Ana", fields.get("name.first-name"));
        assertEquals("1990-01-02", fields.get("dob"));
        assertEquals("US", fields.get("address.country_alpha2"));
        assertEquals("GT", fields.get("citizenship"));
        assertEquals("Antigua, GT", fields.get("place_of_birth"));
        assertEquals("SUBMIT", param(screen, "next-step", "fetch_form_based_onboarding"));
    }

    @Test
    public void loginAsksForTheNewTermsBeforeItCompletes() {
        signUp("secret-1");
        NoviPayBloksActivity login = start(NoviPayBloksActivity.class, "novipay_p_login_password");
        // A wrong password gives this error_code; the right one stops at on_retos_required until
        // terms version 2 is accepted.
        Result wrong = fire(login, "enter_password", "password_input", "nope");
        assertEquals("542720008", wrong.params.get("error_code"));
        assertEquals("on_retos_required", answer(login, "enter_password", "password_input", "secret-1"));
        Result tos = fire(login, "get_tos_content");
        assertEquals("2", tos.params.get("tos_version"));
        assertEquals("Terms of service", tos.params.get("tos_header_title_text"));
        assertEquals("Your wallet", tos.params.get("tos_sesction0_title_text"));
        // Only the version reported by get_tos_content, 2, is accepted; version 1 answers
        // on_failure and the profile then records 2.
        assertEquals("on_failure", answer(login, "accept_tos", "tos_version", "1"));
        assertEquals("on_success", answer(login, "accept_tos", "tos_version", "2"));
        assertEquals(2, profile(user).tosVersion);
        // Completing the held login succeeds once; a second call answers
        // on_failure_handled_natively.
        assertEquals("on_success", answer(login, "process_login_after_retos_accepted"));
        assertTrue(login.loginCoordinator.isAccountActive());
        assertEquals("on_failure_handled_natively", answer(login, "process_login_after_retos_accepted"));
    }

    @Test
    public void passwordIsCheckedChangedAndReset() {
        NoviPayBloksActivity screen = signUp("secret-1");
        // The current password must match; change_password then works on the same screen and
        // replaces it in the profile.
        assertEquals("on_failure", answer(screen, "verify_current_password", "password_input", "nope"));
        assertEquals("on_success", answer(screen, "verify_current_password", "password_input", "secret-1"));
        assertEquals("on_success", answer(screen, "change_password", "new_password", "secret-2"));
        assertEquals("secret-2", profile(user).password);
        // Recovery gives a token and a client secret, and reset_password needs both with the new
        // password.
        Result token = fire(screen, "get_password_recovery_token");
        assertEquals("on_success", fire(screen, "reset_password", "new_password", "secret-3", "password_recovery_token",
                token.params.get("password_recovery_token"), "password_recovery_client_secret", token.params.get("password_recovery_client_secret")).answer);
        assertEquals("secret-3", profile(user).password);
    }

    @Test
    public void fingerprintIsRegisteredThenLogsIn() {
        NoviPayBloksActivity screen = signUp("secret-1");
        fire(screen, "verify_current_password", "password_input", "secret-1");
        // Registration is asynchronous: the fire returns null and shows the fingerprint sheet, and
        // the answer only appears in bloksRenderer.last() after the sensor is touched and idle()
        // runs.
        assertNull(fire(screen, "start_fingerprint_registration"));
        assertTrue(screen.getSupportFragmentManager().getFragments().get(0) instanceof FingerprintBottomSheet);
        BiometricSensor.touch(true);
        idle();
        assertEquals("on_success", screen.bloksRenderer.last().answer);
        assertNotNull(profile(user).biometricKey);
        // The biometric manager from the app graph moves to state 1, and the last logged analytics
        // event has status SUCCESSFUL.
        assertEquals(1, ((BloksHandlerRegistry) AppGraph.get(screen).biometricManagerProvider.get()).getState());
        AnalyticsEvent status = screen.eventLogger.events.get(screen.eventLogger.events.size() - 1);
        assertEquals("SUCCESSFUL", status.status);
        // Biometric login follows the same touch-then-idle order: a successful touch still stops
        // at the terms step, and a cancel with code 13 answers on_failure.
        fire(screen, "biometric_login");
        BiometricSensor.touch(true);
        idle();
        assertEquals("on_retos_required", screen.bloksRenderer.last().answer);
        fire(screen, "biometric_login");
        BiometricSensor.cancel(13);
        idle();
        assertEquals("on_failure", screen.bloksRenderer.last().answer);
    }

    @Test
    public void bankAccountsAndCardsAreCheckedThenAdded() {
        NoviPayBloksActivity screen = signUp("secret-1");
        assertEquals("ACCOUNT_NUMBER", param(screen, "account_number", "get_bank_schema"));
        // Account numbers differing in the last digit answer on_invalid_form with a show-error
        // flag per field: 1 on the confirmation, 0 on the routing number.
        Result invalid = fire(screen, "add_bank", "account_number", "123456789", "confirm_account_number", "123456780", "routing_number", "021000021");
        assertEquals("on_invalid_form", invalid.answer);
        assertEquals("1", invalid.params.get("confirm_account_number-show-error"));
        assertEquals("0", invalid.params.get("routing_number-show-error"));
        Result bank = fire(screen, "add_bank", "account_number", "123456789", "confirm_account_number", "123456789", "routing_number", "021000021");
        // The masked number keeps the last four digits of 123456789 after two bullets, ••6789; the
        // returned credential id keys the new method in the profile.
        assertEquals("\u2022\u20226789", bank.params.get("bank_account_last_n"));
        assertEquals("bank", profile(user).methods.get(bank.params.get("added_bank_credential_id")).get("kind"));
        // Unknown resume ids fail differently: the bank one answers on_failure, the card one
        // on_failure_handled_natively.
        assertEquals("on_failure", answer(screen, "resume_add_bank", "resume_add_bank_id", "r1"));
        assertEquals("on_failure_handled_natively", answer(screen, "resume_add_card", "resume_add_card_id", "r2"));
        assertTrue(fire(screen, "get_card_schema").params.containsKey("card_number"));
        // A card number with spaces is accepted and stored with network VISA; changing its last
        // digit to 1 answers on_failure_handled_natively.
        Result card = fire(screen, "add_card", "card_number", "4242 4242 4242 4242", "cvv", "123", "expiry_date", "12/30");
        assertEquals("VISA", profile(user).methods.get(card.params.get("added_card_credential_id")).get("network"));
        assertEquals("on_failure_handled_natively", answer(screen, "add_card", "card_number", "4242 4242 4242 4241", "cvv", "123", "expiry_date", "12/30"));
    }

    /** The step-up screen the app started from the screen. */
    private static NoviPayStepUpBloksActivity stepUpFrom(NoviPayBloksActivity screen) {
        // Reads the screen's next started intent, which Robolectric removes from its queue, so
        // this must follow the fire that started the step-up and can be called once per start.
        return Robolectric.buildActivity(NoviPayStepUpBloksActivity.class, nextStarted(screen)).setup().get();
    }

    @Test
    public void aLoginHeldBackByAStepUpGoesOnWithTheNewPassword() {
        signUp("secret-1");
        // The PASSWORD_RESET_REQUIRED restriction makes a correct password answer on_step_up with
        // a login_attempt_id instead of signing in.
        profile(user).restrictions.add("PASSWORD_RESET_REQUIRED");
        NoviPayBloksActivity login = start(NoviPayBloksActivity.class, "novipay_p_login_password");
        Result held = fire(login, "enter_password", "password_input", "secret-1");
        assertEquals("on_step_up", held.answer);
        assertNotNull(held.params.get("login_attempt_id"));
        // The callback id registered here is where the step-up result is delivered; the step-up
        // then opens on the reset-password screen.
        fire(login, "pass_step_up_callback", "callback_identifier", "login-step-up");
        NoviPayStepUpBloksActivity stepUp = stepUpFrom(login);
        assertEquals("novipay_p_reset_password", stepUp.bloksRenderer.screenName);
        fire(stepUp, "start_password_change_step_up");
        // A new password reports pass_step_up_callback on_success to the waiting login screen and
        // drops its callback entry; the new password then reaches the terms step.
        assertEquals("on_success", answer(stepUp, "answer_password_change_step_up", "password", "secret-22"));
        assertEquals("pass_step_up_callback on_success", login.bloksRenderer.last().action + " " + login.bloksRenderer.last().answer);
        assertFalse(login.callbackRegistry.containsKey("login-step-up"));
        assertEquals("on_retos_required", answer(login, "enter_password", "password_input", "secret-22"));
    }

    @Test
    public void backOnTheFirstStepUpScreenCancelsItForTheScreenThatWaits() {
        NoviPayBloksActivity screen = signUp("secret-1");
        // With NEW_METHOD_REVIEW, add_bank gives no immediate result and the screen waits on the
        // bank-step-up callback.
        profile(user).restrictions.add("NEW_METHOD_REVIEW");
        assertNull(fire(screen, "add_bank", "account_number", "123456789", "confirm_account_number", "123456789", "routing_number", "021000021"));
        fire(screen, "pass_step_up_callback", "callback_identifier", "bank-step-up");
        ((AbTestManager) AppGraph.get(screen).abTestManagerProvider.get()).enabledFlags.add(714);
        // Flag 714 is switched on before this activity is built, and with it the step-up opens on
        // the verify-phone intro screen.
        NoviPayStepUpBloksActivity stepUp = stepUpFrom(screen);
        assertEquals("novipay_p_verify_phone_intro", stepUp.bloksRenderer.screenName);
        // Back on the first step-up screen sets the result to CANCELED and tells the waiting
        // screen pass_step_up_callback on_failure, removing its callback.
        stepUp.onBackPressed();
        assertEquals("CANCELED", stepUp.stepUpState.result);
        assertEquals("pass_step_up_callback on_failure", screen.bloksRenderer.last().action + " " + screen.bloksRenderer.last().answer);
        assertFalse(screen.callbackRegistry.containsKey("bank-step-up"));
    }

    @Test
    public void thirdPartyProviderIsLinkedWithASignedIntent() {
        NoviPayBloksActivity screen = signUp("secret-1");
        // Registers code-7 on the backend with a provider name and one scope; the unregistered
        // code-8 answers on_failure_handled_natively.
        PaymentBackend.get().tppCodes.put("code-7", new String[]{"Tienda", "PAYMENTS"});
        assertEquals("Tienda", param(screen, "tpp_name", "tpp_account_details", "tpp_access_code", "code-7"));
        assertEquals("on_failure_handled_natively", answer(screen, "tpp_account_details", "tpp_access_code", "code-8"));
        // Linking records the provider name on the profile under linked_tpp.
        assertEquals("on_success", answer(screen, "tpp_perform_account_link", "tpp_name", "Tienda", "tpp_access_code", "code-7", "tpp_scopes", "PAYMENTS"));
        assertEquals("Tienda", profile(user).fields.get("linked_tpp"));
    }

    @Test
    public void accountIsSignedOutAndClosed() {
        NoviPayBloksActivity screen = signUp("secret-1");
        // close_novi_account removes the backend account; after a second signUp replaces user,
        // perform_remove_account only clears the session, and closing then answers on_failure.
        assertEquals("on_success", answer(screen, "close_novi_account"));
        assertFalse(PaymentBackend.get().accounts.containsKey(user));
        screen = signUp("secret-1");
        assertEquals("on_success", answer(screen, "perform_remove_account"));
        assertNull(profile(user).session);
        assertEquals("on_failure", answer(screen, "close_novi_account"));
    }

    @Test
    public void commandsOpenTheScreensTheyName() {
        phoneUser();
        NoviPayBloksActivity screen = start(NoviPayBloksActivity.class, "novipay_p_settings");
        ShadowActivity shadow = shadowOf(screen);
        // Each command starts an activity; some are checked by extra or component, others by the
        // request code used for a result: 1004, 1005 and 1006.
        command(screen, "launch_add_payment_method", null);
        assertEquals("payment_settings", nextStarted(screen).getStringExtra("extra_funding_category"));
        command(screen, "novipay_launch_claimable_transaction_list", null);
        assertEquals(1004, shadow.getNextStartedActivityForResult().requestCode);
        command(screen, "novipay_create_claim", null, "novi_claims_transaction_id", "T9");
        assertEquals("T9", nextStarted(screen).getStringExtra("novi_claims_transaction_id"));
        command(screen, "launch_novi_care_chat", null);
        assertEquals(Conversation.class.getName(), nextStarted(screen).getComponent().getClassName());
        // The deeplink code put on this screen's intent is passed on inside screen_params of the
        // consent screen.
        screen.getIntent().putExtra("tpp_access_code_from_deeplink", "code-1");
        command(screen, "launch_tpp_consent_page", null);
        Intent consent = nextStarted(screen);
        assertEquals("novipay_p_tpp_account_link_consent", consent.getStringExtra("screen_name"));
        assertEquals("code-1", ((HashMap) consent.getSerializableExtra("screen_params")).get("tpp_access_code_from_deeplink"));
        // Without the location permission the check answers "0" and the store locator command
        // starts a permission request; after granting it, onRequestPermissionsResult with code
        // 1001 starts the locator with 1005 and records that the interstitial was shown.
        assertEquals("0", command(screen, "check_location_permission", null));
        command(screen, "launch_withdraw_cash_store_locator", null, "with_location_permission_check", "1");
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(screen).getAction());
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        screen.onRequestPermissionsResult(1001, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        assertEquals(1005, shadow.getNextStartedActivityForResult().requestCode);
        assertTrue(screen.preferencesStore.getPreferences().getBoolean("location_permission_interstitial_shown", false));
        command(screen, "launch_novi_shared_payment", null);
        assertEquals(1006, shadow.getNextStartedActivityForResult().requestCode);
        command(screen, "launch_novi_hub", null);
        assertEquals(NoviPayHubActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        // Opening the hub also finishes this screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void valueCommandsFollowTheirRules() {
        NoviPayBloksActivity screen = signUp("secret-1");
        Calendar eighteen = Calendar.getInstance();
        eighteen.add(Calendar.YEAR, -18);
        // Both sides are divided by 60000 to compare whole minutes, so the milliseconds between
        // the two clock reads do not matter; the argument 18 is the number of years subtracted.
        assertEquals(eighteen.getTimeInMillis() / 60000, Long.parseLong(command(screen, "calculate_max_dob_date", "18")) / 60000);
        // The number is the user text before @ with a leading +, wrapped in U+2066 and U+2069
        // directional isolate marks.
        assertEquals("\u2066+" + user.substring(0, user.indexOf('@')) + "\u2069", command(screen, "phone_number", null));
        assertEquals("on_success", answer(screen, "notify_welcome_screen_shown"));
        // pass_step_up_callback stores an entry in callbackRegistry under the given id, cb1.
        fire(screen, "pass_step_up_callback", "callback_identifier", "cb1");
        assertNotNull(screen.callbackRegistry.get("cb1"));
        // show_bio_prompt is 0 until flag 703 is on, then 1, and falls back to 0 after three
        // skip_biometrics commands.
        assertEquals("0", command(screen, "show_bio_prompt", null));
        ((AbTestManager) AppGraph.get(screen).abTestManagerProvider.get()).enabledFlags.add(703);
        assertEquals("1", command(screen, "show_bio_prompt", null));
        for (int i = 0; i < 3; i++) {
            command(screen, "skip_biometrics", null);
        }
        assertEquals("0", command(screen, "show_bio_prompt", null));
    }

    @Test
    public void childResultsDecideWhetherTheScreenStays() {
        phoneUser();
        NoviPayBloksActivity screen = start(NoviPayBloksActivity.class, "novipay_p_settings");
        // A request code the screen does not handle, 4242, leaves it open; 1005 with RESULT_OK
        // finishes it and passes RESULT_OK on.
        screen.onActivityResult(4242, Activity.RESULT_OK, null);
        assertFalse(screen.isFinishing());
        screen.onActivityResult(1005, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        NoviPayBloksActivity cardAdded = start(NoviPayBloksActivity.class, "novipay_p_card_added");
        // Back on the card-added screen also ends with RESULT_OK.
        cardAdded.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(cardAdded).getResultCode());
    }
}
