package id.nusantara.value;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import id.nusantara.utils.Prefs;

/** Text style of the header titles. */
public class Header {
    public static void setTitleFont(TextView tv) {
        // Bold unless header_bold is turned off; the current typeface family is kept.
        tv.setTypeface(Typeface.create(tv.getTypeface(), Prefs.getBoolean("header_bold", true) ? Typeface.BOLD : Typeface.NORMAL));
    }

    /** Scrolls a text that does not fit, as a marquee. */
    public static void runningText(TextView tv) {
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats forever. The marquee only runs while the view is selected.
        tv.setMarqueeRepeatLimit(-1);
        tv.setSelected(true);
    }
}
