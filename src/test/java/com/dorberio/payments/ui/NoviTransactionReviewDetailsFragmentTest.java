/*
 * Robolectric tests for the breakdown that replaces a payment review's content when the review
 * summary is tapped. Each test builds a review through the confirm-payment test's own setup and
 * review helpers, then clicks the summary. It keeps the breakdown fragment's view in root, where
 * the text and row helpers read from it. One test checks the converted case's rows, rates and
 * logged navigation event, and then that back brings the review back. The other checks that a
 * single-currency review hides the sender's fiat value and both rate lines.
 */
package com.dorberio.payments.ui;

import static com.dorberio.payments.PaymentsTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorberio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import X.AnalyticsEvent;
import X.AppGraph;
import X.EventLogger;

@RunWith(RobolectricTestRunner.class)
public class NoviTransactionReviewDetailsFragmentTest {
    /**
     * Set by each openBreakdown call and read by row and text, so those helpers only work after
     * openBreakdown has run in the same test.
     */
    private View root;

    /** Opens the breakdown the way the user does: a tap on the review's summary. */
    private PaymentBottomSheet openBreakdown(boolean converted) {
        // Reuses the other test class as a fixture; its setUp is called by hand here because no
        // runner calls it on this instance.
        NoviConfirmPaymentFragmentTest review = new NoviConfirmPaymentFragmentTest();
        review.setUp();
        // The flag picks the case: true gives 10.00 USD sent and 200.00 MXN received, false gives
        // one currency on both sides.
        PaymentBottomSheet sheet = review.review("10.00", "Lunch", converted);
        sheet.getDialog().findViewById(R.id.novi_send_money_review_transaction_summary).performClick();
        // The click's effects are only read after idle(); the container lookup below expects the
        // breakdown, not the review, to be there by then.
        idle();
        // The breakdown is a child fragment of the sheet, found by its container id, so its views
        // come from that fragment rather than from the dialog.
        root = sheet.getChildFragmentManager().findFragmentById(R.id.payment_bottom_sheet_container).getView();
        return sheet;
    }

    /**
     * Every line item reuses the same lhs and rhs label ids, so a label is found in two steps:
     * first the row's layout, then the side's TextView inside it.
     */
    private String row(int layoutId, int sideId) {
        return ((TextView) root.findViewById(layoutId).findViewById(sideId)).getText().toString();
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBreakdownAndBackReturnsToTheReview() {
        PaymentBottomSheet sheet = openBreakdown(true);
        int lhs = R.id.novi_send_money_review_transaction_line_item_lhs;
        int rhs = R.id.novi_send_money_review_transaction_line_item_rhs;
        assertEquals("Transaction breakdown", text(R.id.send_money_review_details_header_title));
        // Worked rate: 200.00 MXN for 10.00 USD is 20 per unit, shown with four decimals as
        // MX$20.0000; the sender side's 10.00 USDP against 10.00 USD gives the 1.0000 on the
        // sender rate line.
        assertEquals("1.00 = MX$20.0000", text(R.id.novi_send_money_review_transaction_exchange_rate));
        assertEquals("You send", row(R.id.novi_send_money_review_transaction_details_sender_crypto_layout, lhs));
        assertEquals("10.00 USDP", row(R.id.novi_send_money_review_transaction_details_sender_crypto_layout, rhs));
        assertEquals("10.00 USD", row(R.id.novi_send_money_review_transaction_details_sender_fiat_layout, rhs));
        assertEquals("$1.00 = 1.0000", text(R.id.novi_send_money_review_transaction_details_sender_exchange_rate));
        assertEquals("Ana Lima receives", row(R.id.novi_send_money_review_transaction_details_receiver_crypto_layout, lhs));
        assertEquals("200.00 MXN", row(R.id.novi_send_money_review_transaction_details_receiver_fiat_layout, rhs));
        assertEquals("1.00 = MX$20.0000", text(R.id.novi_send_money_review_transaction_details_receiver_exchange_rate));
        // Only the newest logged event is checked, so nothing else may be logged between opening
        // the breakdown and this read; its exchange_rate param is the bare "20", not the formatted
        // rate.
        List<AnalyticsEvent> events = ((EventLogger) AppGraph.get(root.getContext()).eventLoggerProvider.get()).events;
        AnalyticsEvent start = events.get(events.size() - 1);
        assertEquals("NAVIGATION_START REVIEW_TRANSACTION_DETAILS SEND_MONEY", start.eventName + " " + start.screenName + " " + start.flow);
        assertEquals("20", start.params.get("exchange_rate"));

        // Back leaves the sheet added, and a drawable on the contact photo shows the review's
        // views are bound again after the breakdown is removed.
        root.findViewById(R.id.send_money_review_details_header_back).performClick();
        idle();
        assertTrue(sheet.isAdded());
        ImageView photo = (ImageView) sheet.getDialog().findViewById(R.id.novi_send_money_review_contact_photo);
        assertNotNull(photo.getDrawable());
    }

    @Test
    public void inOneCurrencyTheSenderValueAndTheRatesAreHidden() {
        // With one currency the receiver row holds the sent 10.00 USD itself, so the sender's fiat
        // row and both rate lines are expected to be GONE.
        openBreakdown(false);
        assertEquals(View.GONE, root.findViewById(R.id.novi_send_money_review_transaction_details_sender_fiat_layout).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.novi_send_money_review_transaction_details_sender_exchange_rate).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.novi_send_money_review_transaction_details_receiver_exchange_rate).getVisibility());
        assertEquals("10.00 USD", row(R.id.novi_send_money_review_transaction_details_receiver_fiat_layout,
                R.id.novi_send_money_review_transaction_line_item_rhs));
    }
}
