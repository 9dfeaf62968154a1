/*
 * Requests the account's transactions with the kind as an attribute and puts every response,
 * failed or not, into the promise.
 */
package X;

/**
 * Fetches the account's transactions (kind 6: all of them) into a promise.
 */
public class FetchTask implements Runnable {
    private final PromiseResult promise;
    private final PaymentsManager manager;
    private final int kind;

    public FetchTask(PromiseResult promise, PaymentsManager manager, int kind) {
        this.promise = promise;
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        ProtocolRequest request = JsonBuilder.newActionRequest("novi-get-transactions");
        // The sender is looked up from the application graph each time the task runs; the promise
        // gets the raw response, so the reader must check isSuccess itself.
        request.attributes.add(ProtocolAttributeBuilder.create("kind", String.valueOf(this.kind)));
        ((NoviRequestSender) AppGraph.get(ContextChecks.application()).requestSenderProvider.get())
                .send(this.promise::setValue, request, "get", 3);
    }
}
