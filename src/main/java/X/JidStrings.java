package X;

/**
 * Phone numbers from jids: the user part, with a leading +.
 */
public class JidStrings {
    public static String toPhoneNumber(SessionInfo me) {
        if (me == null) {
            return "";
        }
        String jid = me.jid.rawString;
        int at = jid.indexOf('@');
        return "+" + (at < 0 ? jid : jid.substring(0, at));
    }
}
