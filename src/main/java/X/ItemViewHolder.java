package X;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A payments list row's view: it shows its row and sends the screen the row's events.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View view) {
        super(view);
    }

    /**
     * A plain row shows its text.
     */
    public void bind(HubRow row, PaymentBaseActivity screen) {
        if (this.itemView instanceof TextView) {
            ((TextView) this.itemView).setText(String.valueOf(row.data));
        }
    }
}
