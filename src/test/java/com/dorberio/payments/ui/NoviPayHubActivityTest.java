package com.dorberio.payments.ui;

import static com.dorberio.payments.BloksTestSupport.addCard;
import static com.dorberio.payments.BloksTestSupport.findText;
import static com.dorberio.payments.BloksTestSupport.tapText;
import static com.dorberio.payments.PaymentsTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.dorberio.R;
import com.dorberio.payments.PaymentsTestSupport;
import com.dorberio.payments.limitation.NoviPayLimitationsBloksActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import X.AppGraph;
import X.DebitCard;
import X.LimitationInfo;
import X.LimitationInfoSource;
import X.LoginNodeParser;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class NoviPayHubActivityTest {
    private NoviPayHubActivity hub(Intent intent) {
        NoviPayHubActivity hub = Robolectric.buildActivity(NoviPayHubActivity.class, intent).setup().get();
        idle();
        return hub;
    }

    private NoviPayHubActivity hubWithCard() {
        String user = PaymentsTestSupport.signIn("50.00");
        addCard(user, "card-1", "4242");
        return hub(new Intent(RuntimeEnvironment.getApplication(), NoviPayHubActivity.class));
    }

    @Test
    public void hubShowsTheBalanceAndPaymentMethodsFromTheBackend() {
        NoviPayHubActivity hub = hubWithCard();
        assertNotNull(findText(hub.getWindow().getDecorView(), "$50.00"));
        assertNotNull(findText(hub.getWindow().getDecorView(), "VISA •••• 4242"));
    }

    @Test
    public void addMoneyOpensTheDepositAmountEntryWithTheAccount() {
        NoviPayHubActivity hub = hubWithCard();
        hub.findViewById(R.id.novi_hub_add_money).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(NoviAmountEntryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("deposit", next.getStringExtra("amount_entry_type"));
        assertEquals("USD", ((LoginNodeParser) next.getParcelableExtra("account_info")).profile.currency.currencyCode);
    }

    @Test
    public void withdrawIsBlockedByALimitationElseOpensTheWithdrawalMethods() {
        NoviPayHubActivity hub = hubWithCard();
        hub.findViewById(R.id.novi_hub_withdraw).performClick();
        ShadowActivity.IntentForResult methods = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(3, methods.requestCode);
        assertEquals("withdrawal", methods.intent.getStringExtra("extra_funding_category"));
        LimitationInfo limitation = new LimitationInfo();
        limitation.restrictions.add("WRITE_DISABLED");
        ((LimitationInfoSource) AppGraph.get(hub).limitationInfoSourceProvider.get()).setLimitation(limitation);
        hub.findViewById(R.id.novi_hub_withdraw).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(NoviPayLimitationsBloksActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("limitation_origin", 0));
    }

    @Test
    public void methodAndEntryRowsOpenTheirScreens() {
        NoviPayHubActivity hub = hubWithCard();
        tapText(hub, "VISA •••• 4242");
        ShadowActivity.IntentForResult card = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(NoviPaymentCardDetailsActivity.class.getName(), card.intent.getComponent().getClassName());
        assertEquals("card-1", ((DebitCard) card.intent.getParcelableExtra("extra_bank_account")).credentialId);
        assertEquals(1, card.intent.getIntExtra("extra_number_of_payment_methods", 0));
        tapText(hub, "Report a transaction");
        ShadowActivity.IntentForResult report = shadowOf(hub).getNextStartedActivityForResult();
        assertEquals(4, report.requestCode);
        assertEquals("novipay_p_report_transaction", report.intent.getStringExtra("screen_name"));
        assertEquals("novi_hub", ((HashMap) report.intent.getSerializableExtra("screen_params")).get("claim_edu_origin"));
        tapText(hub, "Transaction history");
        assertEquals(NoviPayHubTransactionHistoryActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void actionExtraOpensTheAddMethodScreenOfItsFlow() {
        PaymentsTestSupport.signIn("0");
        NoviPayHubActivity hub = hub(new Intent(RuntimeEnvironment.getApplication(), NoviPayHubActivity.class).putExtra("action", "withdraw"));
        assertEquals("withdrawal", shadowOf(hub).getNextStartedActivityForResult().intent.getStringExtra("extra_funding_category"));
    }

    @Test
    public void failedLoadOffersRetryOrCloses() {
        RuntimeEnvironment.getApplication().getSharedPreferences("startup_prefs", 0).edit().putString("my_jid", PaymentsTestSupport.newJid()).commit();
        NoviPayHubActivity hub = hub(new Intent(RuntimeEnvironment.getApplication(), NoviPayHubActivity.class));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(hub.isFinishing());
    }
}
