package X;

import java.util.Locale;

public class LocaleUtils {
    public static String toLanguageTag(Locale locale) {
        return locale.toLanguageTag();
    }
}
