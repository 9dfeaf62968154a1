/*
 * Serves two roles. As a Runnable on a status-screen host, it removes the handler's pending
 * messages with what 0, removes dialog 2 and sets a new click listener on the status layout; with
 * any other host, run does nothing. As a request callback, it reads the bank form's fields into
 * the shared cache and then passes the response on to the host, which must itself be a
 * RequestCallback.
 */
package X;

import com.dorberio.status.SetStatus;

/**
 * Runs when a request its host made is answered.
 */
public class BankSchemaCallback implements Runnable, RequestCallback {
    private final Object host;

    public BankSchemaCallback(Object host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (this.host instanceof SetStatus) {
            SetStatus activity = (SetStatus) this.host;
            activity.handler.removeMessages(0);
            activity.removeDialog(2);
            activity.statusLayout.setOnClickListener(new StatusLayoutClickListener(activity));
        }
    }
    /**
     * The bank form's schema: it is cached for the add-bank checks, then the host goes on.
     */
    @Override
    public void onResponse(ProtocolResponse response) {
        // On a failed response the cache is left as it was, but the host is still called.
        if (response.isSuccess()) {
            BankSchemaCache cache = (BankSchemaCache) AppGraph.get(ContextChecks.application()).bankSchemaCacheProvider.get();
            java.util.HashMap schema = new java.util.HashMap();
            for (ProtocolNode field : response.data.getChildren("field")) {
                String key = field.getAttributeValue("key");
                String type = field.getAttributeValue("type");
                schema.put(key, type);
                cache.confirmationFields.add(key);
                if (field.getAttributeValue("pattern") != null) {
                    // Patterns and required flags are keyed by field type, not by key, so a later
                    // field of the same type replaces an earlier field's entry.
                    cache.validationPatterns.put(type, field.getAttributeValue("pattern"));
                }
                // Only the exact string "true" counts as required; a missing attribute stores
                // false.
                cache.fieldFlags.put(type, "true".equals(field.getAttributeValue("required")));
            }
            cache.schema = schema;
        }
        ((RequestCallback) this.host).onResponse(response);
    }
}
