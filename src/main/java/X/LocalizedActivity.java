/*
 * Activity context that holds a public LocaleFormatter field, null until assigned.
 */
package X;

public class LocalizedActivity extends ActivityContext {
    public LocaleFormatter localeFormatter;
}
