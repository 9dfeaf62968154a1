/*
 * Builds the home screen through create, start and resume in Robolectric and checks its first
 * state: the header, chats tab and floating chat button show, the pager has three pages with "No
 * chats yet" first, and the group holder is gone.
 */
package com.dorberio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Test
    public void startsWithHeaderPagesTabsAndButtons() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(home.findViewById(R.id.header).isShown());
        assertTrue(home.findViewById(R.id.mTChats).isShown());
        assertTrue(home.findViewById(R.id.mFloatingChat).isShown());
        assertEquals(3, home.viewPager.getAdapter().getCount());
        // The first pager child is cast straight to TextView, so the empty state must be the text
        // view itself, not a layout wrapping it.
        assertEquals("No chats yet", ((TextView) home.viewPager.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.mGroupHolder).getVisibility());
    }
}
