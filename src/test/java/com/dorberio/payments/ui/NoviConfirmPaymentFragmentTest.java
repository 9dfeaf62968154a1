/*
 * Robolectric tests of the send-money review page shown in a payment sheet. review() stores a
 * transaction draft under the key "draft" in the app's draft store and passes that key, the
 * receiver jid and two payment methods as fragment arguments, then shows the sheet on a plain host
 * activity. The tests read the sheet's texts, tap confirm and check the backend transaction,
 * balances and toast, and edit the description and method rows. They also check that a refused
 * payment re-enables sending and keeps the sheet open.
 */
package com.dorberio.payments.ui;

import static com.dorberio.payments.PaymentsTestSupport.MXN;
import static com.dorberio.payments.PaymentsTestSupport.USD;
import static com.dorberio.payments.PaymentsTestSupport.USDP;
import static com.dorberio.payments.PaymentsTestSupport.balance;
import static com.dorberio.payments.PaymentsTestSupport.idle;
import static com.dorberio.payments.PaymentsTestSupport.money;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dorberio.R;
import com.dorberio.payments.PaymentsTestSupport;
import com.lanvedor.jid.UserJid;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import X.AccountBalance;
import X.AppGraph;
import X.BankAccountCredential;
import X.CurrencyAmount;
import X.DebitCard;
import X.DraftStore;
import X.ExchangeQuote;
import X.NoviBankAccountProfile;
import X.TransactionDraft;
import backend.PaymentBackend;

@RunWith(RobolectricTestRunner.class)
public class NoviConfirmPaymentFragmentTest {
    /**
     * The bank is passed as the primary method and the card as the secondary; the sheet starts on
     * the card.
     */
    private final BankAccountCredential bank = new BankAccountCredential("B1", "Banco Uno", "6789");
    private final DebitCard card = new DebitCard("C1", "Visa", "4242");
    String me;
    private String friend;
    AppCompatActivity host;

    @Before
    public void setUp() {
        me = PaymentsTestSupport.signIn("50.00");
        friend = PaymentsTestSupport.newJid();
        PaymentBackend.get().openAccount(friend, "USD", "0");
        PaymentsTestSupport.addContact(friend, "Ana Lima");
        host = PaymentsTestSupport.host();
    }

    /** The review of sending the amount (the sender's currency is MXN when converted, else USD). */
    PaymentBottomSheet review(String amount, String description, boolean converted) {
        // The quote rate is 20 when converted and 1 otherwise; the receiver side is USDP, paired
        // with MXN or USD.
        ExchangeQuote quote = new ExchangeQuote(new ExchangeQuote.Source(USD, BigDecimal.ONE),
                new NoviBankAccountProfile(USDP, converted ? MXN : USD), new BigDecimal(converted ? "20" : "1"));
        // 10.00 × 20 gives 200.00; toPlainString keeps the string out of exponent form.
        String fiat = converted ? new BigDecimal(amount).multiply(new BigDecimal(20)).toPlainString() : amount;
        // The draft sends the amount in USD and USDP, charges a 0.50 USD fee and shows a 50.00 USD
        // balance.
        TransactionDraft draft = new TransactionDraft(quote, money(USD, amount),
                new CurrencyAmount(money(USDP, amount), money(converted ? MXN : USD, fiat)), money(USD, "0.50"),
                new AccountBalance(money(USD, "50.00")), description);
        ((DraftStore) AppGraph.get(host).draftStoreProvider.get()).drafts.put("draft", draft);
        Bundle arguments = new Bundle();
        arguments.putParcelable("arg_jid", new UserJid(friend));
        arguments.putParcelable("arg_payment_primary_method", bank);
        arguments.putParcelable("arg_payment_secondary_method", card);
        // The draft travels by key, not by value, so the put above must come before the fragment
        // reads it.
        arguments.putString("arg_transaction_draft", "draft");
        NoviConfirmPaymentFragment fragment = new NoviConfirmPaymentFragment();
        fragment.setArguments(arguments);
        return PaymentsTestSupport.showSheet(host, fragment);
    }

