/*
 * A confirmation dialog for do-not-disturb mode, whose state lives in the default preferences
 * under dnd_mode. Confirming stores it as on and then calls yo.rebootYo; cancel only closes the
 * dialog. The static getter and setter work without showing the dialog.
 */
package id.nusantara.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.dorberio.R;
import com.dorberio.yo.yo;

import id.nusantara.utils.Prefs;

/** Do-not-disturb mode, kept in the settings. Turning it on restarts the app. */
public class DialogDnd extends AlertDialog {
    public DialogDnd(Context context) {
        super(context);
        setTitle(R.string.home_dnd_title);
        setMessage(context.getString(R.string.home_dnd_message));
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (d, w) -> {
            setDndMode(true);
            yo.rebootYo();
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (d, w) -> {
        });
    }

    public static boolean getDndMode() {
        return Prefs.getBoolean("dnd_mode", false);
    }

    public static void setDndMode(boolean on) {
        // commit writes synchronously, so the new value is saved before the reboot call that
        // follows it.
        Prefs.get().edit().putBoolean("dnd_mode", on).commit();
    }
}
