package X;

import com.dorberio.payments.ui.NoviPayBloksActivity;

import java.util.ArrayList;

/**
 * Adds a debit card: the number and code sealed with the processor's key, the last four digits, expiry and postal
 * code in the clear.
 */
public class CardAddedCallback implements LoginCoordinator.SessionTask, RequestCallback {
    private final BloksCallback callback;
    private final CardProcessor processor;
    private final NoviPayBloksActivity activity;
    private final String cardNumber;
    private final String cvv;
    private final String postalCode;
    private final String clientRequestId;
    private final int month;
    private final int year;
    private final boolean topUp;

    public CardAddedCallback(BloksCallback callback, CardProcessor processor, NoviPayBloksActivity activity, String cardNumber, String cvv,
                             String postalCode, String clientRequestId, int month, int year, boolean topUp) {
        this.callback = callback;
        this.processor = processor;
        this.activity = activity;
        this.cardNumber = cardNumber;
        this.cvv = cvv;
        this.postalCode = postalCode;
        this.clientRequestId = clientRequestId;
        this.month = month;
        this.year = year;
        this.topUp = topUp;
    }

    @Override
    public void run(String sessionToken) {
        ArrayList attributes = new ArrayList();
        ProtocolAttributeBuilder.addTo("action", "novi-add-card", attributes);
        ProtocolAttributeBuilder.addTo("session-token", JsonBuilder.nullToEmpty(sessionToken), attributes);
        ProtocolAttributeBuilder.addTo("processor_id", this.processor.processorId, attributes);
        ProtocolAttributeBuilder.addTo("card_token", KeyManager.encryptPassword(this.activity.keyManager, this.cardNumber + "|" + this.cvv,
                this.processor.key), attributes);
        ProtocolAttributeBuilder.addTo("last4", this.cardNumber.substring(Math.max(0, this.cardNumber.length() - 4)), attributes);
        ProtocolAttributeBuilder.addTo("bin", this.cardNumber.substring(0, Math.min(6, this.cardNumber.length())), attributes);
        ProtocolAttributeBuilder.addTo("expiry_month", String.valueOf(this.month), attributes);
        ProtocolAttributeBuilder.addTo("expiry_year", String.valueOf(this.year), attributes);
        ProtocolAttributeBuilder.addTo("is_top_up", this.topUp ? "1" : "0", attributes);
        if (this.postalCode != null) {
            ProtocolAttributeBuilder.addTo("postal_code", this.postalCode, attributes);
        }
        if (this.clientRequestId != null) {
            ProtocolAttributeBuilder.addTo("client_request_id", this.clientRequestId, attributes);
        }
        this.activity.requestSender.send(this, NoviPayUtils.newRequest("account", attributes), "set", 5);
    }

    @Override
    public void onResponse(ProtocolResponse response) {
        this.activity.onAddCardResponse(this.callback, response);
    }
}
