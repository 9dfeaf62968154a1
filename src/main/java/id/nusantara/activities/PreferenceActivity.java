package id.nusantara.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.dorberio.R;

import id.nusantara.utils.Prefs;

/** The mod's settings screen, under its SettingsHeader. */
public class PreferenceActivity extends Activity {
    /** Opens the settings; with finish, the calling screen closes. */
    public static void openSettings(Activity activity, boolean finish) {
        activity.startActivity(new Intent(activity, PreferenceActivity.class));
        // Finishing after the start leaves the settings screen open in place of the caller.
        if (finish) activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delta_preference);
    }

    /** Asks before putting every mod setting back to its default. */
    public void setDialogReset() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.home_reset_title)
                .setMessage(R.string.home_reset_message)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    // commit writes synchronously, so the recreated screen reads the defaults.
                    Prefs.get().edit().clear().commit();
                    // Recreating the screen redraws it with the cleared values.
                    recreate();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
