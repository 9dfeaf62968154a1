/*
 * Builds a send-money account request from the fragment's draft: the receiver jid, sender total,
 * receiver fee and currency, plus a description and credential id only when present. It sends the
 * request through the request sender from the app graph. The answer is handled only while the
 * fragment is still added, and a toast is shown for success and for failure.
 */
package X;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dorberio.R;
import com.dorberio.payments.ui.NoviConfirmPaymentFragment;
import com.dorberio.payments.ui.PaymentBottomSheet;

/**
 * Sends the reviewed payment. The button gives way to its spinner until the server answers; on success the sheet
 * closes, on an error the button comes back.
 */
public final class ConfirmPaymentClickListener implements View.OnClickListener {
    private final Button button;
    private final ProgressBar progressBar;
    private final NoviConfirmPaymentFragment fragment;

    public ConfirmPaymentClickListener(Button button, ProgressBar progressBar, NoviConfirmPaymentFragment fragment) {
        this.button = button;
        this.progressBar = progressBar;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NoviConfirmPaymentFragment fragment = this.fragment;
        TransactionDraft draft = fragment.transactionDraft;
        // The amount is the sender's total, while the fee comes from the receiver side of the same
        // breakdown.
        MoneyAmount senderTotal = draft.breakdown.senderSide.senderTotals.senderTotal;
        BankCredential method = fragment.secondaryPaymentMethod;
        // A null or empty description is sent as null, and without a secondary payment method the
        // credential id is null.
        ProtocolRequest request = PaymentRequests.account("novi-send-money",
                "receiver", fragment.recipientJid.rawString,
                "amount", PaymentRequests.value(senderTotal),
                "fee", PaymentRequests.value(draft.breakdown.receiverSide.receiverFee),
                "currency", senderTotal.currency.currencyCode,
                "description", fragment.paymentDescription == null || fragment.paymentDescription.isEmpty() ? null : fragment.paymentDescription,
                "credential_id", method == null ? null : method.credentialId);
        // The button is disabled before sending, so a second tap cannot start another request
        // while this one runs.
        setSending(true);
        NoviRequestSender sender = (NoviRequestSender) AppGraph.get(view.getContext()).requestSenderProvider.get();
        sender.send(response -> {
            // A fragment removed in the meantime gets no UI update, since requireContext would
            // throw.
            if (!fragment.isAdded()) {
                return;
            }
            setSending(false);
            if (response.isSuccess()) {
                Toast.makeText(fragment.requireContext(), R.string.novi_payment_sent, Toast.LENGTH_SHORT).show();
                PaymentBottomSheet.close(fragment);
            } else {
                // The failure toast puts the server's error text into the message.
                Toast.makeText(fragment.requireContext(), fragment.getString(R.string.novi_payment_failed, response.error.text), Toast.LENGTH_LONG).show();
            }
        }, request, "set", 4);
    }

    private void setSending(boolean sending) {
        this.button.setEnabled(!sending);
        // The label is cleared while sending, so only the spinner shows.
        this.button.setText(sending ? "" : this.fragment.getString(R.string.payments_send_money));
        this.progressBar.setVisibility(sending ? View.VISIBLE : View.GONE);
    }
}
