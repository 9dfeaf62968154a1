/*
 * Names the hub activity class as the screen for payment settings.
 */
package X;

import com.dorberio.payments.ui.NoviPayHubActivity;

public class PaymentService {
    public Class getSettingsActivityClass() {
        return NoviPayHubActivity.class;
    }
}
