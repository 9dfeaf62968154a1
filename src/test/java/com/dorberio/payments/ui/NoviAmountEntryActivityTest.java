/*
 * Robolectric tests of the amount entry screen for deposits and withdrawals. enter() launches it
 * with an entry type, an active USD account and an optional withdraw method, types the amount and
 * taps continue, then idles so the backend call and its result have landed. Deposits draw from a
 * card that is saved both in the backend and in the app's credential store. Withdrawals are
 * checked against the signed-in balance, and a cash location leads to a review sheet.
 */
package com.dorberio.payments.ui;

import static com.dorberio.payments.BloksTestSupport.addCard;
import static com.dorberio.payments.PaymentsTestSupport.USD;
import static com.dorberio.payments.PaymentsTestSupport.balance;
import static com.dorberio.payments.PaymentsTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.EditText;

import com.dorberio.R;
import com.dorberio.payments.PaymentsTestSupport;
import com.dorberio.payments.ui.fragment.NoviWithdrawCashReviewSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import X.AppGraph;
import X.BankAccountCredential;
import X.CredentialStore;
import X.DebitCard;
import X.LoginNodeParser;
import X.NoviBankAccountProfile;
import X.WithdrawLocation;

@RunWith(RobolectricTestRunner.class)
public class NoviAmountEntryActivityTest {
    private String user;

    private NoviAmountEntryActivity enter(String type, Parcelable method, String amount) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoviAmountEntryActivity.class).putExtra("amount_entry_type", type)
                .putExtra("account_info", (Parcelable) new LoginNodeParser("acct", "ACTIVE", new NoviBankAccountProfile(USD, USD)));
        // The method is put in the extras only when given, so deposits run without
        // withdraw-method-data.
        if (method != null) {
            intent.putExtra("withdraw-method-data", method);
        }
        NoviAmountEntryActivity screen = Robolectric.buildActivity(NoviAmountEntryActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.novi_amount_input)).setText(amount);
        screen.findViewById(R.id.novi_amount_continue).performClick();
        idle();
        return screen;
    }

    /**
     * Stores the credential in the app's payment store with an empty callback; the deposit test
     * uses id card-1 here and in addCard, so both sides name the same card.
     */
    private void saved(Object credential) {
        ((CredentialStore) AppGraph.get(RuntimeEnvironment.getApplication()).credentialStoreProvider.get()).getPaymentStore()
                .store(c -> { }, (X.BankCredential) credential);
    }

    @Test
    public void depositAddsTheTypedAmountFromTheCard() {
        user = PaymentsTestSupport.signIn("10.00");
        addCard(user, "card-1", "4242");
        saved(new DebitCard("card-1", "VISA", "4242"));
        NoviAmountEntryActivity screen = enter("deposit", null, "12.50");
        // 12.50 is parsed at scale 2 and added to the 10.00 balance, giving 22.50; the screen then
        // finishes with RESULT_OK.
        assertEquals(new BigDecimal("12.50"), screen.amountViewModel.amountData.getValue().amount.value);
        assertEquals(new BigDecimal("22.50"), balance(user));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void depositWithoutACardAddsOneFirst() {
        PaymentsTestSupport.signIn("10.00");
        NoviAmountEntryActivity screen = enter("deposit", null, "5");
        // With no saved card the screen starts the add-card Bloks screen for a result.
        assertEquals("novipay_p_add_card", shadowOf(screen).getNextStartedActivityForResult().intent.getStringExtra("screen_name"));
        // Drains the plain started list too, so the null check further down sees only the second
        // screen's starts.
        shadowOf(screen).getNextStartedActivity();
        NoviAmountEntryActivity nothing = enter("deposit", null, "abc");
        // Text that is not a number leaves the amount at zero with scale 2 (0.00) and starts
        // nothing.
        assertEquals(BigDecimal.ZERO.setScale(2), nothing.amountViewModel.amountData.getValue().amount.value);
        assertEquals(null, shadowOf(nothing).getNextStartedActivity());
    }

    @Test
    public void cashWithdrawalIsReviewedInTheSheet() {
        PaymentsTestSupport.signIn("10.00");
        NoviAmountEntryActivity screen = enter("withdraw", new WithdrawLocation("S1", "Tienda", "Av 1", null), "5");
        // The review sheet is the first child fragment of the activity's first fragment.
        assertTrue(screen.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0)
                instanceof NoviWithdrawCashReviewSheet);
    }

    @Test
    public void bankWithdrawalNeedsTheMoney() {
        user = PaymentsTestSupport.signIn("10.00");
        // The bank method is registered only in the backend profile. 11 is more than the 10.00
        // balance, so a dialog shows and the screen stays open, while 4 leaves 10.00 − 4 = 6.00.
        BankAccountCredential bank = new BankAccountCredential("bank-1", "Banco", "6789");
        java.util.HashMap<String, String> method = new java.util.HashMap<>();
        method.put("kind", "bank");
        method.put("id", "bank-1");
        backend.PaymentBackend.get().profile(user).methods.put("bank-1", method);
        NoviAmountEntryActivity tooMuch = enter("withdraw", bank, "11");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(tooMuch.isFinishing());
        enter("withdraw", bank, "4");
        assertEquals(new BigDecimal("6.00"), balance(user));
    }
}
