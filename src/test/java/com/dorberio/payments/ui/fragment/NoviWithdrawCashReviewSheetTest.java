/*
 * Robolectric tests for the sheet that reviews a cash withdrawal before it is sent. review() fills
 * the amount, store and transaction arguments, the footer flag and an optional initial button
 * state. It then shows the sheet in the shared host and keeps the sheet's view in root for the
 * text and visibility helpers. The tests check the shown values and what a confirm does to the
 * backend's transactions and balance. They also check how the arguments pick buttons and footer,
 * the defaults with no arguments, and a refused withdrawal that leaves the sheet open.
 */
package com.dorberio.payments.ui.fragment;

import static com.dorberio.payments.PaymentsTestSupport.USD;
import static com.dorberio.payments.PaymentsTestSupport.balance;
import static com.dorberio.payments.PaymentsTestSupport.idle;
import static com.dorberio.payments.PaymentsTestSupport.money;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorberio.R;
import com.dorberio.payments.PaymentsTestSupport;
import com.dorberio.payments.ui.PaymentBottomSheet;
import com.lanvedor.jid.UserJid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import X.WithdrawAmountData;
import X.WithdrawLocation;
import X.WithdrawTransactionData;
import backend.PaymentBackend;

@RunWith(RobolectricTestRunner.class)
public class NoviWithdrawCashReviewSheetTest {
    /**
     * Signed in with 100.00: confirming 20.00 plus the 1.00 fee leaves 79.00, while a refused
     * withdrawal leaves 100.00.
     */
    private final String me = PaymentsTestSupport.signIn("100.00");
    /**
     * nanoTime makes this id unlikely to match a store another test put in the backend.
     */
    private final String storeId = "S" + System.nanoTime();
    private final AppCompatActivity host = PaymentsTestSupport.host();
    private View root;

    /**
     * A null buttonState leaves "initial-button-state" out, so the sheet falls back to its own
     * choice; storeId is a parameter so the refusal test can pass one the backend lacks.
     */
    private PaymentBottomSheet review(String storeId, boolean footer, Integer buttonState) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("withdraw-amount-data", new WithdrawAmountData(money(USD, "20.00")));
        arguments.putParcelable("withdraw-method-data", new WithdrawLocation(storeId, "Tienda Centro", "Av. Juarez 10", null));
        // Amount 20.00 with fee 1.00 is what yields the $21.00 total asserted in the first test.
        arguments.putParcelable("withdraw-transaction-data", new WithdrawTransactionData(money(USD, "20.00"), money(USD, "1.00")));
        arguments.putBoolean("display-footer", footer);
        if (buttonState != null) {
            arguments.putInt("initial-button-state", buttonState);
        }
        NoviWithdrawCashReviewSheet review = new NoviWithdrawCashReviewSheet("WITHDRAW_MONEY");
        review.setArguments(arguments);
        PaymentBottomSheet sheet = PaymentsTestSupport.showSheet(host, review);
        root = review.getView();
        return sheet;
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return root.findViewById(id).getVisibility();
    }

    @Test
    public void showsTheWithdrawalAndConfirmSendsIt() {
        // The store must exist in the backend before confirming, or the withdrawal is refused with
        // unknown-location as in the last test.
        PaymentBackend.get().stores.put(storeId, "Tienda Centro");
        PaymentBottomSheet sheet = review(storeId, true, null);
        assertEquals("$20.00", text(R.id.novi_review_amount_text));
        ImageView avatar = (ImageView) root.findViewById(R.id.novi_review_amount_avatar);
        // The avatar's tag is the signed-in user's UserJid, whose rawString must equal the id
        // signIn returned.
        assertEquals(me, ((UserJid) avatar.getTag()).rawString);
        assertNotNull(avatar.getDrawable());
        assertEquals("Tienda Centro", text(R.id.novi_review_method_title));
        assertEquals(View.VISIBLE, visibility(R.id.novi_depost_review_footer));
        assertEquals("$21.00", text(R.id.novi_review_summary_total));
        assertEquals("Confirm", text(R.id.novi_review_primary_button));
        assertEquals(View.GONE, visibility(R.id.novi_review_secondary_container));

        root.findViewById(R.id.novi_review_primary_button).performClick();
        idle();

        // The newest backend transaction must be this withdrawal, typed WITHDRAWAL, from the user
        // to the store id.
        PaymentBackend.Transaction withdrawal = PaymentBackend.get().transactions.get(PaymentBackend.get().transactions.size() - 1);
        assertEquals("WITHDRAWAL " + me + " " + storeId, withdrawal.type + " " + withdrawal.sender + " " + withdrawal.receiver);
        assertEquals(new BigDecimal("79.00"), balance(me));
        // Only the toast's prefix is compared; the pickup code after it is not fixed by the test.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Withdrawal confirmed. Pickup code: "));
        assertFalse(sheet.isAdded());
    }

    @Test
    public void theArgumentsChooseTheButtonsAndTheFooter() {
        // State 0 hides the inflated confirm button, and a false footer flag hides the footer.
        review(storeId, false, 0);
        assertEquals(View.GONE, visibility(R.id.novi_withdraw_review_confirm_inflated));
        assertEquals(View.GONE, visibility(R.id.novi_depost_review_footer));
        // The second sheet reuses the host and replaces root; state 1 shows the secondary
        // container as well, its button text empty, with the primary still reading Confirm.
        review(storeId, false, 1);
        assertEquals(View.VISIBLE, visibility(R.id.novi_review_secondary_container));
        assertEquals("", text(R.id.novi_review_secondary_button));
        assertEquals("Confirm", text(R.id.novi_review_primary_button));
    }

    @Test
    public void withNoArgumentsThePrimaryButtonShows() {
        // Without arguments the primary button is inflated and visible and the secondary container
        // stays hidden, the same as when buttonState is null.
        NoviWithdrawCashReviewSheet review = new NoviWithdrawCashReviewSheet("WITHDRAW_MONEY");
        PaymentsTestSupport.showSheet(host, review);
        root = review.getView();
        assertEquals(View.VISIBLE, visibility(R.id.novi_withdraw_review_confirm_inflated));
        assertEquals(View.GONE, visibility(R.id.novi_review_secondary_container));
    }

    @Test
    public void aRefusedWithdrawalKeepsTheSheetAndCloseDismissesIt() {
        // With state -1 the primary button is still there to tap; "unknown" is not a backend
        // store, so the backend refuses and the sheet stays open with the button enabled again.
        PaymentBottomSheet sheet = review("unknown", false, -1);
        root.findViewById(R.id.novi_review_primary_button).performClick();
        idle();
        assertEquals("The payment did not go through: unknown-location", ShadowToast.getTextOfLatestToast());
        assertTrue(root.findViewById(R.id.novi_review_primary_button).isEnabled());
        assertEquals(new BigDecimal("100.00"), balance(me));

        // After a refusal close is the way out, and it removes the sheet.
        root.findViewById(R.id.send_money_review_header_close).performClick();
        idle();
        assertFalse(sheet.isAdded());
    }
}
