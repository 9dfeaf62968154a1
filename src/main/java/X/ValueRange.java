package X;

/**
 * Has no members, so instances carry no state.
 */
public class ValueRange {
    public ValueRange(int min, int max) {
    }
}
