package X;

/**
 * An empty class with no state and no behaviour.
 */
public class SettingsStore {
}
