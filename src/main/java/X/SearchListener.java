/*
 * Passes a submitted query to the store locator's address search. Null and empty text are ignored,
 * since TextUtils.isEmpty treats both as empty.
 */
package X;

import android.text.TextUtils;

import com.dorberio.payments.ui.NoviWithdrawCashStoreLocatorActivity;

public class SearchListener {
    private final NoviWithdrawCashStoreLocatorActivity activity;

    public SearchListener(NoviWithdrawCashStoreLocatorActivity activity) {
        this.activity = activity;
    }

    public void onQuery(String query) {
        if (!TextUtils.isEmpty(query)) {
            this.activity.searchAddresses(query);
        }
    }
}
