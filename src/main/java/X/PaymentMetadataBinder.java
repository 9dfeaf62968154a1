package X;

import android.app.Activity;

import com.dorberio.payments.ui.NoviPayBloksActivity;

import java.util.HashMap;

/**
 * The onboarding success screen's params: its text, the account currency and its daily limit.
 */
public class PaymentMetadataBinder {
    public static void bindSuccessParams(Activity activity, BloksStyleSet successText, LocaleFormatter localeFormatter,
                                         NoviBankAccountProfile accountProfile, NoviPaymentSettings settings, HashMap params) {
        NoviPayBloksActivity.putStyleEntries(successText, "success", params);
        params.put("currency_code", accountProfile.code);
        params.put("daily_limit", settings.dailyLimit == null ? ""
                : localeFormatter.formatDecimal(new java.math.BigDecimal(settings.dailyLimit), 2));
    }
}
