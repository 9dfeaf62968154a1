package X;

/**
 * A transaction list arrived: it goes into the promise.
 */
public class ClaimableTransactionsCallback implements RequestCallback {
    private final PromiseResult promise;

    public ClaimableTransactionsCallback(PromiseResult promise, NoviTransactionHistory history, int page) {
        this.promise = promise;
    }

    @Override
    public void onResponse(ProtocolResponse response) {
        this.promise.setValue(response);
    }
}
