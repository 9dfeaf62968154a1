package X;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorberio.R;

import java.util.List;

/**
 * The account's payment methods: a tap opens one (103, with the count and the method); the last row adds one (105).
 */
public class PaymentMethodsViewHolder extends ItemViewHolder {
    public PaymentMethodsViewHolder(View view) {
        super(view);
    }

    @Override
    public void bind(HubRow row, PaymentBaseActivity screen) {
        List<BankCredential> methods = (List<BankCredential>) row.data;
        LinearLayout list = (LinearLayout) this.itemView.findViewById(R.id.novi_hub_payment_methods);
        list.removeAllViews();
        for (BankCredential method : methods) {
            TextView item = (TextView) LayoutInflaterHelper.inflate(list, list, R.layout.novi_payment_list_header, false);
            item.setText(method instanceof DebitCard ? BankAccountFormatter.formatDebitCard(screen, (DebitCard) method)
                    : BankAccountFormatter.formatBankAccount(screen, (BankAccountCredential) method));
            item.setOnClickListener(v -> screen.handleEvent(new UiEvent(103, new PaymentPair(methods.size(), method))));
            list.addView(item);
        }
        this.itemView.findViewById(R.id.novi_hub_add_payment_method).setOnClickListener(v -> screen.handleEvent(new UiEvent(105, null)));
    }
}
