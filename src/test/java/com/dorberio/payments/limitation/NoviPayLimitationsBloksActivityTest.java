/*
 * Robolectric tests of the account-limitation Bloks screen, each built by limited(). That helper
 * signs a user in, adds restriction names to the backend profile, asks the backend for the
 * limitation over a protocol iq, and hands the parsed node to the app's limitation source before
 * it launches the screen with an origin code. The tests fire renderer actions and check the
 * answers, the intents started, the last logged payment event and when the screen finishes. The
 * step-up tests follow the started intent into the step-up screen, where finishing the challenge
 * clears the restrictions and closes the limitation screen.
 */
package com.dorberio.payments.limitation;

import static com.dorberio.payments.BloksTestSupport.answer;
import static com.dorberio.payments.BloksTestSupport.fire;
import static com.dorberio.payments.BloksTestSupport.param;
import static com.dorberio.payments.BloksTestSupport.nextStarted;
import static com.dorberio.payments.PaymentsTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorberio.payments.PaymentsTestSupport;
import com.dorberio.payments.ui.NoviPayHubActivity;
import com.dorberio.payments.ui.stepup.NoviPayStepUpBloksActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import X.AbTestManager;
import X.AppGraph;
import X.LimitationInfoSource;
import X.LimitationParser;
import X.LoginCoordinator;
import X.LoginNodeParser;
import X.NoviBankAccountProfile;
import X.PaymentEvent;
import X.PaymentProtocolParser;
import X.ProtocolAttribute;
import X.ProtocolNode;
import X.StepUp;
import backend.PaymentBackend;
import bloks.BloksRenderer.Result;

@RunWith(RobolectricTestRunner.class)
public class NoviPayLimitationsBloksActivityTest {
    private String user;
    /**
     * Kept so a test can pause and resume the screen after limited() returns; each limited() call
     * replaces both this and user.
     */
    private ActivityController<NoviPayLimitationsBloksActivity> controller;

