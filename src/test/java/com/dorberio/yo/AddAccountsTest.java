/*
 * Checks account switching from the home screen's avatar menu. Two accounts are seeded as two
 * light preference files, the second named with a trailing 1. Choosing the first popup row moves
 * to the other account, stores its index as yo_account and restarts home, which must then show
 * that account's push name. Switching twice returns to the first account.
 */
package com.dorberio.yo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorberio.HomeActivity;
import com.dorberio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddAccountsTest {
    @Test
    public void menuItemSwitchesAccountAndRestartsIntoIt() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The same flag the header tests set before expecting the title to show the push name.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("my_name", true).commit();
        // Account 0 reads the unsuffixed file and account 1 the file ending in 1, as the title
        // checks after each switch show.
        app.getSharedPreferences("com.dorberio_preferences_light", 0).edit().putString("push_name", "Ana").commit();
        app.getSharedPreferences("com.dorberio_preferences_light1", 0).edit().putString("push_name", "Budi").commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home = switchAccount(home);
        // After one switch the index is 1 and the title shows the second account's name.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(home).getInt("yo_account", 0));
        assertEquals("Budi", ((TextView) home.findViewById(R.id.mTitle)).getText().toString());
        home = switchAccount(home);
        assertEquals("Ana", ((TextView) home.findViewById(R.id.mTitle)).getText().toString());
    }

    /** Picks "Add / switch account" in the options menu and returns the home it restarts into. */
    private static HomeActivity switchAccount(HomeActivity home) {
        // The avatar opens the options popup; idling lets it be added to the window manager.
        home.findViewById(R.id.mAvatarView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is the newest view the window manager holds, so the last entry is searched for
        // its list.
        List<android.view.View> views = ((ShadowWindowManagerImpl) Shadow.extract(home.getWindowManager())).getViews();
        ListView list = find((ViewGroup) views.get(views.size() - 1));
        // Row 0 is taken as the add/switch account entry.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // peek leaves the intent queued, so assertRestarted can consume and check it next.
        Intent restart = shadowOf(home.getApplication()).peekNextStartedActivity();
        id.nusantara.views.HomeHeaderViewTest.assertRestarted(home);
        // Robolectric does not launch started activities, so a new home is built from the restart
        // intent.
        return Robolectric.buildActivity(HomeActivity.class, restart).setup().get();
    }

    /**
     * Depth-first search that returns the first ListView met, or null when the tree holds none.
     */
    private static ListView find(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            if (g.getChildAt(i) instanceof ListView) return (ListView) g.getChildAt(i);
            if (g.getChildAt(i) instanceof ViewGroup) {
                ListView l = find((ViewGroup) g.getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }
}
