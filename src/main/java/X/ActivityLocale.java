package X;

/**
 * The same class as LocalizedActivity under its other name.
 */
public class ActivityLocale extends LocalizedActivity {
}
