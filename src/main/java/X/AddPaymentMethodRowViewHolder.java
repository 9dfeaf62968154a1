package X;

import android.view.View;
import android.widget.TextView;

import com.dorberio.R;

/**
 * One way to fund the flow; a tap sends its event.
 */
public class AddPaymentMethodRowViewHolder extends ItemViewHolder {
    public AddPaymentMethodRowViewHolder(View view) {
        super(view);
    }

    @Override
    public void bind(HubRow row, PaymentBaseActivity screen) {
        PaymentPair entry = (PaymentPair) row.data;
        TextView label = (TextView) this.itemView.findViewById(R.id.novi_add_payment_method_label);
        if (entry.first instanceof Integer) {
            label.setText((Integer) entry.first);
        } else {
            label.setText((String) entry.first);
        }
        this.itemView.setOnClickListener(v -> screen.handleEvent((UiEvent) entry.second));
    }
}
