package X;

import android.content.Context;

import com.dorberio.R;

public class BankAccountFormatter {
    public static String formatDebitCard(Context context, DebitCard card) {
        return context.getString(R.string.novi_payment_method_name, card.network, card.lastDigits);
    }

    public static String formatBankAccount(Context context, BankAccountCredential account) {
        return context.getString(R.string.novi_payment_method_name, account.bankName, account.lastDigits);
    }
}
