/*
 * Wraps a freshly created analytics event and fills in its name and flow, plus the screen name and
 * type when they are given. Callers can then add transaction amounts to its params. Amounts are
 * written with toPlainString, so a value such as 1E+3 is stored as "1000" and never in exponent
 * form.
 */
package X;

/**
 * A navigation event of the send-money flow, with the transaction it is about.
 */
public class BiometricStatusEvent {
    public final AnalyticsEvent event = AnalyticsEvent.create();

    public BiometricStatusEvent(String eventName, String flow, String screen, String screenType) {
        this.event.eventName = eventName;
        this.event.flow = flow;
        this.event.screenName = screen;
        this.event.screenType = screenType;
    }

    public void addTransactionData(ExchangeQuote quote, AccountBalance balance, TransactionData data, DepositDraft draft) {
        this.event.params.put("exchange_rate", quote.rateInfo.rate.toPlainString());
        this.event.params.put("balance", balance.balance.amount.value.toPlainString());
        this.event.params.put("send_amount", data.sender.debitAmount.fiatAmount.amount.value.toPlainString());
        this.event.params.put("receive_amount", data.receiver.creditAmount.fiatAmount.amount.value.toPlainString());
        // The deposit amount is optional, and with no draft its key is left out. The other four
        // arguments must be non-null down to each amount, or a NullPointerException is thrown.
        if (draft != null) {
            this.event.params.put("deposit_amount", draft.amount.amount.value.toPlainString());
        }
    }

    /**
     * This short form leaves the screen name and type as the created event had them.
     */
    public BiometricStatusEvent(String eventName, String flow) {
        this.event.eventName = eventName;
        this.event.flow = flow;
    }
}
