/*
 * Robolectric tests of the SetStatus screen, using StatusTestSupport for the fake server, users,
 * network state and idle(). start() registers a new user, stores the current about text in the
 * light preferences file and launches the activity. The checks compare the server's about text,
 * the label on screen, the static SetStatus.statuses list and the "status" file. That file holds
 * one serialized String of newline-separated entries.
 */
package com.dorberio.status;

import static com.dorberio.status.StatusTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dorberio.R;
import com.dorberio.TextEmojiLabel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SetStatusTest {
    private String me;

    private SetStatus start(String about) {
        me = newUser();
        // commit() writes synchronously, so the value is in place before the activity is created;
        // the first test then expects "Busy" on screen.
        app().getSharedPreferences("com.dorberio_preferences_light", 0).edit().putString("my_current_status", about).commit();
        return Robolectric.buildActivity(SetStatus.class).setup().get();
    }

    private static String shown(SetStatus activity) {
        return ((TextEmojiLabel) activity.findViewById(R.id.status_tv)).getText().toString();
    }

    /**
     * Taps the status row, takes the first fragment as the editing sheet, types the text and
     * presses OK. The EditText is returned so a caller can read a validation error.
     */
    private static EditText openEditor(SetStatus activity, String text) {
        activity.findViewById(R.id.status_layout).performClick();
        idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        EditText edit = sheet.getDialog().findViewById(R.id.emoji_sheet_edit);
        edit.setText(text);
        sheet.getDialog().findViewById(R.id.emoji_sheet_ok).performClick();
        idle();
        return edit;
    }

    private static String savedFile(SetStatus activity) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(activity.getFilesDir(), "status")))) {
            return (String) in.readObject();
        }
    }

    @Test
    public void editorSendsNewAboutAndShowsItOnceTheServerTookIt() throws Exception {
        SetStatus activity = start("Busy");
        assertEquals("Busy", shown(activity));
        // With no saved file, the list holds exactly the entries of the default_statuses array.
        assertEquals(activity.getResources().getStringArray(R.array.default_statuses).length, SetStatus.statuses.size());

        openEditor(activity, "At the beach");

        assertEquals("At the beach", server(me, "{\"xmlns\":\"about\",\"type\":\"get\"}").getString("text"));
        assertEquals("At the beach", shown(activity));
        assertEquals("At the beach", SetStatus.statuses.get(0));
        // The new text goes to the front of the saved list, ahead of "Available".
        assertTrue(savedFile(activity).startsWith("At the beach\nAvailable\n"));
    }

    @Test
    public void emptyTextNoNetworkAndRefusalLeaveTheAboutAsItWas() throws Exception {
        SetStatus activity = start("Busy");
        EditText edit = openEditor(activity, "   ");
        assertEquals(activity.getString(R.string.no_empty_info), edit.getError().toString());
        // Whitespace-only input is refused in the field itself, and the server's about text stays
        // empty.
        assertEquals("", server(me, "{\"xmlns\":\"about\",\"type\":\"get\"}").getString("text"));

        // Builds a String of 140 'x' characters: the char array starts as all '\0' and each
        // character is replaced.
        String tooLong = new String(new char[140]).replace('\0', 'x');
        // Calls the editor's result handler directly with request code 4, skipping the sheet. The
        // refusal is expected to show as a failure toast, with "Busy" kept on screen.
        activity.onStatusResult(4, tooLong);
        idle();
        assertEquals(activity.getString(R.string.info_update_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("Busy", shown(activity));

        offline();
        activity.onStatusResult(4, "Sleeping");
        idle();
        // Offline, the same call gives the no-network toast, and the server's text stays empty.
        assertEquals(activity.getString(R.string.about_update_no_network), ShadowToast.getTextOfLatestToast());
        assertEquals("", server(me, "{\"xmlns\":\"about\",\"type\":\"get\"}").getString("text"));
    }

    @Test
    public void tappingASavedEntryMakesItMyAbout() throws Exception {
        SetStatus activity = start("Available");
        ListView list = activity.findViewById(R.id.list);
        // Position 1 of the default list is expected to be "Busy", so tapping it makes that the
        // about text.
        shadowOf(list).performItemClick(1);
        idle();
        assertEquals("Busy", server(me, "{\"xmlns\":\"about\",\"type\":\"get\"}").getString("text"));
        assertEquals("Busy", shown(activity));
    }

    @Test
    public void savedListLoadsAndTheContextMenuRemovesOneEntry() throws Exception {
        newUser();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(app().getFilesDir(), "status")))) {
            // The blank line between the entries is dropped on load, leaving Hiking, Reading and
            // Cooking.
            out.writeObject("Hiking\n\nReading\nCooking");
        }
        SetStatus activity = Robolectric.buildActivity(SetStatus.class).setup().get();
        assertEquals(3, SetStatus.statuses.size());
        ListView list = activity.findViewById(R.id.list);
        // The menu info points at position 1, which is Reading once the blank line is dropped.
        // Removing it saves "Hiking\nCooking" and leaves two rows in the adapter.
        activity.onContextItemSelected(new RoboMenuItem(1) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(list, 1, 1);
            }
        });
        assertEquals("Hiking\nCooking", savedFile(activity));
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void deleteAllAsksFirstAndSaysSoWhenNothingIsLeft() throws Exception {
        SetStatus activity = start("Busy");
        // Menu item 0 is delete-all. It opens a confirmation dialog, and the list and the file are
        // emptied once its positive button is pressed.
        shadowOf(activity).clickMenuItem(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, SetStatus.statuses.size());
        assertEquals("", savedFile(activity));

        // With the list already empty, the same item shows a toast instead.
        shadowOf(activity).clickMenuItem(0);
        assertEquals(activity.getString(R.string.no_info_to_delete), ShadowToast.getTextOfLatestToast());
    }
}
