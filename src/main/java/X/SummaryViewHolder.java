/*
 * Names the review summary layout for a ViewStub and, once handed the inflated view, keeps it
 * along with its amount, fee and total text views.
 */
package X;

import android.view.View;
import android.widget.TextView;

import com.dorberio.R;

public class SummaryViewHolder implements StubHolder {
    public View rootView;
    public TextView amountView;
    public TextView feeView;
    public TextView totalView;

    @Override
    public int getLayoutId() {
        return R.layout.novi_review_summary;
    }

    @Override
    public void onInflated(View view) {
        // These fields stay null until onInflated runs, and findViewById gives null for any id the
        // layout lacks.
        this.rootView = view;
        this.amountView = (TextView) view.findViewById(R.id.novi_review_summary_amount);
        this.feeView = (TextView) view.findViewById(R.id.novi_review_summary_fee);
        this.totalView = (TextView) view.findViewById(R.id.novi_review_summary_total);
    }
}
