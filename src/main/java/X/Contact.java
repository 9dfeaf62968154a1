package X;

import com.lanvedor.jid.UserJid;

/**
 * Pairs a user jid with a display name, which is null when the contact store has no name for the
 * jid.
 */
public class Contact {
    public final UserJid jid;
    public final String displayName;

    public Contact(UserJid jid, String displayName) {
        this.jid = jid;
        this.displayName = displayName;
    }
}
