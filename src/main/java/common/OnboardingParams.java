package common;

import android.app.Activity;

import java.text.DateFormat;
import java.util.Date;
import java.util.Map;

import X.LocaleFormatter;

public class OnboardingParams {
    /**
     * The success screen's params: title, text, button, the holder's name and the opening date in the app's locale.
     */
    public static void fill(Activity activity, FormattedText text, LocaleFormatter locale, OnboardingDetails details,
                            OnboardingContent content, Map params) {
        params.put("title", content.title);
        params.put("text", text.text);
        params.put("button_text", content.buttonText);
        params.put("full_name", details.fullName);
        // The date uses the long style of the LocaleFormatter's locale, not the device's default;
        // the time of day is left out.
        params.put("opened_on", DateFormat.getDateInstance(DateFormat.LONG, locale.getLocale()).format(new Date(details.openedAt)));
    }
}
