package X;

import com.dorberio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The ways to fund a flow: a debit card (600), a bank account (601) and, to withdraw, cash at a store (602) or a
 * bank account already on the account (603).
 */
public class AddPaymentMethodViewModel extends BaseViewModel {
    public AddPaymentMethodViewModel(String category) {
        List<HubRow> rows = new ArrayList<>();
        boolean withdrawal = "withdrawal".equals(category);
        if (!withdrawal) {
            rows.add(row(R.string.novi_add_debit_card, new UiEvent(600, null)));
        }
        rows.add(row(R.string.novi_add_bank_account, new UiEvent(601, null)));
        if (withdrawal) {
            rows.add(row(R.string.novi_withdraw_cash_at_store, new UiEvent(602, null)));
            PaymentStore store = ((CredentialStore) AppGraph.get(ContextChecks.application()).credentialStoreProvider.get()).getPaymentStore();
            for (BankCredential credential : store.getAll()) {
                if (credential instanceof BankAccountCredential) {
                    rows.add(new HubRow(1008, new PaymentPair(((BankAccountCredential) credential).bankName + " ••" + credential.lastDigits,
                            new UiEvent(603, credential))));
                }
            }
        }
        this.stateLiveData.setValue(rows);
    }

    private static HubRow row(int labelRes, UiEvent event) {
        return new HubRow(1008, new PaymentPair(labelRes, event));
    }
}
