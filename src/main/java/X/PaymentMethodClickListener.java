/*
 * On a click, shows a dialog listing the confirm-payment fragment's primary method and, when it is
 * a different object, its secondary one. Each entry is labelled through MethodData. Whichever
 * entry is picked goes to the fragment's onSecondaryMethodSelected.
 */
package X;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dorberio.R;
import com.dorberio.payments.ui.NoviConfirmPaymentFragment;
import com.dorberio.payments.ui.PaymentBottomSheet;

import java.util.ArrayList;

/**
 * Lets the user pick which of the payment's methods pays: the chosen one is put on the review.
 */
public final class PaymentMethodClickListener implements View.OnClickListener {
    private final NoviConfirmPaymentFragment fragment;
    private final PaymentBottomSheet sheet;

    public PaymentMethodClickListener(NoviConfirmPaymentFragment fragment, PaymentBottomSheet sheet) {
        this.fragment = fragment;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        ArrayList<BankCredential> methods = new ArrayList<>();
        methods.add(this.fragment.primaryPaymentMethod);
        // The check compares identity, so only the very same object is skipped; a null or
        // identical secondary gives a one-item dialog.
        if (this.fragment.secondaryPaymentMethod != null && this.fragment.secondaryPaymentMethod != this.fragment.primaryPaymentMethod) {
            methods.add(this.fragment.secondaryPaymentMethod);
        }
        MethodData methodData = new MethodData();
        String[] names = new String[methods.size()];
        for (int i = 0; i < names.length; i++) {
            // Each label is the first string that describe returns for a ReviewItem of type 1
            // wrapping the method.
            names[i] = methodData.describe(view.getContext(), new ReviewItem(1, methods.get(i)))[0];
        }
        // The dialog index maps straight into methods because names was filled in the same order;
        // picking the primary also goes through onSecondaryMethodSelected.
        new AlertDialog.Builder(this.sheet.requireContext())
                .setTitle(R.string.novi_send_money_review_method_paying_with)
                .setItems(names, (dialog, which) -> this.fragment.onSecondaryMethodSelected(methods.get(which)))
                .show();
    }
}
