package X;

import android.app.Activity;
import android.view.View;

import com.dorberio.payments.ui.mapper.register.IndiaUpiMapperPortSwitchActivity;

/**
 * The port-switch screen's continue button: the user agrees to move the number mapping to this app, and the
 * registration that opened the screen carries on.
 */
public final class ContinueClickListener implements View.OnClickListener {
    private final IndiaUpiMapperPortSwitchActivity activity;

    public ContinueClickListener(IndiaUpiMapperPortSwitchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
