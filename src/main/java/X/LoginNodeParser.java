package X;

/**
 * The payments account the backend reports: its id, status and currency profile.
 */
public class LoginNodeParser extends ParcelableData {
    public final String accountId;
    public final String status;
    public final NoviBankAccountProfile profile;

    public LoginNodeParser(String accountId, String status, NoviBankAccountProfile profile) {
        this.accountId = accountId;
        this.status = status;
        this.profile = profile;
    }

    public static LoginNodeParser fromProtocolNode(PaymentProtocolParser parser, ProtocolNode node) throws ProtocolException {
        PaymentMethodWrapper currency = parser.currency(node);
        return new LoginNodeParser(node.getAttributeString("id"), node.getAttributeString("status"), new NoviBankAccountProfile(currency, currency));
    }
}
