/*
 * Tests the home screen's bottom tab bar. A tap moves the view pager to that tab's page, starts an
 * animation on the tapped icon, and tints it white while the other icons turn black. The menu tab
 * opens the stories dialog, and the settings tab opens the preferences screen. With
 * yo_separate_groups on, a groups tab is added, the pager holds four pages and the calls page
 * moves from index 2 to 3.
 */
package id.nusantara.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.dorberio.HomeActivity;
import com.dorberio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import id.nusantara.activities.PreferenceActivity;
import id.nusantara.dialog.DialogStories;

@RunWith(RobolectricTestRunner.class)
public class HomeBottomTabTest {
    @Test
    public void tabTapSelectsItsPageAndHighlightsIt() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ImageView status = home.findViewById(R.id.mTStatus);
        // Clears any animation left from setup, so the later non-null check proves the tap started
        // one.
        status.clearAnimation();
        // Without separate groups, calls is page 2.
        home.findViewById(R.id.mTCalls).performClick();
        assertEquals(2, home.viewPager.getCurrentItem());
        status.performClick();
        assertEquals(1, home.viewPager.getCurrentItem());
        assertNotNull(status.getAnimation());
        assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP), status.getColorFilter());
        // The tab that lost selection is tinted black with the same mode.
        assertEquals(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) home.findViewById(R.id.mTCalls)).getColorFilter());
    }

    @Test
    public void menuOpensStoriesAndSettingsOpensSettings() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The menu tab only shows a dialog and starts no activity.
        home.findViewById(R.id.mTMenu).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogStories);
        assertNull(shadowOf(home).getNextStartedActivity());
        home.findViewById(R.id.mTSettings).performClick();
        assertEquals(PreferenceActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void groupsTabFollowsSeparateGroups() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("yo_separate_groups", true).commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With separate groups on, the mMenuHolder view is expected to be hidden.
        assertEquals(View.GONE, home.findViewById(R.id.mMenuHolder).getVisibility());
        assertEquals(4, home.viewPager.getAdapter().getCount());
        home.findViewById(R.id.mTCalls).performClick();
        assertEquals(3, home.viewPager.getCurrentItem());
        home.findViewById(R.id.mTGroups).performClick();
        // Groups take page 1 and get the tap animation.
        assertEquals(1, home.viewPager.getCurrentItem());
        assertNotNull(home.findViewById(R.id.mTGroups).getAnimation());
    }
}
