package X;

/**
 * Declares no members, so an instance carries no state.
 */
public class MediaCache {
}
