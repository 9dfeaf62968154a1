package X;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorberio.payments.ui.NoviAmountEntryActivity;
import com.dorberio.payments.ui.NoviWithdrawCashStoreLocatorActivity;

/**
 * A store was picked: the amount to withdraw there is entered next (request 1).
 */
public class NearbyPlaceClickListener implements AdapterView.OnItemClickListener {
    private final ListView listView;
    private final NoviWithdrawCashStoreLocatorActivity activity;

    public NearbyPlaceClickListener(ListView listView, NoviWithdrawCashStoreLocatorActivity activity) {
        this.listView = listView;
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - this.listView.getHeaderViewsCount();
        if (index < 0) {
            return;
        }
        NearbyPlacesAdapter adapter = this.activity.placesAdapter;
        adapter.selectedPlace = adapter.getItem(index);
        adapter.notifyDataSetChanged();
        LoginCoordinator login = (LoginCoordinator) AppGraph.get(this.activity).loginCoordinatorProvider.get();
        Intent intent = IntentFactory.newIntent(this.activity, NoviAmountEntryActivity.class)
                .putExtra("amount_entry_type", "withdraw")
                .putExtra("withdraw-method-data", (android.os.Parcelable) adapter.selectedPlace)
                .putExtra("account_info", (android.os.Parcelable) login.getAccount());
        this.activity.startActivityForResult(intent, 1);
    }
}
