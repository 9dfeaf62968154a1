/*
 * Checks the badge background an IndicatorView gives itself: a GradientDrawable filled with the
 * colour stored under HomeCounterBK, with a fixed outline colour and stroke width 1.
 */
package id.nusantara.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IndicatorViewTest {
    @Test
    public void badgeHasAccentOutlineAndCounterFill() {
        Application app = RuntimeEnvironment.getApplication();
        // Stored before the view is constructed, so the new view reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("HomeCounterBK", 0xFF112233).commit();
        GradientDrawable bg = (GradientDrawable) new IndicatorView(app).getBackground();
        assertEquals(0xFF112233, bg.getColor().getDefaultColor());
        assertEquals(0xFF25D366, shadowOf(bg).getStrokeColor());
        assertEquals(1, shadowOf(bg).getStrokeWidth());
    }
}
