package com.dorberio.yo;

import android.content.SharedPreferences;
import android.view.Menu;
import android.view.MenuItem;

import com.dorberio.R;

import id.nusantara.utils.Prefs;

/** The yo layer's additions to the home screen's menu. */
public class HomeUI {
    public static void addSwitchAccount(Menu menu) {
        menu.add(R.string.home_switch_account).setOnMenuItemClickListener(AddAccounts.INSTANCE);
    }

    /** Switches to the other account (the second one is added on first use) and restarts into it. */
    public static boolean _lambda$addSwitchAccount$0(MenuItem item) {
        SharedPreferences p = Prefs.get();
        // Flips between 0 and 1, and an unset value reads 0, so the first switch goes to 1. commit
        // writes synchronously, so the value is stored before the restart.
        p.edit().putInt("yo_account", 1 - p.getInt("yo_account", 0)).commit();
        yo.rebootYo();
        return true;
    }
}
