package X;

/**
 * A payment method node: "card" (id, network, last4) or "bank" (id, bank_name, last4).
 */
public class BankParser {
    public BankCredential parse(ProtocolNode node) throws ProtocolException {
        String id = node.getAttributeString("id");
        String lastDigits = node.getAttributeString("last4");
        if ("card".equals(node.tag)) {
            return new DebitCard(id, node.getAttributeString("network"), lastDigits);
        }
        return new BankAccountCredential(id, node.getAttributeString("bank_name"), lastDigits);
    }
}
