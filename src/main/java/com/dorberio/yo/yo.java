package com.dorberio.yo;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.talnonor.gold.Gold;

import id.nusantara.utils.WaPrefsLight;

/** The yo layer's entry points used by the home screen. */
public class yo {
    public static boolean isGrpSeparateEnabled() {
        return shp.getBoolean("yo_separate_groups");
    }

    public static CharSequence getMyStatus(String def) {
        String s = WaPrefsLight.getString("my_current_status", "");
        // An empty stored status falls back to def, the same as a missing one.
        return s.isEmpty() ? def : s;
    }

    /** Restarts the scrolling of the header title. */
    public static void restartMarquee(TextView title) {
        // Turning selection off and back on restarts the marquee, which scrolls only while the
        // view is selected.
        title.setSelected(false);
        title.setSelected(true);
    }

    /** Restarts the app on its launcher screen, with a fresh task. */
    public static void rebootYo() {
        Context c = Gold.getContext();
        Intent i = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        // NEW_TASK lets an application context start an activity; CLEAR_TASK drops the activities
        // already in that task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        c.startActivity(i);
    }
}
