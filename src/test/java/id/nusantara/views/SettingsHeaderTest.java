/*
 * Tests the header of the preferences screen. It greets the user by push name, shows the stored
 * status as a subtitle and hides the subtitle when none is stored. Its avatar opens Settings,
 * reset asks for confirmation before clearing preferences, and back finishes the screen.
 */
package id.nusantara.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.dorberio.R;
import com.dorberio.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import id.nusantara.activities.PreferenceActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsHeaderTest {
    @Test
    public void greetsAndHidesEmptyStatus() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("com.dorberio_preferences_light", 0).edit().putString("push_name", "Ana").commit();
        PreferenceActivity prefs = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
        // The greeting is "Hi, " followed by the push name.
        assertEquals("Hi, Ana", ((TextView) prefs.findViewById(R.id.mTitle)).getText().toString());
        // No my_current_status is stored in this test, so the subtitle is gone rather than left
        // empty.
        assertEquals(View.GONE, prefs.findViewById(R.id.mSubTitle).getVisibility());
    }

    @Test
    public void showsStatusAsSubtitle() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("com.dorberio_preferences_light", 0).edit().putString("my_current_status", "Busy").commit();
        PreferenceActivity prefs = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
        TextView sub = prefs.findViewById(R.id.mSubTitle);
        assertTrue(sub.isShown());
        assertEquals("Busy", sub.getText().toString());
    }

    @Test
    public void avatarOpensSettingsCloseGoesBackResetAsks() {
        PreferenceActivity prefs = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
        // Stored after the screen is built, so there is a key for reset to remove.
        PreferenceManager.getDefaultSharedPreferences(prefs).edit().putBoolean("key_neomorp", true).commit();
        prefs.findViewById(R.id.mAvatarView).performClick();
        assertEquals(Settings.class.getName(), shadowOf(prefs).getNextStartedActivity().getComponent().getClassName());
        prefs.findViewById(R.id.mReset).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming and idling lets the reset run; key_neomorp is then expected to be gone from
        // the default preferences.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(prefs).contains("key_neomorp"));
        // Back closes the preferences screen.
        prefs.findViewById(R.id.mBack).performClick();
        assertTrue(prefs.isFinishing());
    }
}
