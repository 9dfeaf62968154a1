package X;

import com.dorberio.payments.ui.NoviPayBloksActivity;

/**
 * With the card processor session fetched, the card is added; without one the screen is told it failed.
 */
public class CkoCardCallback {
    private final BloksCallback callback;
    private final NoviPayBloksActivity activity;
    private final String cardNumber;
    private final String cvv;
    private final String postalCode;
    private final String clientRequestId;
    private final int[] expiry;
    private final boolean topUp;

    public CkoCardCallback(BloksCallback callback, NoviPayBloksActivity activity, String cardNumber, String cvv, String postalCode,
                           String clientRequestId, int[] expiry, boolean topUp) {
        this.callback = callback;
        this.activity = activity;
        this.cardNumber = cardNumber;
        this.cvv = cvv;
        this.postalCode = postalCode;
        this.clientRequestId = clientRequestId;
        this.expiry = expiry;
        this.topUp = topUp;
    }

    public void onProcessor(CardProcessor processor, ProtocolResponse response) {
        if (processor == null) {
            ParamReader.handleErrorResponse(response, this.activity);
            this.callback.trigger("on_failure_handled_natively");
            return;
        }
        this.activity.loginCoordinator.runWithSession(new CardAddedCallback(this.callback, processor, this.activity, this.cardNumber, this.cvv,
                this.postalCode, this.clientRequestId, this.expiry[0], this.expiry[1], this.topUp));
    }
}
