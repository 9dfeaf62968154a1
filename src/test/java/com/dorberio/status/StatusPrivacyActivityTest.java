/*
 * Tests the status privacy screen. It shows the stored mode as a checked radio button, saves the
 * chosen mode on confirm, and sends the list choices to the recipients picker. Mode numbers follow
 * the server: the tests tie 0 to the my-contacts button, 1 to only-share-with and 2 to
 * my-contacts-except.
 */
package com.dorberio.status;

import static com.dorberio.status.StatusTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import com.dorberio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StatusPrivacyActivityTest {
    /**
     * A read request for the current user's status privacy settings, reused for each check against
     * the server.
     */
    private static final String GET = "{\"xmlns\":\"status\",\"type\":\"get\"}";

    @Test
    public void showsTheModeAndConfirmSavesTheChosenOne() throws Exception {
        String me = newUser();
        // Mode 2 with one listed jid; the later read shows the list is kept under the key "2".
        server(me, "{\"xmlns\":\"status\",\"type\":\"set\",\"mode\":2,\"list\":[\"a@s.dorberio.net\"]}");
        StatusPrivacyActivity activity = Robolectric.buildActivity(StatusPrivacyActivity.class).setup().get();
        idle();
        assertTrue(((RadioButton) activity.findViewById(R.id.my_contacts_except_button)).isChecked());

        // Choosing plain contacts changes only the mode: the mode-2 list is expected to stay on
        // the server untouched.
        activity.findViewById(R.id.my_contacts_button).performClick();
        activity.findViewById(R.id.confirm_change_btn).performClick();
        idle();
        assertEquals(0, server(me, GET).getInt("mode"));
        assertEquals("a@s.dorberio.net", server(me, GET).getJSONArray("2").getString(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listChoicesOpenTheRecipientsPickerForTheirMode() {
        newUser();
        StatusPrivacyActivity activity = Robolectric.buildActivity(StatusPrivacyActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // A list choice opens the picker for a result, with request code 0 and the chosen mode as
        // its extra.
        activity.findViewById(R.id.only_share_with_button).performClick();
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(StatusTemporalRecipientsActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.intent.getIntExtra("mode", -1));
        assertEquals(0, started.requestCode);

        // The other list choice passes mode 2 the same way.
        activity.findViewById(R.id.my_contacts_except_button).performClick();
        assertEquals(2, shadow.getNextStartedActivityForResult().intent.getIntExtra("mode", -1));

        // the picker was left without saving: the stored mode is shown again
        idle();
        // Result code 0 equals Activity.RESULT_CANCELED; for a user with nothing stored, the
        // my-contacts button is expected to be shown again.
        shadow.receiveResult(started.intent, 0, new Intent());
        assertTrue(((RadioButton) activity.findViewById(R.id.my_contacts_button)).isChecked());
    }
}
