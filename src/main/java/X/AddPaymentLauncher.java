package X;

import android.app.Activity;
import android.content.Intent;

import com.dorberio.payments.ui.NoviPayBloksActivity;

import java.util.HashMap;

/**
 * Starts the server-driven add-card screen for a funding flow; the caller gets its result under requestCode.
 */
public class AddPaymentLauncher {
    public void startFlow(Navigator navigator, Activity activity, String fundingCategory, int requestCode) {
        HashMap<String, String> screenParams = new HashMap<>();
        // The funding category reaches the screen as onboarding_app_flow_type.
        screenParams.put("onboarding_app_flow_type", fundingCategory);
        Intent intent = new Intent(activity, NoviPayBloksActivity.class)
                .putExtra("screen_name", "novipay_p_add_card")
                .putExtra("screen_params", screenParams);
        // The result comes back to this activity's onActivityResult under the same requestCode.
        activity.startActivityForResult(intent, requestCode);
    }
}
