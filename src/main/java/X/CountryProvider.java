package X;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Where the phone is: the mobile network's country, or none.
 */
public class CountryProvider {
    public NoviLocation getCurrentLocation() {
        TelephonyManager telephony = (TelephonyManager) ContextChecks.application().getSystemService(Context.TELEPHONY_SERVICE);
        String iso = telephony == null ? null : telephony.getNetworkCountryIso();
        return TextUtils.isEmpty(iso) ? null : new NoviLocation(iso.toUpperCase(Locale.US));
    }
}
