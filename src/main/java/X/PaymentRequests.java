package X;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Builds the account requests of the payment screens.
 */
public class PaymentRequests {
    /**
     * An "account" request for the action; null values are left out.
     */
    public static ProtocolRequest account(String action, String... namesAndValues) {
        ArrayList<ProtocolAttribute> attributes = new ArrayList<>();
        attributes.add(new ProtocolAttribute("action", action));
        // Names and values alternate; an odd count throws on the last name. ("x","1","y",null)
        // gives action plus x=1.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] != null) {
                attributes.add(new ProtocolAttribute(namesAndValues[i], namesAndValues[i + 1]));
            }
        }
        return new ProtocolRequest("account", attributes.toArray(new ProtocolAttribute[0]), null);
    }

    public static String value(MoneyAmount money) {
        // A null amount is sent as "0".
        return money == null ? BigDecimal.ZERO.toPlainString() : money.amount.value.toPlainString();
    }
}
