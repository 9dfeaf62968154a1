package X;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorberio.R;

import java.math.BigDecimal;
import java.util.List;

/**
 * Recent activity: a header that opens and closes the list of the latest transactions.
 */
public class ExpandableListViewHolder extends ItemViewHolder {
    private final PaymentFormatter paymentFormatter;
    private final LocaleFormatter localeFormatter;
    private final BalanceRepository balanceRepository;

    public ExpandableListViewHolder(View view, PaymentFormatter paymentFormatter, ContactNameCache nameFormatter, NetworkManager networkManager,
                                    LocaleFormatter localeFormatter, DataStore dataStore, BalanceRepository balanceRepository) {
        super(view);
        this.paymentFormatter = paymentFormatter;
        this.localeFormatter = localeFormatter;
        this.balanceRepository = balanceRepository;
    }

    @Override
    public void bind(HubRow row, PaymentBaseActivity screen) {
        LinearLayout list = (LinearLayout) this.itemView.findViewById(R.id.novi_hub_expandable_items);
        list.removeAllViews();
        MoneyAmount balance = this.balanceRepository.balance;
        for (ProtocolNode transaction : (List<ProtocolNode>) row.data) {
            TextView item = (TextView) LayoutInflaterHelper.inflate(list, list, R.layout.novi_payment_list_header, false);
            MoneyAmount amount = new MoneyAmount(balance.currency, new Amount(new BigDecimal(transaction.getAttributeValue("amount")), balance.currency.scale));
            item.setText(transaction.getAttributeValue("type") + " " + this.paymentFormatter.format(this.localeFormatter, amount));
            list.addView(item);
        }
        this.itemView.findViewById(R.id.novi_hub_expandable_header).setOnClickListener(
                v -> list.setVisibility(list.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
    }
}
