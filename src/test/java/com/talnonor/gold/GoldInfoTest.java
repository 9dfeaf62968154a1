/*
 * Pins the fixed names, paths, share text and icon choices that GoldInfo returns for this package.
 * Paths are built under the external storage root. The notification icon follows the notif_icon
 * preference and falls back to one drawable when nothing is stored.
 */
package com.talnonor.gold;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.preference.PreferenceManager;

import com.dorberio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoldInfoTest {
    @Test
    public void namesFoldersAndPathsForThisPackage() {
        // Paths are compared against Robolectric's external storage root, so the test does not
        // depend on a real device path.
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        assertEquals("DorbeRio", GoldInfo.waFolder());
        assertEquals("82", GoldInfo.defaultIcon());
        assertEquals("Dorberio Gold", GoldInfo.AppNameSettings());
        assertEquals(root + "/Android/media/com.dorberio/DorbeRio", GoldInfo.getWAFolderPath());
        assertEquals(root + "/DorbeRio/BTBackup/com.dorberio", GoldInfo.getOldBackupDataPath());
        // Only the suffix of the themes folder is checked, not its root.
        assertTrue(GoldInfo.getThemesFolderPath().endsWith("/Download/BTThemes/"));
        assertEquals("DorbeRio", GoldInfo.waSharedPrefs());
        assertEquals("cba", GoldInfo.fe("abc"));
        assertEquals("Share with your friends: Dorberio\n\nFollow us on Telegram\n\nhttps://telegram.me/example_channel",
                GoldInfo.downloadMsg());
        assertEquals("modder", GoldInfo.modBy());
    }

    @Test
    public void iconsFollowTheChosenNotificationIcon() {
        // With no notif_icon stored, the default notification drawable is expected.
        assertEquals(R.drawable.yo_notifybar6, GoldInfo.getNIcon());
        assertNotNull(GoldInfo.settingsIcon());
        assertEquals(R.array.ag_iconsi, GoldInfo.iconArrayI());
        assertArrayEquals(new String[]{"6"}, GoldInfo.notificationArrayV());
        // Storing 6 switches the result to the ag_notifybar_6 drawable; commit makes it visible to
        // the next read.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("notif_icon", 6).commit();
        assertEquals(R.drawable.ag_notifybar_6, GoldInfo.getNIcon());
    }
}
