/*
 * Wraps the debit amount in a Sender and the credit amount in a Receiver, so callers read
 * sender.debitAmount and receiver.creditAmount; both nested holders are serializable.
 */
package X;

import java.io.Serializable;

/**
 * What a transaction takes from the sender and gives the receiver.
 */
public class TransactionData extends ParcelableData {
    public static class Sender implements Serializable {
        public final CurrencyAmount debitAmount;

        /**
         * These constructors are package-private, so only code in package X, such as
         * TransactionData's own constructor, creates these holders.
         */
        Sender(CurrencyAmount debitAmount) {
            this.debitAmount = debitAmount;
        }
    }

    public static class Receiver implements Serializable {
        public final CurrencyAmount creditAmount;

        Receiver(CurrencyAmount creditAmount) {
            this.creditAmount = creditAmount;
        }
    }

    public final Sender sender;
    public final Receiver receiver;

    public TransactionData(CurrencyAmount debitAmount, CurrencyAmount creditAmount) {
        this.sender = new Sender(debitAmount);
        this.receiver = new Receiver(creditAmount);
    }
}
