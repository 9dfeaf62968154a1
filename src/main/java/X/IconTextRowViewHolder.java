package X;

import android.view.View;
import android.widget.TextView;

import com.dorberio.R;

/**
 * A hub entry: its label; a tap sends its event.
 */
public class IconTextRowViewHolder extends ItemViewHolder {
    public IconTextRowViewHolder(View view) {
        super(view);
    }

    @Override
    public void bind(HubRow row, PaymentBaseActivity screen) {
        PaymentPair entry = (PaymentPair) row.data;
        ((TextView) this.itemView.findViewById(R.id.novi_hub_row_text)).setText((Integer) entry.first);
        this.itemView.setOnClickListener(v -> screen.handleEvent(new UiEvent((Integer) entry.second, null)));
    }
}
