/*
 * Reads the network country from the running application's telephony service and wraps its
 * upper-cased ISO code in a NoviLocation.
 */
package X;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class CountryProvider {
    public NoviLocation getCurrentLocation() {
        TelephonyManager telephony = (TelephonyManager) ContextChecks.application().getSystemService(Context.TELEPHONY_SERVICE);
        String iso = telephony == null ? null : telephony.getNetworkCountryIso();
        // A missing service or empty code gives null; Locale.US keeps upper-casing free of
        // locale-specific rules.
        return TextUtils.isEmpty(iso) ? null : new NoviLocation(iso.toUpperCase(Locale.US));
    }
}
