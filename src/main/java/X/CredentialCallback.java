package X;

import androidx.lifecycle.Observer;

import com.dorberio.payments.ui.NoviPayHubAddPaymentMethodActivity;

import java.util.List;

/**
 * Once the account's funding sources are known, the picked bank account is still one of them: the amount to
 * withdraw to it is entered next.
 */
public class CredentialCallback implements Observer<Object> {
    private final BankAccountCredential bankAccount;
    private final NoviPayHubAddPaymentMethodActivity activity;
    private final int requestCode;

    public CredentialCallback(BankAccountCredential bankAccount, NoviPayHubAddPaymentMethodActivity activity, int requestCode) {
        this.bankAccount = bankAccount;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onChanged(Object sources) {
        for (BankCredential source : (List<BankCredential>) sources) {
            if (source.credentialId.equals(this.bankAccount.credentialId)) {
                this.activity.startActivityForResult(NoviPayUtils.withdrawIntent(this.activity, source), this.requestCode);
                return;
            }
        }
    }
}
