package X;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvedor.jid.UserJid;

/**
 * Holds the user signed in on this phone, read from the startup preferences.
 */
public class ResourceProvider {
    public SessionInfo sessionInfo;

    /**
     * sessionInfo stays null until the phone is registered (no my_jid).
     */
    public void load() {
        Context app;
        try {
            // Reflection on ActivityThread gets the running application, so load needs no Context
            // argument. Any reflection failure becomes an IllegalStateException.
            app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        SharedPreferences prefs = app.getSharedPreferences("startup_prefs", Context.MODE_PRIVATE);
        String jid = prefs.getString("my_jid", null);
        this.sessionInfo = jid == null ? null : new SessionInfo(new UserJid(jid));
    }
}
