package X;

import android.view.View;
import android.view.ViewStub;

import java.math.BigDecimal;

public class NoviPayUtils {
    public static void inflateStub(View root, StubHolder holder, int stubId, int inflatedId) {
        StubInflater.inflate((ViewStub) root.findViewById(stubId), holder);
        holder.onInflated(root.findViewById(inflatedId));
    }

    public static boolean isSameCurrency(String code, String otherCode) {
        return code.equalsIgnoreCase(otherCode);
    }

    public static String formatExchangeRate(LocaleFormatter localeFormatter, PayCurrency currency, BigDecimal rate, int scale) {
        return currency.formatAmount(localeFormatter, rate, scale);
    }

    public static SelfieSessionState provideSessionState(AppGraph graph) {
        return (SelfieSessionState) graph.selfieSessionStateProvider.get();
    }

    /**
     * Puts the message on the dialog and gives the text of its one button.
     */
    public static String prepareErrorDialog(android.app.Activity activity, AlertDialogBuilder builder, int messageRes) {
        builder.setMessage(messageRes);
        return activity.getString(com.dorberio.R.string.novi_ok);
    }
}
