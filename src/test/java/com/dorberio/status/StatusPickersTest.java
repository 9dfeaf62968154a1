/*
 * Drives the two status contact pickers under Robolectric against the in-process messaging server.
 * Each test signs in a fresh user, fills the fake address book and builds the activity. It then
 * idles the main looper so the contact rows and the stored selection are loaded. Ticking rows and
 * clicking the done menu item sends the checked contacts to the server, which the test then
 * queries directly. The activity is expected to finish only when that save succeeds.
 */
package com.dorberio.status;

import static com.dorberio.status.StatusTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dorberio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StatusPickersTest {
    /**
     * Server jids the pickers are expected to map the two seeded numbers to. In every test, row 0
     * is the contact for the first jid, even when that contact was added second.
     */
    private static final String ANN = "15550101@s.dorberio.net";
    private static final String BOB = "15550102@s.dorberio.net";

    /**
     * Both picker activities are expected to show their contacts in the same picker_list view.
     */
    private static ListView contacts(Activity activity) {
        return activity.findViewById(R.id.picker_list);
    }

    @Test
    public void aboutBlockListOpensWithTheCurrentListAndSavesTheSelection() throws Exception {
        String me = newUser();
        addContact("+1 555-0102", "Bob");
        addContact("+1 555-0101", "Ann");
        server(me, "{\"xmlns\":\"about_block_list\",\"type\":\"set\",\"list\":[\"" + BOB + "\"]}");
        AboutStatusBlockListPickerActivity activity = Robolectric.buildActivity(AboutStatusBlockListPickerActivity.class).setup().get();
        // Lets the picker's contact load and its read of the current server list complete before
        // any row is inspected.
        idle();
        ListView list = contacts(activity);
        // The contact already on the server's block list starts checked and the other does not, so
        // the picker reflects stored state.
        assertEquals(2, list.getCount());
        assertFalse(list.isItemChecked(0));
        assertTrue(list.isItemChecked(1));

        // The selection is swapped rather than extended, so the save must replace the stored list
        // instead of adding to it.
        list.setItemChecked(0, true);
        list.setItemChecked(1, false);
        shadowOf(activity).clickMenuItem(R.id.picker_done);
        idle();
        // Reading back from the server shows the list now holds only the newly checked jid.
        assertEquals("[\"" + ANN + "\"]", server(me, "{\"xmlns\":\"about_block_list\",\"type\":\"get\"}").getJSONArray("list").toString());
        assertTrue(activity.isFinishing());
        // A successful save is expected to report RESULT_OK to whoever started the picker.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void temporalRecipientsStoresTheListForItsMode() throws Exception {
        String me = newUser();
        addContact("+1 555-0101", "Ann");
        addContact("+1 555-0102", "Bob");
        // Mode 1 is expected to give the white-list title and to store the chosen list under the
        // key "1".
        Intent intent = new Intent(app(), StatusTemporalRecipientsActivity.class).putExtra("mode", 1);
        StatusTemporalRecipientsActivity activity = Robolectric.buildActivity(StatusTemporalRecipientsActivity.class, intent).setup().get();
        idle();
        assertEquals(activity.getString(R.string.select_status_recipients_white_list), activity.getTitle().toString());

        contacts(activity).setItemChecked(1, true);
        shadowOf(activity).clickMenuItem(R.id.picker_done);
        idle();
        // Saving the list also sets the server's active mode to the one passed in the intent.
        assertEquals(1, server(me, "{\"xmlns\":\"status\",\"type\":\"get\"}").getInt("mode"));
        assertEquals("[\"" + BOB + "\"]", server(me, "{\"xmlns\":\"status\",\"type\":\"get\"}").getJSONArray("1").toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedSaveKeepsThePickerOpen() throws Exception {
        String me = newUser();
        addContact("+1 555-0101", "Ann");
        AboutStatusBlockListPickerActivity activity = Robolectric.buildActivity(AboutStatusBlockListPickerActivity.class).setup().get();
        idle();
        // Going offline only after the list has loaded means the failure can come only from the
        // save, not from the load.
        offline();
        contacts(activity).setItemChecked(0, true);
        shadowOf(activity).clickMenuItem(R.id.picker_done);
        idle();
        // On failure the picker shows a toast, stays open and leaves the server list empty.
        assertEquals(activity.getString(R.string.info_update_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(0, server(me, "{\"xmlns\":\"about_block_list\",\"type\":\"get\"}").getJSONArray("list").length());
    }
}
