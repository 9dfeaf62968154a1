/*
 * Callbacks for when a payment method row is rendered for a credential and when the payment
 * description text changes.
 */
package X;

import com.dorberio.payments.ui.widget.PaymentMethodRow;

public interface PaymentListener {
    void onPaymentMethodRendered(BankCredential method, PaymentMethodRow row);

    void onDescriptionChanged(String description);
}
