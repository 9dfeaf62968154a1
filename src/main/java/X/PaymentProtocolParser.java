package X;

/**
 * Reads the payment backend's nodes: the currency of an account.
 */
public class PaymentProtocolParser {
    public PaymentMethodWrapper currency(ProtocolNode node) throws ProtocolException {
        String code = node.getAttributeString("currency");
        return new PaymentMethodWrapper(code, java.util.Currency.getInstance(code).getSymbol(java.util.Locale.US),
                java.util.Currency.getInstance(code).getDefaultFractionDigits());
    }
}
