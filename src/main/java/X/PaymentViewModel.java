/*
 * Adds money to the account. proceed needs a selected positive amount, then sends a "novi-deposit"
 * request with the first debit card in the payment store. When there is no debit card, it starts
 * the add-card flow instead.
 */
package X;

import android.app.Activity;

/**
 * Adding money: from the account's debit card, or a card is added first.
 */
public class PaymentViewModel extends AmountEntryViewModel {
    public void addDebitCard(Activity activity) {
        new AddPaymentLauncher().startFlow((Navigator) AppGraph.get(activity).navigatorProvider.get(), activity, "deposit", 120);
    }

    @Override
    public void proceed(Activity activity) {
        // A null or non-positive amount makes proceed do nothing.
        if (this.selectedAmount == null || !this.selectedAmount.amount.isPositive()) {
            return;
        }
        for (BankCredential credential : ((CredentialStore) AppGraph.get(activity).credentialStoreProvider.get()).getPaymentStore().getAll()) {
            // Only the first DebitCard found is used; bank accounts are skipped.
            if (credential instanceof DebitCard) {
                sendMoneyRequest(activity, "novi-deposit", credential.credentialId);
                return;
            }
        }
        addDebitCard(activity);
    }
}
