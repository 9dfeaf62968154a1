package X;

import android.content.Context;

import com.dorberio.R;

public class BankAccountFormatter {
    /**
     * Cards and bank accounts share one string: network or bank name, then the last digits.
     */
    public static String formatDebitCard(Context context, DebitCard card) {
        return context.getString(R.string.novi_payment_method_name, card.network, card.lastDigits);
    }

    public static String formatBankAccount(Context context, BankAccountCredential account) {
        return context.getString(R.string.novi_payment_method_name, account.bankName, account.lastDigits);
    }

    /**
     * The account's last digits as the screens show them: "••1234", or empty when there are none.
     */
    public static String formatLastN(String lastDigits) {
        // A null value throws here, so callers pass empty when there are no digits.
        return lastDigits.isEmpty() ? "" : "\u2022\u2022" + lastDigits;
    }
}
