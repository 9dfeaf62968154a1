package X;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorberio.payments.ui.PaymentBottomSheet;
import com.dorberio.payments.ui.fragment.NoviWithdrawCashReviewSheet;

import java.math.BigDecimal;

/**
 * Withdrawing: cash at a store is reviewed in the withdrawal sheet; to a bank account it is sent at once.
 */
public class WithdrawViewModel extends AmountEntryViewModel {
    @Override
    public void proceed(Activity activity) {
        if (this.selectedAmount == null || !this.selectedAmount.amount.isPositive()) {
            return;
        }
        Object method = activity.getIntent().getParcelableExtra("withdraw-method-data");
        if (method instanceof BankCredential) {
            sendMoneyRequest(activity, "novi-withdraw-to-bank", ((BankCredential) method).credentialId);
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putParcelable("withdraw-amount-data", new WithdrawAmountData(this.selectedAmount));
        arguments.putParcelable("withdraw-method-data", (WithdrawLocation) method);
        MoneyAmount fee = new MoneyAmount(this.currency, new Amount(BigDecimal.ZERO, this.currency.scale));
        arguments.putParcelable("withdraw-transaction-data", new WithdrawTransactionData(this.selectedAmount, fee));
        NoviWithdrawCashReviewSheet review = new NoviWithdrawCashReviewSheet("WITHDRAW_MONEY");
        review.setArguments(arguments);
        PaymentBottomSheet sheet = new PaymentBottomSheet();
        sheet.content = review;
        sheet.show(((AppCompatActivity) activity).getSupportFragmentManager(), null);
    }
}
