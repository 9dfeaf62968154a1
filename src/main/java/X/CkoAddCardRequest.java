package X;

import android.content.Context;

/**
 * Fetches a card processor session for adding a card from the backend.
 */
public class CkoAddCardRequest implements RequestCallback {
    private final NoviBackendContext backendContext;
    private final CardPaymentProcessor paymentProcessor;
    private final String purpose;
    private CkoCardCallback callback;
    private String processorName;

    public CkoAddCardRequest(Context context, ConnectionState connectionState, ConfigSource configSource, NoviBackendContext backendContext,
                             CardPaymentProcessor paymentProcessor, String purpose) {
        this.backendContext = backendContext;
        this.paymentProcessor = paymentProcessor;
        this.purpose = purpose;
    }

    public void fetch(CkoCardCallback callback, String processorName) {
        this.callback = callback;
        this.processorName = processorName;
        ProtocolAttribute[] attributes = {ProtocolAttributeBuilder.create("action", "novi-get-card-processor"),
                ProtocolAttributeBuilder.create("processor", processorName), ProtocolAttributeBuilder.create("purpose", this.purpose)};
        this.backendContext.sendQuery(this, new ProtocolNode("account", null, attributes, null), "get", RequestTimeout.DEFAULT);
    }

    @Override
    public void onResponse(ProtocolResponse response) {
        CardProcessor processor = null;
        if (response.isSuccess()) {
            processor = new CardProcessor(response.data.getAttributeValue("processor_id"),
                    android.util.Base64.decode(response.data.getAttributeValue("key"), android.util.Base64.NO_WRAP));
            this.paymentProcessor.put(this.processorName, this.purpose, processor);
        }
        this.callback.onProcessor(processor, response);
    }
}
