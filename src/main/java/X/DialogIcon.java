package X;

/**
 * Where a dialog button goes.
 */
public enum DialogIcon {
    /**
     * The one value of this enum.
     */
    DEFAULT
}
