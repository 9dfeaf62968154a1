package X;

import android.app.Activity;

/**
 * After a payment message was sent from a Bloks screen: the account is read again and the payments screens are told.
 */
public class PaymentsMessageHandler {
    private final NoviRequestSender requestSender;
    private final ErrorReporter errorReporter;
    private final NoviAccountViewModel viewModel;

    public PaymentsMessageHandler(NoviRequestSender requestSender, ErrorReporter errorReporter, NoviAccountViewModel viewModel) {
        this.requestSender = requestSender;
        this.errorReporter = errorReporter;
        this.viewModel = viewModel;
    }

    public void handleResult(Activity activity) {
        this.requestSender.send(response -> {
            if (!response.isSuccess()) {
                this.errorReporter.showError(response.error, null, null);
                return;
            }
            this.viewModel.navigationEvents.setValue(response.data.getAttributeValue("next-screen"));
        }, JsonBuilder.newActionRequest("novi-get-account"), "get", 4);
    }
}
