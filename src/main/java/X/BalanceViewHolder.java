package X;

import android.view.View;
import android.widget.TextView;

import com.dorberio.R;

/**
 * The hub's balance card: the balance, add money (115) and withdraw (100).
 */
public class BalanceViewHolder extends ItemViewHolder {
    public BalanceViewHolder(View view, int style) {
        super(view);
    }

    @Override
    public void bind(HubRow row, PaymentBaseActivity screen) {
        PaymentPair pair = (PaymentPair) row.data;
        MoneyAmount balance = (MoneyAmount) pair.second;
        ((TextView) this.itemView.findViewById(R.id.novi_hub_balance)).setText(new PaymentFormatter().format(screen.localeFormatter, balance));
        this.itemView.findViewById(R.id.novi_hub_add_money).setOnClickListener(v -> screen.handleEvent(new UiEvent(115, pair.first)));
        this.itemView.findViewById(R.id.novi_hub_withdraw).setOnClickListener(v -> screen.handleEvent(new UiEvent(100, null)));
    }
}
