package X;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * The bank form's schema of the account's country: its fields (every key the form may send, confirmation fields
 * included), each bank type's validation pattern and flag.
 */
public class BankSchemaCache {
    public Map schema;
    public Collection<String> confirmationFields = new HashSet<>();
    public Map validationPatterns = new HashMap();
    public Map<String, Boolean> fieldFlags = new HashMap<>();

    public synchronized void clear() {
        this.schema = null;
        this.confirmationFields = new HashSet<>();
        this.validationPatterns = new HashMap();
        this.fieldFlags = new HashMap<>();
    }
}
