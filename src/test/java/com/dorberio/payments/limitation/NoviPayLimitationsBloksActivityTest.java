package com.dorberio.payments.limitation;

import static com.dorberio.payments.BloksTestSupport.answer;
import static com.dorberio.payments.BloksTestSupport.fire;
import static com.dorberio.payments.BloksTestSupport.param;
import static com.dorberio.payments.BloksTestSupport.nextStarted;
import static com.dorberio.payments.PaymentsTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorberio.payments.PaymentsTestSupport;
import com.dorberio.payments.ui.NoviPayHubActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
import X.StepUpHandler;
import backend.PaymentBackend;
import bloks.BloksRenderer.Result;

@RunWith(RobolectricTestRunner.class)
public class NoviPayLimitationsBloksActivityTest {
    private String user;
    private ActivityController<NoviPayLimitationsBloksActivity> controller;

    /** A signed-in account the backend limits; the app knows the limitation as the backend reports it. */
    private NoviPayLimitationsBloksActivity limited(int origin, String... restrictions) {
        user = PaymentsTestSupport.signIn("5.00");
        java.util.Collections.addAll(PaymentBackend.get().profile(user).restrictions, restrictions);
        AppGraph graph = AppGraph.get(RuntimeEnvironment.getApplication());
        ((LoginCoordinator) graph.loginCoordinatorProvider.get()).setAccount(() -> { },
                new LoginNodeParser("a", "ACTIVE", new NoviBankAccountProfile(PaymentsTestSupport.USD, PaymentsTestSupport.USD)));
        ProtocolNode request = new ProtocolNode("account", new ProtocolAttribute[]{new ProtocolAttribute("action", "novi-get-limitation")}, null);
        ProtocolNode reply = PaymentBackend.get().handle(user, new ProtocolNode("iq", new ProtocolAttribute[]{new ProtocolAttribute("id", "1"),
                new ProtocolAttribute("type", "get")}, new ProtocolNode[]{request}));
        ProtocolNode limitation = reply.children.get(0).getChild("limitation");
        ((LimitationInfoSource) graph.limitationInfoSourceProvider.get())
                .setLimitation(limitation == null ? null : LimitationParser.parse(new PaymentProtocolParser(), limitation));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoviPayLimitationsBloksActivity.class).putExtra("limitation_origin", origin);
        controller = Robolectric.buildActivity(NoviPayLimitationsBloksActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    private PaymentEvent lastEvent(NoviPayLimitationsBloksActivity screen) {
        return (PaymentEvent) screen.eventLogger.events.get(screen.eventLogger.events.size() - 1);
    }

    @Test
    public void screenGetsTheLimitationAndItsActions() {
        NoviPayLimitationsBloksActivity screen = limited(2, "WRITE_DISABLED");
        Result info = fire(screen, "get_limitation_info");
        assertEquals("true", info.params.get("account_limitation_applied"));
        assertEquals("VERIFY", info.params.get("primary_cta"));
        assertEquals("LEARN MORE", info.params.get("secondary_cta"));
        assertEquals("Your account is limited", info.params.get("title_text"));
        assertTrue(((String) info.params.get("body_text")).contains("WRITE_DISABLED"));
        assertEquals("WRITE_LIMITATION", lastEvent(screen).limitationType);
        assertEquals("ACCT_RESTRICTION_VPV", lastEvent(screen).eventName);
    }

    @Test
    public void actionsStartTheStepUpOrOpenTheLink() {
        NoviPayLimitationsBloksActivity screen = limited(2, "READ_DISABLED");
        assertEquals("on_success", answer(screen, "trigger_limitation_primary_cta"));
        Intent stepUp = nextStarted(screen);
        assertEquals("com.dorberio.payments.ui.stepup.NoviPayStepUpBloksActivity", stepUp.getComponent().getClassName());
        assertEquals("KYC", ((StepUp) stepUp.getSerializableExtra("step_up")).challenges.get(0).type);
        assertEquals(12, stepUp.getIntExtra("step_up_origin_action", 0));
        assertEquals("STEP_UP_KYC", lastEvent(screen).stepUpTypes);
        fire(screen, "trigger_limitation_secondary_cta");
        assertEquals("https://help.example/limits", nextStarted(screen).getDataString());
        assertEquals("HELP_LINK_CLICK", lastEvent(screen).eventName);
        assertEquals("READ_LIMITATION", lastEvent(screen).limitationType);
        assertEquals("on_failure", answer(screen, "trigger_limitation_body_uri"));
        assertEquals("on_success", answer(screen, "trigger_limitation_body_uri", "uri", "https://terms.example/"));
    }

    @Test
    public void screenClosesOnceTheLimitationIsLifted() throws InterruptedException {
        NoviPayLimitationsBloksActivity screen = limited(2, "WITHDRAW_DISABLED");
        assertEquals("WITHDRAW_LIMITATION", screen.getLimitationType());
        controller.pause();
        PaymentBackend.get().profile(user).restrictions.clear();
        controller.resume();
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(screen.isFinishing());
        NoviPayLimitationsBloksActivity passed = limited(6, "WRITE_DISABLED");
        assertEquals("ACCT_RESTRICTION", passed.getLimitationType());
        StepUpHandler.RESULTS.setValue("kyc-1");
        assertTrue(passed.isFinishing());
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
        NoviPayLimitationsBloksActivity none = limited(2);
        assertEquals("false", param(none, "account_limitation_applied", "get_limitation_info"));
        assertEquals("on_failure", answer(none, "trigger_limitation_primary_cta"));
    }
}
