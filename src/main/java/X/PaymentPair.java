/*
 * An immutable pair of two untyped values; callers cast first and second back to what they stored.
 */
package X;

public class PaymentPair {
    public final Object first;
    public final Object second;

    public PaymentPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
