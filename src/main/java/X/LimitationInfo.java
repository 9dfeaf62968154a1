package X;

/**
 * An account limitation: what it restricts, its title and body, and the actions that lift it.
 */
public class LimitationInfo {
}
