package X;

import androidx.lifecycle.MutableLiveData;

/**
 * The account's transactions as the backend lists them, and the one the user picked.
 */
public class NoviTransactionHistory {
    public final NoviRequestSender sender;
    public final MutableLiveData<Object> picked = new MutableLiveData<>();

    public NoviTransactionHistory(NoviRequestSender sender) {
        this.sender = sender;
    }

    /**
     * The user picked a transaction; the pick is not kept for later observers.
     */
    public void pick(String transactionId) {
        this.picked.setValue(transactionId);
        this.picked.setValue(null);
    }

    public PromiseResult fetch(PromiseResult promise, String action) {
        this.sender.send(new ClaimableTransactionsCallback(promise, this, 0), JsonBuilder.newActionRequest(action), "get", 3);
        return promise;
    }
}
