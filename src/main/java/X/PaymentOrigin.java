/*
 * An empty class with no state or behavior.
 */
package X;

public class PaymentOrigin {
}
