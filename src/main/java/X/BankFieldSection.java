package X;

import java.util.HashMap;
import java.util.Map;

/**
 * Field values of the onboarding config, by field key.
 */
public class BankFieldSection {
    public final Map values = new HashMap();
}
