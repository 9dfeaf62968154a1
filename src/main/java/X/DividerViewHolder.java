/*
 * A row holder whose bind does nothing, so the view stays as inflated.
 */
package X;

import android.view.View;

public class DividerViewHolder extends ItemViewHolder {
    public DividerViewHolder(View view) {
        super(view);
    }

    @Override
    public void bind(HubRow row, PaymentBaseActivity screen) {
    }
}
