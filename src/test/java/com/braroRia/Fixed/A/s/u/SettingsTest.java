/*
 * Tests Settings, a typed wrapper over a named SharedPreferences file, under Robolectric. The file
 * helper reads the stored XML from shared_prefs in the app's data directory, or returns an empty
 * string when there is no file, so tests can check what reached disk.
 */
package com.braroRia.Fixed.A.s.u;

import static org.junit.Assert.*;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private String file(String name) throws Exception {
        File f = new File(app.getDataDir(), "shared_prefs/" + name + ".xml");
        return f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : "";
    }

    @Test
    public void storesTypedValuesInOneFileSharedByName() throws Exception {
        Settings a = new Settings(app, "prefs");
        assertTrue(a.set("s", "v"));
        assertTrue(a.setBoolean("b", true, true));
        assertTrue(a.setInt("i", 7));
        // 1L << 40 is 1099511627776; finding those digits in the file shows the long was written
        // whole, not cut to an int.
        assertTrue(a.setLong("l", 1L << 40, true));
        assertTrue(file("prefs").contains("1099511627776"));
        // A second instance on the same name, and the platform's own "prefs" preferences, both see
        // the first instance's values, so the data lives in the shared file.
        Settings b = new Settings(app, "prefs");
        assertEquals("v", b.get("s"));
        assertTrue(b.getBoolean("b"));
        assertEquals(7, b.getInt("i"));
        assertEquals(1L << 40, b.getLong("l"));
        assertEquals(4, b.getAll().size());
        assertEquals(7, app.getSharedPreferences("prefs", Context.MODE_PRIVATE).getInt("i", 0));
    }

    @Test
    public void defaultsAndRealBoolean() {
        Settings s = new Settings(app);
        assertNull(s.get("x"));
        assertEquals("d", s.get("x", "d"));
        assertFalse(s.getBoolean("x"));
        assertTrue(s.getBoolean("x", true));
        assertEquals(0, s.getInt("x"));
        assertEquals(3, s.getInt("x", 3));
        assertEquals(0L, s.getLong("x"));
        assertEquals(9L, s.getLong("x", 9));
        s.set("t", "true");
        s.setInt("one", 1);
        s.set("no", "no");
        // getRealBoolean reads "true" and 1 as true and "no" as false; the default is used only
        // for a missing key.
        assertTrue(s.getRealBoolean("t", false));
        assertTrue(s.getRealBoolean("one", false));
        assertFalse(s.getRealBoolean("no", true));
        assertTrue(s.getRealBoolean("x", true));
    }

    @Test
    public void removeCountsOnlyPresentKeysAndApplyOrCommitSaves() throws Exception {
        Settings s = new Settings(app, "r");
        s.set("a", "1");
        s.set("b", "2");
        s.set("c", "3");
        // Only a and b existed, so removing three keys reports 2.
        assertEquals(2, s.removeAll(Arrays.asList("a", "b", "zz")));
        assertFalse(s.contains("a"));
        assertTrue(s.contains("c"));
        s.remove("c");
        assertFalse(s.contains("c"));
        s.set("d", "kept");
        s.commit();
        // Checking the file after commit and again after clear plus commit shows both the save and
        // the wipe reach disk.
        assertTrue(file("r").contains("kept"));
        s.clear();
        assertTrue(s.getAll().isEmpty());
        s.commit();
        assertFalse(file("r").contains("kept"));
    }
}
