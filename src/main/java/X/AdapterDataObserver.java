package X;

import android.database.DataSetObserver;
import android.view.View;

import com.dorberio.payments.ui.NoviWithdrawCashStoreLocatorActivity;

/**
 * The store list changed: the spinner goes once there is something to show.
 */
public class AdapterDataObserver extends DataSetObserver {
    private final NoviWithdrawCashStoreLocatorActivity activity;

    public AdapterDataObserver(NoviWithdrawCashStoreLocatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        if (this.activity.progressBar != null && this.activity.placesAdapter.getCount() > 0) {
            this.activity.progressBar.setVisibility(View.GONE);
        }
    }
}
