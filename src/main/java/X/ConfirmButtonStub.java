package X;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.dorberio.R;

/**
 * The buttons at the foot of a review sheet: the primary button (with its spinner) and a secondary one.
 */
public class ConfirmButtonStub implements StubHolder {
    public View rootView;
    public Button primaryButton;
    public ProgressBar progressBar;
    public View secondaryContainer;
    public Button secondaryButton;

    @Override
    public int getLayoutId() {
        return R.layout.novi_review_confirm_button;
    }

    @Override
    public void onInflated(View view) {
        // The views are set only here, so bind and setLoading must wait until inflation.
        this.rootView = view;
        this.primaryButton = (Button) view.findViewById(R.id.novi_review_primary_button);
        this.progressBar = (ProgressBar) view.findViewById(R.id.novi_review_primary_progressbar);
        this.secondaryContainer = view.findViewById(R.id.novi_review_secondary_container);
        this.secondaryButton = (Button) view.findViewById(R.id.novi_review_secondary_button);
    }

    public void bind(ActionButtonModel model) {
        // Only the primary button is bound; the secondary views stay as inflated.
        this.primaryButton.setText(model.label);
        this.primaryButton.setEnabled(model.enabled);
        this.primaryButton.setOnClickListener(model.listener);
    }

    /**
     * While a request runs the button gives way to its spinner.
     */
    public void setLoading(boolean loading) {
        this.primaryButton.setEnabled(!loading);
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not jump while
        // the spinner shows.
        this.primaryButton.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        this.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
}
