/*
 * Exercises the hidden-chats screen. It covers whether the screen hosts the hidden-chats fragment,
 * its toolbar action views, the lock-type dialog, back navigation and the tint of its icons. Menu
 * items are looked up by the numeric ids the activity gives them, after onCreateOptionsMenu fills
 * a RoboMenu. The one test that changes Gold.IsGB restores it in a finally block, so later tests
 * still get the fragment.
 */
package com.talnonor.gold;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.dorberio.HomeActivity;
import com.dorberio.R;
import com.dorberio.conversationslist.ArchivedConversationsActivity;
import com.dorberio.conversationslist.HideFrag;
import com.talnonor.Pattern.simple.app.PatternLockActivity;
import com.talnonor.gold.passcode.PinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HideChatsTest {
    private static HideChats start() {
        return Robolectric.buildActivity(HideChats.class).setup().get();
    }

    /**
     * Fills a fresh RoboMenu through the activity's own menu code, so action views can be clicked
     * without a real toolbar.
     */
    private static RoboMenu menu(HideChats hide) {
        RoboMenu menu = new RoboMenu(hide);
        hide.onCreateOptionsMenu(menu);
        return menu;
    }

    /**
     * Gives the class name of the next started activity, or null when none was started; each call
     * consumes one queued intent.
     */
    private static String next(Application app) {
        Intent i = shadowOf(app).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void showsHiddenChatsOnlyWhenGB() {
        assertTrue(start().getSupportFragmentManager().findFragmentById(R.id.container) instanceof HideFrag);
        assertEquals("b", Gold.bg);
        // Any value other than "GB" is expected to leave the container without a fragment.
        Gold.IsGB = "other";
        try {
            assertNull(start().getSupportFragmentManager().findFragmentById(R.id.container));
        } finally {
            // Restored even when the assertion fails, because every test shares the static field.
            Gold.IsGB = "GB";
        }
    }

    @Test
    public void toolbarOpensSettingsLockTypeAndArchive() {
        HideChats hide = start();
        RoboMenu menu = menu(hide);
        // Item 45 opens the archive, 34 opens the lock-type dialog with three choices, and 33
        // opens the settings screen.
        menu.findItem(45).getActionView().performClick();
        assertEquals(ArchivedConversationsActivity.class.getName(), next(hide.getApplication()));
        menu.findItem(34).getActionView().performClick();
        assertEquals(3, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
        menu.findItem(33).getActionView().performClick();
        assertEquals(HideChatsSettings.class.getName(), next(hide.getApplication()));
        // Opening settings also finishes the hidden-chats screen.
        assertTrue(hide.isFinishing());
    }

    @Test
    public void lockMenuStoresTypeAndStartsItsLockScreen() {
        Application app = RuntimeEnvironment.getApplication();
        String[] starts = {PatternLockActivity.class.getName(), PinActivity.class.getName(), null};
        String[] types = {"locked", "lockedpn", "lockedfp"};
        // Each pass reopens the dialog and picks one row: 0 pattern, 1 PIN, 2 fingerprint. The
        // stored hidden_lock_type follows the row, and only the first two start a lock screen;
        // fingerprint starts none.
        for (int which = 0; which < 3; which++) {
            HideChats.lockMenu(app, true);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertArrayEquals(new String[]{"Pattern", "PIN", "Fingerprint"}, shadowOf(dialog).getItems());
            shadowOf(dialog).clickOnItem(which);
            // The choice is expected to be handled through the looper, so idling comes before
            // reading the preference.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(types[which], PreferenceManager.getDefaultSharedPreferences(app).getString("hidden_lock_type", null));
            Intent i = shadowOf(app).getNextStartedActivity();
            assertEquals(starts[which], i == null ? null : i.getComponent().getClassName());
            // The pattern screen is also expected to receive the extra r holding "r".
            if (which == 0) assertEquals("r", i.getStringExtra("r"));
        }
    }

    @Test
    public void backReturnsHome() {
        HideChats hide = start();
        // Back starts home explicitly and finishes this screen.
        hide.onBackPressed();
        assertEquals(HomeActivity.class.getName(), next(hide.getApplication()));
        assertTrue(hide.isFinishing());
        assertEquals("a", Gold.bg);
    }

    @Test
    public void fixIconsColorTintsWithStoredColourElseWhite() {
        HideChats hide = start();
        // With no colour stored, icons are tinted white using SRC_ATOP.
        assertEquals(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) menu(hide).findItem(33).getActionView()).getColorFilter());
        // Red is stored under the key from new uid(null, 114).b(); menu is rebuilt so the icons
        // read the new colour when they are made.
        PreferenceManager.getDefaultSharedPreferences(hide).edit().putInt(new uid(null, 114).b(), Color.RED).commit();
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) menu(hide).findItem(34).getActionView()).getColorFilter());
    }
}
