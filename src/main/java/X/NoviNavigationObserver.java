package X;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.dorberio.payments.ui.NoviClaimableTransactionListActivity;
import com.dorberio.payments.ui.NoviPayBloksActivity;
import com.dorberio.payments.ui.NoviPayHubAddPaymentMethodActivity;

import java.util.List;

/**
 * Add-payment-method rows: shown. A picked claimable transaction: handed back to the report flow. A payments
 * navigation event on a Bloks screen: the screen it names opens.
 */
public class NoviNavigationObserver implements Observer<Object> {
    private NoviPayHubAddPaymentMethodActivity addPaymentMethod;
    private NoviClaimableTransactionListActivity claimableList;
    private NoviPayBloksActivity bloks;

    public NoviNavigationObserver(NoviPayHubAddPaymentMethodActivity activity) {
        this.addPaymentMethod = activity;
    }

    public NoviNavigationObserver(NoviClaimableTransactionListActivity activity) {
        this.claimableList = activity;
    }

    public NoviNavigationObserver(NoviPayBloksActivity activity) {
        this.bloks = activity;
    }

    @Override
    public void onChanged(Object value) {
        if (value == null) {
            return;
        }
        if (this.addPaymentMethod != null) {
            this.addPaymentMethod.showRows((List<HubRow>) value);
        } else if (this.claimableList != null) {
            this.claimableList.setResult(-1, new Intent().putExtra("novi_claims_transaction_id", (String) value));
            this.claimableList.finish();
        } else {
            this.bloks.startActivity(new Intent(this.bloks, NoviPayBloksActivity.class).putExtra("screen_name", (String) value));
        }
    }
}
