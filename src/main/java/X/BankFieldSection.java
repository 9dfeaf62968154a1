/*
 * Holds a section's field values in a mutable, untyped hash map.
 */
package X;

import java.util.HashMap;
import java.util.Map;

public class BankFieldSection {
    public final Map values = new HashMap();
}
