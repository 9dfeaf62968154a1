/*
 * Robolectric tests of the claimable transaction list, the transaction history and claim creation
 * against the in-memory backend. setUp opens a friend's account with 10.00, signs the app in as a
 * second user with 10.00, sends 4.00 to the friend and gets 3.00 back, keeping the sent id. The
 * tests check that only the sent payment is listed as claimable and that picking it returns its
 * id. They also check that the history shows the received payment and that a filed claim drops the
 * sent one from a new list.
 */
package com.dorberio.payments.ui;

import static com.dorberio.payments.BloksTestSupport.findText;
import static com.dorberio.payments.BloksTestSupport.tapText;
import static com.dorberio.payments.PaymentsTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dorberio.R;
import com.dorberio.payments.PaymentsTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import X.ProtocolAttribute;
import X.ProtocolNode;
import backend.PaymentBackend;

@RunWith(RobolectricTestRunner.class)
public class NoviClaimableTransactionListActivityTest {
    private String sent;

    /**
     * Sends through the backend's protocol handler as an iq set wrapping a novi-send-money account
     * node with a zero fee, and returns the id attribute of the reply's first child.
     */
    private static String pay(String from, String to, String amount) {
        ProtocolNode send = new ProtocolNode("account", new ProtocolAttribute[]{new ProtocolAttribute("action", "novi-send-money"),
                new ProtocolAttribute("receiver", to), new ProtocolAttribute("amount", amount), new ProtocolAttribute("fee", "0"),
                new ProtocolAttribute("currency", "USD")}, null);
        ProtocolNode reply = PaymentBackend.get().handle(from, new ProtocolNode("iq", new ProtocolAttribute[]{new ProtocolAttribute("id", "1"),
                new ProtocolAttribute("type", "set")}, new ProtocolNode[]{send}));
        return reply.children.get(0).getAttribute("id").value;
    }

    @Before
    public void setUp() {
        String friend = PaymentsTestSupport.newJid();
        PaymentBackend.get().openAccount(friend, "USD", "10.00");
        String me = PaymentsTestSupport.signIn("10.00");
        // Only the 4.00 payment's id is kept; the 3.00 one goes the other way and should never be
        // claimable.
        sent = pay(me, friend, "4.00");
        pay(friend, me, "3.00");
    }

    @Test
    public void pickingASentTransactionHandsItToTheReport() {
        NoviClaimableTransactionListActivity list = Robolectric.buildActivity(NoviClaimableTransactionListActivity.class).setup().get();
        idle();
        // The received 3.00 is not listed. Tapping the sent row returns its id under
        // novi_claims_transaction_id with RESULT_OK and finishes the list.
        assertNull(findText(list.getWindow().getDecorView(), "P2P 3.00 USD"));
        tapText(list, "P2P 4.00 USD");
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals(sent, shadowOf(list).getResultIntent().getStringExtra("novi_claims_transaction_id"));
        assertTrue(list.isFinishing());
    }

    @Test
    public void historyListsEverythingAndClaimedOnesAreNoLongerClaimable() {
        NoviPayHubTransactionHistoryActivity history = Robolectric.buildActivity(NoviPayHubTransactionHistoryActivity.class).setup().get();
        idle();
        assertNotNull(findText(history.getWindow().getDecorView(), "P2P 3.00 USD"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoviCreateClaimActivity.class).putExtra("novi_claims_transaction_id", sent);
        NoviCreateClaimActivity claim = Robolectric.buildActivity(NoviCreateClaimActivity.class, intent).setup().get();
        ((EditText) claim.findViewById(R.id.novi_claim_reason)).setText("Never arrived");
        claim.findViewById(R.id.novi_claim_submit).performClick();
        idle();
        // The backend keeps claims keyed by transaction id, with the typed reason as the value.
        assertEquals("Never arrived", PaymentBackend.get().claims.get(sent));
        assertEquals(Activity.RESULT_OK, shadowOf(claim).getResultCode());
        NoviClaimableTransactionListActivity list = Robolectric.buildActivity(NoviClaimableTransactionListActivity.class).setup().get();
        idle();
        // A new list built after the claim leaves out the claimed 4.00 payment.
        assertNull(findText(list.getWindow().getDecorView(), "P2P 4.00 USD"));
    }
}
