package X;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.dorberio.payments.ui.NoviConfirmPaymentFragment;
import com.dorberio.payments.ui.NoviWithdrawLocationDetailsSheet;
import com.dorberio.payments.ui.PaymentBottomSheet;
import com.dorberio.payments.ui.fragment.NoviAddDebitCardSheet;

/**
 * Close button of a payment sheet: dismisses the sheet.
 */
public final class AddCardCloseListener implements View.OnClickListener {
    private final Fragment fragment;

    public AddCardCloseListener(NoviConfirmPaymentFragment fragment) {
        this.fragment = fragment;
    }

    public AddCardCloseListener(NoviWithdrawLocationDetailsSheet fragment) {
        this.fragment = fragment;
    }

    public AddCardCloseListener(NoviAddDebitCardSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        PaymentBottomSheet.close(this.fragment);
    }
}
