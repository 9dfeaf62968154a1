/*
 * Called with the bank credential the user picked as the payment method.
 */
package X;

public interface PaymentMethodCallback {
    void onSecondaryMethodSelected(BankCredential method);
}
