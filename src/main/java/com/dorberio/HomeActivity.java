/*
 * Builds the home pager from a fixed list of fragments created in onCreate: chats, a groups page
 * only when separate groups are enabled, then status and calls. Page changes drive the bottom tab
 * bar; deltaSelectPage and openSearch move the pager, and deltaCreateNew opens ContactPicker.
 */
package com.dorberio;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorberio.conversationslist.ConversationsFragment;
import com.dorberio.yo.HomeUI;
import com.dorberio.yo.yo;
import com.talnonor.gold.Hilt_GroupFragment;

import java.util.ArrayList;
import java.util.List;

import id.nusantara.value.TAB;
import id.nusantara.views.HomeBottomTab;

/** The home screen: header, the pager of chats (groups), status and calls, the bottom tabs and the floating buttons. */
public class HomeActivity extends FragmentActivity {
    public ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        // The list is fixed after creation, and positions shift by one when the groups page is
        // present: status sits at 2 instead of 1.
        List<Fragment> pages = new ArrayList<>();
        pages.add(new ConversationsFragment());
        if (yo.isGrpSeparateEnabled()) pages.add(new Hilt_GroupFragment());
        pages.add(HomePageFragment.of(R.string.home_status));
        pages.add(HomePageFragment.of(R.string.home_calls));
        viewPager = findViewById(R.id.pager);
        // Only the visible page is resumed, and getItem hands back the prebuilt instances instead
        // of creating new ones.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        HomeBottomTab tabs = findViewById(R.id.bottom_tab);
        // Keeps the bottom tabs in step with swipes as well as with programmatic page changes.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabs.onTabSelected(position);
            }
        });
        // No page-change event fires for the starting page, so the chats tab is selected
        // explicitly.
        tabs.onTabSelected(TAB.CHATS.ordinal());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the menu, with the switch-account entry added, be shown.
        HomeUI.addSwitchAccount(menu);
        return true;
    }

    public void deltaSelectPage(int page) {
        // ViewPager clamps an out-of-range page to the first or last page.
        viewPager.setCurrentItem(page);
    }

    public void deltaCreateNew() {
        startActivity(new Intent(this, ContactPicker.class));
    }

    /** Opens the search over the chats, starting with query. */
    public void openSearch(String query) {
        // Switches to the chats page first, then reveals the search field, fills it with query and
        // focuses it.
        deltaSelectPage(TAB.CHATS.ordinal());
        EditText search = findViewById(R.id.home_search);
        search.setVisibility(View.VISIBLE);
        search.setText(query);
        search.requestFocus();
    }
}
