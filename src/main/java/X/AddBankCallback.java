package X;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;
import java.util.Map;

/**
 * Handles a bank credential being stored: the server-driven screen hears on_success with the
 * result map, and the activity closes with that map.
 */
public class AddBankCallback implements PaymentStore.StoreCallback {
    private final BloksCallback callback;
    private final Map result;
    private final Activity activity;

    public AddBankCallback(BloksCallback callback, Map result, Activity activity) {
        this.callback = callback;
        this.result = result;
        this.activity = activity;
    }

    /** Answers the screen, then closes it with RESULT_OK and the new bank under finish_activity_result. */
    @Override
    public void onStored(BankCredential credential) {
        // The screen is answered before finish, so the callback runs while the activity is still
        // alive.
        this.callback.triggerWithParams("on_success", this.result);
        // The map is cast to Serializable for the extra; a map type that isn't Serializable throws
        // here.
        this.activity.setResult(-1, new Intent().putExtra("finish_activity_result", (Serializable) this.result));
        this.activity.finish();
    }
}
