package X;

import com.dorberio.payments.ui.NoviPayBloksActivity;

/**
 * The currency list was stored: the next refresh is due in two weeks.
 */
public class CurrencyMetadataCallback {
    private final NoviPayBloksActivity activity;

    public CurrencyMetadataCallback(NoviPayBloksActivity activity) {
        this.activity = activity;
    }

    public void onStored() {
        ((ActivityContext) this.activity).sharedPreferences.markDone("payment_currency_metadata_last_sync_timestamp");
    }
}