    /**
     * Looks the view up in the sheet's dialog, so it works only while the sheet is showing.
     */
    static String text(PaymentBottomSheet sheet, int id) {
        return ((TextView) sheet.getDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheReviewAndSendsThePayment() {
        PaymentBottomSheet sheet = review("10.00", "Lunch", true);
        assertEquals("Ana Lima", text(sheet, R.id.novi_send_money_review_contact_name));
        assertEquals("They receive 10.00", text(sheet, R.id.novi_send_money_review_transaction_receiver_crypto));
        assertEquals("About 200.00 MXN", text(sheet, R.id.novi_send_money_review_transaction_receiver_fiat));
        assertEquals("1.00 = MX$20.0000", text(sheet, R.id.novi_send_money_review_transaction_exchange_rate));
        assertEquals("Lunch", text(sheet, R.id.payment_description_text));
        assertEquals("Balance and Visa •••• 4242", text(sheet, R.id.payment_method_name));
        assertEquals("$10.00", text(sheet, R.id.novi_send_money_review_extras_sender_amount));
        assertEquals("$0.50", text(sheet, R.id.novi_send_money_review_extras_fee_amount));
        assertEquals("$10.50", text(sheet, R.id.novi_send_money_review_extras_total_amount));

        sheet.getDialog().findViewById(R.id.novi_send_money_confirm_payment).performClick();
        idle();

        // The newest transaction is last. The sender pays the amount plus the fee, 50.00 − 10.50 =
        // 39.50, the friend gets 10.00, and card C1 is the credential charged; on success the
        // sheet is dismissed.
        PaymentBackend.Transaction sent = PaymentBackend.get().transactions.get(PaymentBackend.get().transactions.size() - 1);
        assertEquals(friend, sent.receiver);
        assertEquals("Lunch", sent.description);
        assertEquals("C1", sent.credentialId);
        assertEquals(new BigDecimal("39.50"), balance(me));
        assertEquals(new BigDecimal("10.00"), balance(friend));
        assertEquals("Payment sent", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isAdded());
    }

    @Test
    public void descriptionAndMethodRowsReportTheirChanges() {
        // A null description hides the text row and shows the optional hint.
        PaymentBottomSheet sheet = review("10.00", null, true);
        View descriptionText = sheet.getDialog().findViewById(R.id.payment_description_text);
        assertEquals(View.GONE, descriptionText.getVisibility());
        assertEquals("Add a description (optional)", text(sheet, R.id.payment_description_hint));
        assertSame(card, sheet.paymentMethod);

        sheet.getDialog().findViewById(R.id.novi_send_money_payment_description_container).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.novi_payment_description_input)).setText(" Rent ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.VISIBLE, descriptionText.getVisibility());
        assertEquals("Rent", text(sheet, R.id.payment_description_text));
        assertEquals("Description", text(sheet, R.id.payment_description_hint));
        assertEquals("Rent", sheet.description);

        sheet.getDialog().findViewById(R.id.novi_send_money_payment_method_container).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker's first item is the bank, so clicking position 0 switches both the sheet's
        // method and its label.
        picker.getListView().performItemClick(null, 0, 0);
        idle();
        assertEquals("Balance and Banco Uno •••• 6789", text(sheet, R.id.payment_method_name));
        assertSame(bank, sheet.paymentMethod);
    }

    @Test
    public void aRefusedPaymentKeepsTheReviewOpenForAnotherTry() {
        // 60.00 plus the fee exceeds the 50.00 balance. The button is disabled while the send is
        // pending, then re-enabled with its label; the toast names the backend's reason and the
        // balance is untouched.
        PaymentBottomSheet sheet = review("60.00", "Rent", false);
        View send = sheet.getDialog().findViewById(R.id.novi_send_money_confirm_payment);
        send.performClick();
        assertFalse(send.isEnabled());
        idle();

        assertEquals("The payment did not go through: insufficient-funds", ShadowToast.getTextOfLatestToast());
        assertTrue(send.isEnabled());
        assertEquals("Send money", ((TextView) send).getText().toString());
        assertTrue(sheet.isAdded());
        assertEquals(new BigDecimal("50.00"), balance(me));
    }
}
