/*
 * A two-button dialog for starting a new status. The positive button opens the text status
 * composer through ConnectDevice.startActivity with the dialog's context. The negative button only
 * closes the dialog.
 */
package id.nusantara.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.dorberio.R;
import com.dorberio.textstatuscomposer.TextStatusComposerActivity;
import com.dorberio.yo.ConnectDevice;

/** Asks for a new status story: a text status opens the composer. */
public class DialogStories extends AlertDialog {
    public DialogStories(Context context) {
        super(context);
        setTitle(R.string.home_new_story);
        setButton(BUTTON_POSITIVE, context.getString(R.string.home_text_status),
                (d, w) -> ConnectDevice.startActivity(context, TextStatusComposerActivity.class));
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (d, w) -> {
        });
    }
}
