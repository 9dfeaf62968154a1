package X;

/**
 * A single callback with no arguments, called as onInfoChanged when info changes.
 */
public interface ChatInfoListener {
    void onInfoChanged();
}
