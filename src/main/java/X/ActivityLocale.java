package X;

import android.content.Context;

/**
 * The same class as LocalizedActivity under its other name.
 */
public class ActivityLocale extends LocalizedActivity {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // It is set right after the base context attaches, so localeFormatter is ready before
        // onCreate.
        this.localeFormatter = (LocaleFormatter) AppGraph.get(base).localeFormatterProvider.get();
    }
}
