package com.dorberio.yo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorberio.HomeActivity;
import com.dorberio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddAccountsTest {
    @Test
    public void menuItemSwitchesAccountAndRestarts() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.mAvatarView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<android.view.View> views = ((ShadowWindowManagerImpl) Shadow.extract(home.getWindowManager())).getViews();
        ListView list = find((ViewGroup) views.get(views.size() - 1));
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(home).getInt("yo_account", 0));
        id.nusantara.views.HomeHeaderViewTest.assertRestarted(home);
    }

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
