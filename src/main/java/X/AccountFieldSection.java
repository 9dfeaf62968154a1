package X;

import java.util.HashMap;
import java.util.Map;

/**
 * Values the user saved on the account (name, address), by field key.
 */
public class AccountFieldSection {
    public final Map values = new HashMap();
}
