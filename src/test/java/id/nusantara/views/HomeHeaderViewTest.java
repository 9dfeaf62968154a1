/*
 * Tests the home header: its title and subtitle taken from the light preferences, the search and
 * avatar buttons, and the do-not-disturb toggle. start seeds the preferences before building the
 * activity. Its flag decides whether the DND button shows, because yo_want_airplanemode is stored
 * as its negation. assertRestarted is shared with AddAccountsTest to check that home was
 * relaunched with its task cleared.
 */
package id.nusantara.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorberio.HomeActivity;
import com.dorberio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

import id.nusantara.dialog.DialogDnd;

@RunWith(RobolectricTestRunner.class)
public class HomeHeaderViewTest {
    /**
     * dndShown true writes yo_want_airplanemode false, which is expected to show the mMenuDnd
     * button.
     */
    private HomeActivity start(boolean dndShown) {
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("my_name", true)
                .putBoolean("yo_want_airplanemode", !dndShown).putBoolean("key_hide_search", true).commit();
        app.getSharedPreferences("com.dorberio_preferences_light", 0).edit()
                .putString("push_name", "Ana").putString("my_current_status", "Busy").commit();
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void showsMyNameAndStatusAndSearchStartsTheSearch() {
        HomeActivity home = start(false);
        assertEquals("Ana", ((TextView) home.findViewById(R.id.mTitle)).getText().toString());
        TextView sub = home.findViewById(R.id.mSubTitle);
        assertEquals("Busy", sub.getText().toString());
        assertTrue(sub.isShown());
        assertEquals(View.GONE, home.findViewById(R.id.mMenuDnd).getVisibility());
        ImageView search = home.findViewById(R.id.mMenuSearch);
        // The search button is expected to be drawn from the delta_ic_search drawable.
        assertEquals(R.drawable.delta_ic_search, shadowOf(search.getDrawable()).getCreatedFromResId());
        search.performClick();
        // Clicking search is expected to reveal the home_search view.
        assertTrue(home.findViewById(R.id.home_search).isShown());
    }

    @Test
    public void avatarOpensTheOptionsMenu() {
        HomeActivity home = start(false);
        ShadowWindowManagerImpl wm = Shadow.extract(home.getWindowManager());
        home.findViewById(R.id.mAvatarView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The activity window plus the newly shown popup make two views.
        assertEquals(2, wm.getViews().size());
    }

    @Test
    public void dndTurnsOnWithItsDialogAndOffWithTheRestart() {
        HomeActivity home = start(true);
        View dnd = home.findViewById(R.id.mMenuDnd);
        assertTrue(dnd.isShown());
        dnd.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogDnd);
        // Confirming the dialog turns DND on and restarts home.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DialogDnd.getDndMode());
        assertRestarted(home);

        // A second tap turns DND off without a dialog, but the restart only comes after a 200 ms
        // wait, so the looper is advanced by that much.
        dnd.performClick();
        assertFalse(DialogDnd.getDndMode());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertRestarted(home);
    }

    /**
     * Consumes the next started intent, which must target HomeActivity and carry
     * FLAG_ACTIVITY_CLEAR_TASK.
     */
    public static void assertRestarted(HomeActivity home) {
        Intent i = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), i.getComponent().getClassName());
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
