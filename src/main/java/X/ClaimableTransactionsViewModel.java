package X;

import androidx.lifecycle.MutableLiveData;

/**
 * The transaction picked to report.
 */
public class ClaimableTransactionsViewModel {
    public final MutableLiveData<Object> transactions;

    public ClaimableTransactionsViewModel(NoviTransactionHistory history) {
        this.transactions = history.picked;
    }
}
