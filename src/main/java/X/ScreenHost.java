package X;

/**
 * The screen an amount entry runs on.
 */
public interface ScreenHost {
}
