package X;

/**
 * The recipient of a payment, by jid.
 */
public class JidKey {
    public final String jid;

    public JidKey(String jid) {
        this.jid = jid;
    }
}
