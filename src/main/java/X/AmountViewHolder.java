package X;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorberio.R;

/**
 * View holder for the review amount stub: it names the layout to inflate and caches its views.
 */
public class AmountViewHolder implements StubHolder {
    public View rootView;
    public ImageView avatarView;
    public TextView amountView;

    @Override
    public int getLayoutId() {
        return R.layout.novi_review_amount;
    }

    @Override
    public void onInflated(View view) {
        // All three fields stay null until the stub is inflated and this is called.
        this.rootView = view;
        this.avatarView = (ImageView) view.findViewById(R.id.novi_review_amount_avatar);
        this.amountView = (TextView) view.findViewById(R.id.novi_review_amount_text);
    }
}
