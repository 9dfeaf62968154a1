package X;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.dorberio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the payments screens that enter an amount: the amount field, its texts and the continue button, driven
 * by the flow model the screen makes.
 */
public abstract class NoviPaymentBaseActivity extends PaymentBaseActivity implements ScreenHost {
    public Object presenter;
    public JidKey jidKey;
    public String recipientName;
    public PaymentOrigin origin;
    public Integer requestCode;
    public String note;
    public List methods = new ArrayList();
    public String hint;
    public String title;
    public String buttonLabel;
    public Navigator paymentNavigator;
    public AmountEntryFlowModel flowModel;

    public ScreenHost getScreenHost() {
        return this;
    }

    public abstract Object createFlowViewModel();

    /**
     * Binds the flow model to the layout: typing reports the amount, continue hands it to the screen's view model.
     */
    public void loadPaymentData() {
        this.paymentNavigator = this.navigator;
        this.flowModel = (AmountEntryFlowModel) createFlowViewModel();
        AmountEntryListener listener = this.flowModel.listener;
        EditText input = (EditText) findViewById(R.id.novi_amount_input);
        input.setHint(listener.getAmountHint());
        input.setEnabled(listener.isAmountEditable());
        ((TextView) findViewById(R.id.novi_amount_currency)).setText(this.flowModel.config.display.currency.currencyCode);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onAmountChanged(s.toString());
            }
        });
        findViewById(R.id.novi_amount_continue).setOnClickListener(v -> {
            for (Object viewModel : getViewModelStore().map.values()) {
                if (viewModel instanceof AmountEntryViewModel) {
                    ((AmountEntryViewModel) viewModel).proceed(this);
                }
            }
        });
    }
}