    /** A signed-in account the backend limits; the app knows the limitation as the backend reports it. */
    private NoviPayLimitationsBloksActivity limited(int origin, String... restrictions) {
        user = PaymentsTestSupport.signIn("5.00");
        java.util.Collections.addAll(PaymentBackend.get().profile(user).restrictions, restrictions);
        // The login coordinator gets an active account whose profile uses USD for both currencies,
        // with an empty callback.
        AppGraph graph = AppGraph.get(RuntimeEnvironment.getApplication());
        ((LoginCoordinator) graph.loginCoordinatorProvider.get()).setAccount(() -> { },
                new LoginNodeParser("a", "ACTIVE", new NoviBankAccountProfile(PaymentsTestSupport.USD, PaymentsTestSupport.USD)));
        // Built by hand as an iq of type get with id 1, wrapping an account node whose action is
        // novi-get-limitation.
        ProtocolNode request = new ProtocolNode("account", new ProtocolAttribute[]{new ProtocolAttribute("action", "novi-get-limitation")}, null);
        ProtocolNode reply = PaymentBackend.get().handle(user, new ProtocolNode("iq", new ProtocolAttribute[]{new ProtocolAttribute("id", "1"),
                new ProtocolAttribute("type", "get")}, new ProtocolNode[]{request}));
        // The limitation is read from the reply's first child; when it is missing (no
        // restrictions), the source is set to null.
        ProtocolNode limitation = reply.children.get(0).getChild("limitation");
        ((LimitationInfoSource) graph.limitationInfoSourceProvider.get())
                .setLimitation(limitation == null ? null : LimitationParser.parse(new PaymentProtocolParser(), limitation));
        // Origin codes used here: with 1, back starts the hub; with 2, back logs BACK_CLICK and
        // finishes; with 6, the type reads ACCT_RESTRICTION where origin 2 gives the type from the
        // restriction.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoviPayLimitationsBloksActivity.class).putExtra("limitation_origin", origin);
        controller = Robolectric.buildActivity(NoviPayLimitationsBloksActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    private PaymentEvent lastEvent(NoviPayLimitationsBloksActivity screen) {
        // Events are appended in order, so the last is the latest action's; an empty log throws.
        return (PaymentEvent) screen.eventLogger.events.get(screen.eventLogger.events.size() - 1);
    }

    @Test
    public void screenGetsTheLimitationAndItsActions() {
        NoviPayLimitationsBloksActivity screen = limited(2, "WRITE_DISABLED");
        // Every info param is a string: the applied flag is "true", and the body text carries the
        // raw restriction name.
        Result info = fire(screen, "get_limitation_info");
        assertEquals("true", info.params.get("account_limitation_applied"));
        assertEquals("VERIFY", info.params.get("primary_cta"));
        assertEquals("LEARN MORE", info.params.get("secondary_cta"));
        assertEquals("Your account is limited", info.params.get("title_text"));
        assertTrue(((String) info.params.get("body_text")).contains("WRITE_DISABLED"));
        // Fetching the info logs ACCT_RESTRICTION_VPV, tagged with WRITE_LIMITATION for
        // WRITE_DISABLED.
        assertEquals("WRITE_LIMITATION", lastEvent(screen).limitationType);
        assertEquals("ACCT_RESTRICTION_VPV", lastEvent(screen).eventName);
    }

    @Test
    public void actionsStartTheStepUpOrOpenTheLink() {
        NoviPayLimitationsBloksActivity screen = limited(2, "READ_DISABLED");
        // The primary action answers on_success and starts the step-up screen with a serialized
        // StepUp whose first challenge is KYC and whose origin action is 12.
        assertEquals("on_success", answer(screen, "trigger_limitation_primary_cta"));
        Intent stepUp = nextStarted(screen);
        assertEquals("com.dorberio.payments.ui.stepup.NoviPayStepUpBloksActivity", stepUp.getComponent().getClassName());
        assertEquals("KYC", ((StepUp) stepUp.getSerializableExtra("step_up")).challenges.get(0).type);
        assertEquals(12, stepUp.getIntExtra("step_up_origin_action", 0));
        assertEquals("STEP_UP_KYC", lastEvent(screen).stepUpTypes);
        // The secondary action starts an intent whose data is the help URL, and logs
        // HELP_LINK_CLICK with the type.
        fire(screen, "trigger_limitation_secondary_cta");
        assertEquals("https://help.example/limits", nextStarted(screen).getDataString());
        assertEquals("HELP_LINK_CLICK", lastEvent(screen).eventName);
        assertEquals("READ_LIMITATION", lastEvent(screen).limitationType);
        // Without a uri param the body link answers on_failure; with one it answers on_success.
        assertEquals("on_failure", answer(screen, "trigger_limitation_body_uri"));
        assertEquals("on_success", answer(screen, "trigger_limitation_body_uri", "uri", "https://terms.example/"));
    }

    @Test
    public void aLinkNoAppOpensOrAMissingActionAnswersFailureOnce() {
        NoviPayLimitationsBloksActivity screen = limited(2, "READ_DISABLED");
        // checkActivities(true) makes Robolectric throw when no activity resolves an intent, so
        // both links now answer on_failure.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals("on_failure", answer(screen, "trigger_limitation_secondary_cta"));
        assertEquals("on_failure", answer(screen, "trigger_limitation_body_uri", "uri", "https://terms.example/"));
        ((LimitationInfoSource) AppGraph.get(screen).limitationInfoSourceProvider.get()).getLimitation().actions.remove(1);
        int before = screen.bloksRenderer.results.size();
        assertEquals("on_failure", answer(screen, "trigger_limitation_secondary_cta"));
        assertEquals(before + 1, screen.bloksRenderer.results.size());
    }

    @Test
    public void screenClosesOnceTheLimitationIsLifted() throws InterruptedException {
        NoviPayLimitationsBloksActivity screen = limited(2, "WITHDRAW_DISABLED");
        assertEquals("WITHDRAW_LIMITATION", screen.getLimitationType());
        // The restrictions are cleared between pause and resume, so the resumed screen finds them
        // gone. The loop sleeps and idles for up to 200 rounds of 10 ms, because finishing is not
        // expected after a single idle.
        controller.pause();
        PaymentBackend.get().profile(user).restrictions.clear();
        controller.resume();
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(screen.isFinishing());
    }

    /** VERIFY on the limitation: the step-up screen it starts. */
    private NoviPayStepUpBloksActivity verify(NoviPayLimitationsBloksActivity screen) {
        ((AbTestManager) AppGraph.get(screen).abTestManagerProvider.get()).enabledFlags.add(714);
        fire(screen, "trigger_limitation_primary_cta");
        NoviPayStepUpBloksActivity stepUp = Robolectric.buildActivity(NoviPayStepUpBloksActivity.class, nextStarted(screen)).setup().get();
        idle();
        return stepUp;
    }

    /**
     * Writes a three-byte file under kyc_images in the app's files dir, making the folder first,
     * and returns only the name, which the upload actions take as image_name.
     */
    private static String image(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "kyc_images/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return name;
    }

    @Test
    public void aPassedKycStepUpLiftsTheLimitationAndClosesIt() throws IOException {
        // With origin 6 the type reads ACCT_RESTRICTION. The screen stays open through the four
        // profile saves and closes only once the document is saved with status PASSED, which also
        // empties the backend restrictions.
        NoviPayLimitationsBloksActivity screen = limited(6, "WRITE_DISABLED");
        assertEquals("ACCT_RESTRICTION", screen.getLimitationType());
        NoviPayStepUpBloksActivity kyc = verify(screen);
        assertEquals("on_success", answer(kyc, "start_kyc_step_ups"));
        fire(kyc, "save_date_of_birth", "date_of_birth", "1990-05-17");
        fire(kyc, "save_name", "first", "Ana", "last", "Ruiz");
        fire(kyc, "save_address", "line1", "Av. Juarez 10", "city", "CDMX", "zip", "01000");
        fire(kyc, "save_nationality_birth_info", "nationality", "MX", "birth_city", "Puebla", "birth_country", "MX");
        assertFalse(screen.isFinishing());
        // The upload's doc_handle is what save_document takes to finish the KYC.
        String handle = param(kyc, "doc_handle", "upload_kyc_image", "image_name", image("id.jpg"));
        assertEquals("PASSED", param(kyc, "kyc_status", "save_document", "doc_handle", handle));
        assertTrue(screen.isFinishing());
        assertTrue(PaymentBackend.get().profile(user).restrictions.isEmpty());
    }

    @Test
    public void documentAndSelfieStepUpsKeepWhatTheLimitationGives() throws IOException {
        NoviPayLimitationsBloksActivity screen = limited(2, "DOCUMENTS_REQUIRED");
        NoviPayStepUpBloksActivity upload = verify(screen);
        // For DOCUMENTS_REQUIRED the step-up opens on the doc upload intro with the entry point
        // LIMITATION.
        assertEquals("novipay_p_doc_upload_intro LIMITATION", upload.bloksRenderer.screenName + " " + upload.bloksRenderer.screenParams.get("step_up_entry_point"));
        fire(upload, "doc_upload_get_next_document_list", "document_key_name", "n", "document_key_type", "t", "document_key_rank", "r");
        // The first document leaves the step-up PENDING. The second reuses the p.jpg already
        // written and answers SUCCESS, which closes the limitation screen.
        assertEquals("PENDING", param(upload, "step_up_status", "doc_upload_submit_document", "document_key_type", "PASSPORT", "image_name", image("p.jpg")));
        assertEquals("SUCCESS", param(upload, "step_up_status", "doc_upload_submit_document", "document_key_type", "PROOF_OF_ADDRESS", "image_name", "p.jpg"));
        assertTrue(screen.isFinishing());
        assertTrue(PaymentBackend.get().profile(user).restrictions.isEmpty());

        // A second limited() signs in another user and replaces user and controller; for
        // SELFIE_REQUIRED the selfie alternative answers
        // video_selfie_alternative_request_doc_upload.
        NoviPayStepUpBloksActivity selfie = verify(limited(2, "SELFIE_REQUIRED"));
        assertEquals("video_selfie_alternative_request_doc_upload",
                param(selfie, "video_selfie_alternative_step_up_status", "perform_selfie_alternative_step_up"));
    }

    @Test
    public void backFromLoginGoesToTheHub() {
        NoviPayLimitationsBloksActivity screen = limited(1, "WRITE_DISABLED");
        screen.onBackPressed();
        assertEquals(NoviPayHubActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        NoviPayLimitationsBloksActivity fromHub = limited(2, "WRITE_DISABLED");
        fromHub.onBackPressed();
        assertEquals("BACK_CLICK", lastEvent(fromHub).eventName);
        assertTrue(fromHub.isFinishing());
        // With no restrictions the info reports "false" and the primary action answers on_failure.
        NoviPayLimitationsBloksActivity none = limited(2);
        assertEquals("false", param(none, "account_limitation_applied", "get_limitation_info"));
        assertEquals("on_failure", answer(none, "trigger_limitation_primary_cta"));
    }
}
