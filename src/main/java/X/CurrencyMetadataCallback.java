/*
 * Runs after currency metadata is written to its file, marking the last-sync timestamp key done in
 * the activity's shared preferences.
 */
package X;

import com.dorberio.payments.ui.NoviPayBloksActivity;

public class CurrencyMetadataCallback {
    private final NoviPayBloksActivity activity;

    public CurrencyMetadataCallback(NoviPayBloksActivity activity) {
        this.activity = activity;
    }

    public void onStored() {
        ((ActivityContext) this.activity).sharedPreferences.markDone("payment_currency_metadata_last_sync_timestamp");
    }
}
