/*
 * Click handler with two modes, chosen by constructor. Built with the add-card sheet and view
 * model, it starts adding a debit card and closes the sheet. Built with the confirm fragment and
 * its sheet, it packs the draft's recipient, amounts, exchange quote and source balance into
 * arguments and shows the review details fragment inside the same sheet.
 */
package X;

import android.os.Bundle;
import android.view.View;

import com.dorberio.payments.ui.NoviConfirmPaymentFragment;
import com.dorberio.payments.ui.NoviTransactionReviewDetailsFragment;
import com.dorberio.payments.ui.PaymentBottomSheet;
import com.dorberio.payments.ui.fragment.NoviAddDebitCardSheet;

/**
 * On the payment review, the summary opens the breakdown of the payment. On the add-card sheet, the button starts
 * adding a debit card to the deposit.
 */
public final class AddCardAction implements View.OnClickListener {
    /**
     * In each mode, the two fields of the other mode stay null.
     */
    private final NoviConfirmPaymentFragment confirmFragment;
    private final PaymentBottomSheet sheet;
    private final NoviAddDebitCardSheet addCardSheet;
    private final PaymentViewModel viewModel;

    public AddCardAction(NoviConfirmPaymentFragment confirmFragment, PaymentBottomSheet sheet) {
        this.confirmFragment = confirmFragment;
        this.sheet = sheet;
        this.addCardSheet = null;
        this.viewModel = null;
    }

    public AddCardAction(NoviAddDebitCardSheet addCardSheet, PaymentViewModel viewModel) {
        this.confirmFragment = null;
        this.sheet = null;
        this.addCardSheet = addCardSheet;
        this.viewModel = viewModel;
    }

    @Override
    public void onClick(View view) {
        // A non-null add-card sheet marks the add-card mode; otherwise confirmFragment and sheet
        // must be non-null.
        if (this.addCardSheet != null) {
            this.viewModel.addDebitCard(this.addCardSheet.requireActivity());
            PaymentBottomSheet.close(this.addCardSheet);
            return;
        }
        TransactionDraft draft = this.confirmFragment.transactionDraft;
        CurrencyAmount converted = draft.breakdown.amounts.converted;
        Bundle arguments = new Bundle();
        arguments.putParcelable("arg_receiver_jid", this.confirmFragment.recipientJid);
        // The sent amount pairs the converted crypto amount with the sender total from the sender
        // side of the breakdown, next to the converted amount itself.
        arguments.putParcelable("arg_transaction_data", new TransactionData(
                new CurrencyAmount(converted.cryptoAmount, draft.breakdown.senderSide.senderTotals.senderTotal), converted));
        arguments.putParcelable("arg_exchange_quote", draft.exchangeQuote);
        arguments.putParcelable("arg_account_balance", draft.source.balance);
        NoviTransactionReviewDetailsFragment details = new NoviTransactionReviewDetailsFragment();
        details.setArguments(arguments);
        // The details replace the current page of the same bottom sheet rather than opening a new
        // one.
        this.sheet.showFragment(details);
    }
}
