/*
 * Sends a get request for the named action, whose reply ClaimableTransactionsCallback handles, and
 * publishes picked transaction ids through picked.
 */
package X;

import androidx.lifecycle.MutableLiveData;

public class NoviTransactionHistory {
    public final NoviRequestSender sender;
    public final MutableLiveData<Object> picked = new MutableLiveData<>();

    public NoviTransactionHistory(NoviRequestSender sender) {
        this.sender = sender;
    }

    public void pick(String transactionId) {
        this.picked.setValue(transactionId);
        // Resetting to null straight away means an observer that subscribes later does not receive
        // the old id again.
        this.picked.setValue(null);
    }

    public PromiseResult fetch(PromiseResult promise, String action) {
        this.sender.send(new ClaimableTransactionsCallback(promise, this, 0), JsonBuilder.newActionRequest(action), "get", 3);
        return promise;
    }
}
