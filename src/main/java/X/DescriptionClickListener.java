/*
 * Opens a dialog holding one text field prefilled with the fragment's current payment description.
 * OK sets the trimmed text as the new description, and Cancel leaves it unchanged.
 */
package X;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.dorberio.R;
import com.dorberio.payments.ui.NoviConfirmPaymentFragment;
import com.dorberio.payments.ui.PaymentBottomSheet;

/**
 * Asks for the payment's description; OK puts it on the review.
 */
public final class DescriptionClickListener implements View.OnClickListener {
    private final NoviConfirmPaymentFragment fragment;
    private final PaymentBottomSheet sheet;

    public DescriptionClickListener(NoviConfirmPaymentFragment fragment, PaymentBottomSheet sheet) {
        this.fragment = fragment;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        // The field and the dialog both use the sheet's context; requireContext throws if the
        // sheet is not attached.
        EditText input = new EditText(this.sheet.requireContext());
        // With a fixed id the view system can save and restore the field's text.
        input.setId(R.id.novi_payment_description_input);
        input.setText(this.fragment.paymentDescription);
        input.setHint(R.string.p2p_description_hint);
        new AlertDialog.Builder(this.sheet.requireContext())
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> this.fragment.setPaymentDescription(input.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
