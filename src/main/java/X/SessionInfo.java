package X;

import com.lanvedor.jid.UserJid;

/**
 * The user signed in on this phone.
 */
public class SessionInfo {
    /**
     * The field is final, so a different sign-in needs a new SessionInfo.
     */
    public final UserJid jid;

    public SessionInfo(UserJid jid) {
        this.jid = jid;
    }
}
