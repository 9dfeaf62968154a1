package com.lanvedor.util;

import android.content.Intent;
import android.view.View;

import com.dorberio.status.StatusPrivacyActivity;
import com.dorberio.status.StatusTemporalRecipientsActivity;

/**
 * Click listener of the screens; the case says which click it is.
 */
public class ViewOnClickCListenerShape2S0100000_I0_1 implements View.OnClickListener {
    private final Object host;
    private final int which;

    public ViewOnClickCListenerShape2S0100000_I0_1(Object host, int which) {
        this.host = host;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        // The host must be a StatusPrivacyActivity for every case, the default included; anything
        // else throws ClassCastException here.
        StatusPrivacyActivity activity = (StatusPrivacyActivity) this.host;
        switch (this.which) {
            case 28:
            case 29:
                // my contacts except (list of mode 2), only share with (list of mode 1)
                Intent intent = new Intent(activity, StatusTemporalRecipientsActivity.class).putExtra("mode", this.which == 28 ? 2 : 1);
                activity.startActivityForResult(intent, 0);
                break;
            case 30:
                // Only share with wins over my contacts except. With neither checked, the mode is
                // 0, my contacts.
                int mode = activity.onlyShareWithButton.isChecked() ? 1 : activity.myContactsExceptButton.isChecked() ? 2 : 0;
                // Saved with no list, and the screen finishes without waiting for the save.
                activity.privacyController.save(mode, null);
                activity.finish();
                break;
            default:
                // 27, my contacts: the radio group checks it
                break;
        }
    }
}
