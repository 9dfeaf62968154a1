/*
 * Tests the two floating buttons on the home screen. The chat button opens the contact picker. The
 * add button's target depends on the current page: the dialer on pages 0 and 2, the text status
 * composer on page 1. With separate groups on, the add button on the chats page first shows the
 * stories dialog.
 */
package id.nusantara.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;

import com.dorberio.ContactPicker;
import com.dorberio.HomeActivity;
import com.dorberio.R;
import com.dorberio.textstatuscomposer.TextStatusComposerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import id.nusantara.activities.DialerActivity;
import id.nusantara.dialog.DialogStories;

@RunWith(RobolectricTestRunner.class)
public class HomeFloatingViewTest {
    /**
     * Each call consumes one queued intent, so checks must follow the order of the clicks.
     */
    private static String next(HomeActivity home) {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void chatStartsNewChatAndAddFollowsThePage() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.mFloatingChat).performClick();
        assertEquals(ContactPicker.class.getName(), next(home));
        home.findViewById(R.id.mFloatingAdd).performClick();
        assertEquals(DialerActivity.class.getName(), next(home));
        // deltaSelectPage changes the page the add button reads; page 1 leads to the status
        // composer.
        home.deltaSelectPage(1);
        home.findViewById(R.id.mFloatingAdd).performClick();
        assertEquals(TextStatusComposerActivity.class.getName(), next(home));
        home.deltaSelectPage(2);
        home.findViewById(R.id.mFloatingAdd).performClick();
        assertEquals(DialerActivity.class.getName(), next(home));
    }

    @Test
    public void addOnChatsWithSeparateGroupsAsksForAStory() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("yo_separate_groups", true).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.mFloatingAdd).performClick();
        DialogStories stories = (DialogStories) ShadowDialog.getLatestDialog();
        assertTrue(stories.isShowing());
        // Confirming the dialog and idling leads to the text composer, whose start is read from
        // the application's queue.
        stories.getButton(DialogStories.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(TextStatusComposerActivity.class.getName(), shadowOf(home.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
