package X;

/**
 * One amount entry: who it is for, the screen's callbacks, its look and its keypad.
 */
public class AmountEntryFlowModel {
    public final AmountEntryListener listener;
    public final AmountEntryConfig config;
    public final AmountEntrySession session;

    public AmountEntryFlowModel(JidKey recipient, Object quote, AmountEntryListener listener, AmountInputCallbacks callbacks, AmountEntryConfig config,
                                AmountEntrySession session, KeypadModel keypad, AmountEntryOptions options, AmountInputState inputState,
                                ValueRange range, PaymentOrigin origin, Integer requestCode, String recipientName, String note, boolean locked) {
        this.listener = listener;
        this.config = config;
        this.session = session;
    }
}
