package X;

import androidx.appcompat.app.AppCompatActivity;

import com.dorberio.payments.ui.widget.PayToolbar;

public class ToolbarConfigurator {
    /**
     * The toolbar becomes the screen's action bar, with the title and a navigation icon that goes back.
     */
    public static void configure(AppCompatActivity activity, LocaleFormatter localeFormatter, PayToolbar toolbar, String title, int navigationIcon,
                                 boolean centered) {
        activity.setSupportActionBar(toolbar);
        activity.setTitle(title);
        toolbar.setNavigationIcon(navigationIcon);
        toolbar.setNavigationOnClickListener(v -> activity.onBackPressed());
    }
}
