/*
 * Holds one section's account field values in a mutable raw map.
 */
package X;

import java.util.HashMap;
import java.util.Map;

public class AccountFieldSection {
    public final Map values = new HashMap();
}
