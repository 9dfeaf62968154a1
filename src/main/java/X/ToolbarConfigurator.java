/*
 * Makes the toolbar the activity's support action bar, sets the title and navigation icon, and
 * sends navigation clicks to the activity's onBackPressed.
 */
package X;

import androidx.appcompat.app.AppCompatActivity;

import com.dorberio.payments.ui.widget.PayToolbar;

public class ToolbarConfigurator {
    public static void configure(AppCompatActivity activity, LocaleFormatter localeFormatter, PayToolbar toolbar, String title, int navigationIcon,
                                 boolean centered) {
        activity.setSupportActionBar(toolbar);
        activity.setTitle(title);
        toolbar.setNavigationIcon(navigationIcon);
        toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());
    }
}
