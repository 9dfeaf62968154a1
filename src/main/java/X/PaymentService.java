package X;

import com.dorberio.payments.ui.NoviPayHubActivity;

/**
 * The payment service the account belongs to, and its settings screen.
 */
public class PaymentService {
    public Class getSettingsActivityClass() {
        return NoviPayHubActivity.class;
    }
}
