/*
 * Turns a review row's item into a two-element array, title first and detail second, which
 * MethodViewHolder.bind puts on its two text views; a null detail hides the detail line.
 */
package X;

import android.content.Context;

import com.dorberio.R;

/**
 * The title and detail line of a review row.
 */
public class MethodData {
    public String[] describe(Context context, ReviewItem item) {
        // A location counts only when the item's type is also 2; a location with any other type
        // falls through to the empty result at the end.
        if (item.type == 2 && item.data instanceof WithdrawLocation) {
            WithdrawLocation location = (WithdrawLocation) item.data;
            // With no hours the detail is just the address; otherwise the address and hours are
            // combined through the string resource.
            return new String[]{location.name, location.hours == null ? location.address
                    : context.getString(R.string.novi_withdraw_location_details, location.address, location.hours)};
        }
        if (item.data instanceof DebitCard) {
            return new String[]{BankAccountFormatter.formatDebitCard(context, (DebitCard) item.data), null};
        }
        if (item.data instanceof BankAccountCredential) {
            return new String[]{BankAccountFormatter.formatBankAccount(context, (BankAccountCredential) item.data), null};
        }
        // Unknown data gives no title and no detail.
        return new String[]{null, null};
    }
}
