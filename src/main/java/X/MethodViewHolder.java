/*
 * Fills the method row of a review sheet. Stub inflation hands the row's view to onInflated, which
 * finds the two text views and wires the tap; bind then writes the title and detail that
 * MethodData derives from the item. onInflated must run before bind, because bind reads rootView
 * and the text views set there.
 */
package X;

import android.view.View;
import android.widget.TextView;

import com.dorberio.R;

/**
 * The method or location row of a review sheet; tapping it runs the listener, when there is one.
 */
public class MethodViewHolder implements StubHolder {
    private final View.OnClickListener listener;
    private final MethodData methodData;
    public View rootView;
    public TextView titleView;
    public TextView detailView;

    public MethodViewHolder(MethodSelectListener listener, MethodData methodData) {
        this.listener = listener;
        this.methodData = methodData;
    }

    @Override
    public int getLayoutId() {
        return R.layout.novi_review_method_row;
    }

    @Override
    public void onInflated(View view) {
        this.rootView = view;
        this.titleView = (TextView) view.findViewById(R.id.novi_review_method_title);
        this.detailView = (TextView) view.findViewById(R.id.novi_review_method_detail);
        view.setOnClickListener(this.listener);
        // setOnClickListener makes a view clickable even when given null, so this resets the row
        // to unclickable when there is no listener.
        view.setClickable(this.listener != null);
    }

    public void bind(ReviewItem item) {
        String[] text = this.methodData.describe(this.rootView.getContext(), item);
        this.titleView.setText(text[0]);
        this.detailView.setText(text[1]);
        // A null detail, as for a debit card or bank account, uses GONE so the empty line takes no
        // space.
        this.detailView.setVisibility(text[1] == null ? View.GONE : View.VISIBLE);
    }
}
