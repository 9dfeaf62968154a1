/*
 * Base hub holder; subclasses override bind for their row type.
 */
package X;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View view) {
        super(view);
    }

    public void bind(HubRow row, PaymentBaseActivity screen) {
        // The default shows String.valueOf(data), which is "null" for null data, and does nothing
        // unless the item view is a TextView.
        if (this.itemView instanceof TextView) {
            ((TextView) this.itemView).setText(String.valueOf(row.data));
        }
    }
}
