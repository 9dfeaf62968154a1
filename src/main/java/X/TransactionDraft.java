/*
 * Stores a payment's figures in a fixed tree of nested holders:
 * breakdown.senderSide.senderTotals.senderTotal, breakdown.amounts.converted and
 * breakdown.receiverSide.receiverFee, plus source.balance next to the quote and description. The
 * holder objects are created eagerly and held in final fields, but their leaf fields stay mutable.
 */
package X;

/**
 * A send-money payment being put together: what the sender pays, what the receiver gets and the quote behind it.
 */
public class TransactionDraft {
    public static class Breakdown {
        public final Amounts amounts = new Amounts();
        public final SenderSide senderSide = new SenderSide();
        public final ReceiverSide receiverSide = new ReceiverSide();
    }

    public static class Amounts {
        public CurrencyAmount converted;
    }

    public static class SenderSide {
        public final SenderTotals senderTotals = new SenderTotals();
    }

    public static class SenderTotals {
        public MoneyAmount senderTotal;
    }

    public static class ReceiverSide {
        public MoneyAmount receiverFee;
    }

    public static class Source {
        public AccountBalance balance;
    }

    /**
     * The holders are created along with the draft, so the constructor can write into the nested
     * leaf fields without any null checks.
     */
    public final Breakdown breakdown = new Breakdown();
    public final Source source = new Source();
    public final ExchangeQuote exchangeQuote;
    public final String description;

    public TransactionDraft(ExchangeQuote exchangeQuote, MoneyAmount senderTotal, CurrencyAmount converted,
                            MoneyAmount receiverFee, AccountBalance balance, String description) {
        this.exchangeQuote = exchangeQuote;
        // Each leaf is set exactly once here; nothing else in this class assigns them again.
        this.breakdown.senderSide.senderTotals.senderTotal = senderTotal;
        this.breakdown.amounts.converted = converted;
        this.breakdown.receiverSide.receiverFee = receiverFee;
        this.source.balance = balance;
        this.description = description;
    }
}
