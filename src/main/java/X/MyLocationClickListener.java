/*
 * Serves four buttons from one click handler, and the constructor used decides which. Each
 * constructor sets one target, and onClick tries them in a fixed order: selfie capture, store
 * locator, port switch, then the withdrawal review sheet as the fallback. The review path reads
 * the amount, location and optional transaction data from the sheet's arguments and sends one
 * withdrawal request. Its reply either shows the pickup code and closes the sheet, or shows the
 * error.
 */
package X;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.dorberio.R;
import com.dorberio.payments.ui.NoviWithdrawCashStoreLocatorActivity;
import com.dorberio.payments.ui.PaymentBottomSheet;
import com.dorberio.payments.ui.fragment.NoviWithdrawCashReviewSheet;
import com.dorberio.payments.ui.mapper.register.IndiaUpiMapperPortSwitchActivity;

/**
 * The port-switch screen's exit button leaves the screen without switching. The withdrawal review's confirm
 * button sends the withdrawal to the server.
 */
public final class MyLocationClickListener implements View.OnClickListener {
    private final IndiaUpiMapperPortSwitchActivity portSwitchActivity;
    private final NoviWithdrawCashReviewSheet reviewSheet;

    /**
     * Not final, so only the locator constructor sets it; the other constructors leave it null.
     */
    private NoviWithdrawCashStoreLocatorActivity locatorActivity;

    /**
     * The locator's my-location button: the map goes back to where the user is.
     */
    public MyLocationClickListener(NoviWithdrawCashStoreLocatorActivity activity) {
        this.portSwitchActivity = null;
        this.reviewSheet = null;
        this.locatorActivity = activity;
    }

    /**
     * Leaves locatorActivity and capture null, so onClick reaches the port-switch branch.
     */
    public MyLocationClickListener(IndiaUpiMapperPortSwitchActivity activity) {
        this.portSwitchActivity = activity;
        this.reviewSheet = null;
    }

    public MyLocationClickListener(NoviWithdrawCashReviewSheet sheet) {
        this.portSwitchActivity = null;
        this.reviewSheet = sheet;
    }

    @Override
    public void onClick(View view) {
        if (this.capture != null) {
            this.capture.cancelCapture();
            return;
        }
        if (this.locatorActivity != null) {
            // With no map source or no known last position, the tap does nothing.
            if (this.locatorActivity.locationSource != null && this.locatorActivity.lastLocation != null) {
                this.locatorActivity.locationSource.moveCamera(this.locatorActivity.lastLocation, 15f, true);
            }
            return;
        }
        if (this.portSwitchActivity != null) {
            this.portSwitchActivity.setResult(Activity.RESULT_CANCELED);
            this.portSwitchActivity.finish();
            return;
        }
        // Only the review-sheet constructor leaves every earlier target null, so sheet is set on
        // this path.
        NoviWithdrawCashReviewSheet sheet = this.reviewSheet;
        Bundle arguments = sheet.getArguments();
        // The amount and location arguments are required, because both are dereferenced below; the
        // transaction data may be absent, and then the fee is built from null.
        WithdrawAmountData amountData = (WithdrawAmountData) arguments.getParcelable("withdraw-amount-data");
        WithdrawLocation location = (WithdrawLocation) arguments.getParcelable("withdraw-method-data");
        WithdrawTransactionData transactionData = (WithdrawTransactionData) arguments.getParcelable("withdraw-transaction-data");
        ProtocolRequest request = PaymentRequests.account("novi-withdraw-cash",
                "location_id", location.locationId,
                "amount", PaymentRequests.value(amountData.amount),
                "fee", PaymentRequests.value(transactionData == null ? null : transactionData.fee),
                "currency", amountData.amount.currency.currencyCode);
        // Loading is switched on before sending and off again in the reply, after both success and
        // failure.
        sheet.confirmStub.setLoading(true);
        NoviRequestSender sender = (NoviRequestSender) AppGraph.get(view.getContext()).requestSenderProvider.get();
        sender.send(response -> {
            // The sheet may be dismissed while the request is in flight; returning here keeps the
            // stub and requireContext, which would throw on a detached fragment, from being used.
            if (!sheet.isAdded()) {
                return;
            }
            sheet.confirmStub.setLoading(false);
            if (response.isSuccess()) {
                Toast.makeText(sheet.requireContext(), sheet.getString(R.string.novi_withdraw_cash_code,
                        response.data.getAttribute("pickup_code").value), Toast.LENGTH_LONG).show();
                // Only success closes the sheet; a failure leaves it open so confirm can be tapped
                // again.
                PaymentBottomSheet.close(sheet);
            } else {
                Toast.makeText(sheet.requireContext(), sheet.getString(R.string.novi_payment_failed, response.error.text), Toast.LENGTH_LONG).show();
            }
        }, request, "set", 4);
    }

    /**
     * Set only by the selfie-capture constructor; onClick checks it first, so it wins over every
     * other target.
     */
    private com.dorberio.payments.ui.stepup.NoviCaptureVideoSelfieActivity capture;

    /**
     * The selfie capture's close button cancels the capture.
     */
    public MyLocationClickListener(com.dorberio.payments.ui.stepup.NoviCaptureVideoSelfieActivity activity) {
        this.portSwitchActivity = null;
        this.reviewSheet = null;
        this.capture = activity;
    }
}
