/*
 * Robolectric tests for the sheet that asks the user to add a debit card. The field initializers
 * build a host activity and show the sheet in it, so every test starts with the sheet on screen.
 * The primary button starts the card-adding screen for a result from the host, closes the sheet
 * and logs a navigation end; the close button only dismisses the sheet.
 */
package com.dorberio.payments.ui.fragment;

import static com.dorberio.payments.PaymentsTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorberio.R;
import com.dorberio.payments.PaymentsTestSupport;
import com.dorberio.payments.ui.PaymentBottomSheet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.List;

import X.AnalyticsEvent;
import X.AppGraph;
import X.EventLogger;

@RunWith(RobolectricTestRunner.class)
public class NoviAddDebitCardSheetTest {
    private final AppCompatActivity host = PaymentsTestSupport.host();
    private final NoviAddDebitCardSheet addCard = new NoviAddDebitCardSheet();
    /**
     * Initializers run top to bottom, so host and addCard exist before showSheet uses them; JUnit
     * builds a new instance per test, so each test gets a fresh host and sheet.
     */
    private final PaymentBottomSheet sheet = PaymentsTestSupport.showSheet(host, addCard);

    @Test
    public void addCardStartsTheAddCardFlowOfTheDeposit() {
        TextView button = (TextView) addCard.getView().findViewById(R.id.novi_review_primary_button);
        assertEquals("Add debit card", button.getText().toString());
        // The sheet shows a single action: the secondary button's container is GONE.
        assertEquals(View.GONE, addCard.getView().findViewById(R.id.novi_review_secondary_container).getVisibility());

        button.performClick();
        idle();

        // The activity is started from the host with request code 120; the extras choose the
        // screen by its name and pass "deposit" as onboarding_app_flow_type inside a serialized
        // HashMap.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(120, started.requestCode);
        assertEquals("com.dorberio.payments.ui.NoviPayBloksActivity", started.intent.getComponent().getClassName());
        assertEquals("novipay_p_add_card", started.intent.getStringExtra("screen_name"));
        assertEquals("deposit", ((HashMap<?, ?>) started.intent.getSerializableExtra("screen_params")).get("onboarding_app_flow_type"));
        assertFalse(sheet.isAdded());
        List<AnalyticsEvent> events = ((EventLogger) AppGraph.get(host).eventLoggerProvider.get()).events;
        // Only the newest event is read, so the click must be the last thing logged: a navigation
        // end for ADD_DC_INFO in the ADD_MONEY flow.
        AnalyticsEvent end = events.get(events.size() - 1);
        assertEquals("NAVIGATION_END ADD_DC_INFO ADD_MONEY", end.eventName + " " + end.screenName + " " + end.flow);
    }

    @Test
    public void closeDismissesTheSheet() {
        addCard.getView().findViewById(R.id.send_money_review_header_close).performClick();
        idle();
        assertFalse(sheet.isAdded());
        // Closing starts no activity at all, unlike the primary button.
        assertEquals(null, shadowOf(host).getNextStartedActivity());
    }
}
