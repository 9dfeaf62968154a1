package X;

import com.lanvedor.jid.UserJid;

/**
 * The user signed in on this phone.
 */
public class SessionInfo {
    public final UserJid jid;
    public final String pushName;

    public SessionInfo(UserJid jid, String pushName) {
        this.jid = jid;
        this.pushName = pushName;
    }
}
