package X;

import com.dorberio.payments.ui.NoviWithdrawCashStoreLocatorActivity;

import android.app.Activity;
import android.view.View;

import com.dorberio.payments.ui.mapper.register.IndiaUpiMapperPortSwitchActivity;

/**
 * The port-switch screen's continue button: the user agrees to move the number mapping to this app, and the
 * registration that opened the screen carries on.
 */
public final class ContinueClickListener implements View.OnClickListener {
    private final IndiaUpiMapperPortSwitchActivity activity;

    private NoviWithdrawCashStoreLocatorActivity locatorActivity;

    public ContinueClickListener(IndiaUpiMapperPortSwitchActivity activity) {
        this.activity = activity;
    }

    /**
     * The locator's location-access prompt: asks for the permission, then for location to be turned on (request 2).
     */
    public ContinueClickListener(NoviWithdrawCashStoreLocatorActivity activity) {
        this.activity = null;
        this.locatorActivity = activity;
    }

    @Override
    public void onClick(View view) {
        if (this.locatorActivity != null) {
            if (this.locatorActivity.permissionRequester.hasPermissionOrRequest()) {
                this.locatorActivity.startActivityForResult(new android.content.Intent("android.settings.LOCATION_SOURCE_SETTINGS"), 2);
            }
            return;
        }
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
