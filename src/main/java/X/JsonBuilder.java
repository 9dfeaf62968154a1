/*
 * Static helpers for several parts of the payments screens. They read providers from the app
 * graph, write money into text views, and build protocol requests. They also look up or create
 * view models, read intent extras, and observe live data. The money helpers share setMoney, which
 * formats in the locale of the view's own configuration.
 */
package X;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

public class JsonBuilder {
    public static EventLogger provideEventLogger(AppGraph graph) {
        return (EventLogger) graph.eventLoggerProvider.get();
    }

    public static void setAmountText(Context context, TextView view, LocaleFormatter localeFormatter, Currency currency, Amount amount) {
        view.setText(currency.styleAmount(context, currency.formatAmount(localeFormatter, amount)));
    }

    /**
     * A null data object leaves the view untouched, so it keeps any earlier text.
     */
    public static void bindAmount(AmountViewHolder holder, WithdrawAmountData data) {
        if (data != null) {
            setMoney(holder.amountView, data.amount);
        }
    }

    /**
     * The amount, the fee and what the two cost together.
     */
    public static void bindSummary(SummaryViewHolder holder, WithdrawTransactionData data) {
        if (data != null) {
            setMoney(holder.amountView, data.amount);
            setMoney(holder.feeView, data.fee);
            // The total adds the fee's value to the amount's, then uses the amount's currency and
            // scale. For example, 10.00 plus 0.50 shows 10.50 in the amount's currency.
            Amount amount = data.amount.amount;
            setMoney(holder.totalView, new MoneyAmount(data.amount.currency, new Amount(amount.value.add(data.fee.amount.value), amount.scale)));
        }
    }

    private static void setMoney(TextView view, MoneyAmount money) {
        Context context = view.getContext();
        // The locale comes from the view's resources, so the text follows that context's
        // configuration.
        Locale locale = context.getResources().getConfiguration().locale;
        setAmountText(context, view, new LocaleFormatter(locale), money.currency, money.amount);
    }

    public static PaymentProtocolParser providePaymentProtocolParser(AppGraph graph) {
        return (PaymentProtocolParser) graph.paymentProtocolParserProvider.get();
    }

    public static String getString(String key, java.util.Map params) {
        // A null map, a missing key and a null value all give null; any other value is turned into
        // text with toString.
        Object value = params == null ? null : params.get(key);
        return value == null ? null : value.toString();
    }

    public static org.json.JSONObject newJsonObject() {
        return new org.json.JSONObject();
    }

    public static String getAttributeValue(ProtocolNode node, String name, String fallback) {
        String value = node.getAttributeValue(name);
        return value == null ? fallback : value;
    }

    /**
     * Every action request is an "account" node whose only attribute is the action name, for
     * example "novi-get-hub". Callers add further attributes afterwards.
     */
    public static ProtocolRequest newActionRequest(String action) {
        return newRequest("action", action, "account");
    }

    public static ProtocolRequest newRequest(String name, String value, String tag) {
        // Starts with a single attribute and no children.
        return new ProtocolRequest(tag, new ProtocolAttribute[]{ProtocolAttributeBuilder.create(name, value)}, null);
    }

    public static void putStringAndApply(android.content.SharedPreferences.Editor editor, String key, String value) {
        editor.putString(key, value).apply();
    }

    public static void show(AlertDialogBuilder builder) {
        builder.show();
    }

    public static void sendResult(BloksCallback callback, String answer, java.util.Map params) {
        callback.triggerWithParams(answer, params);
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
    public static DataStore createDataStore(AppGraph graph) {
        return new DataStore((CredentialStore) graph.credentialStoreProvider.get());
    }

    /**
     * The store's view model of that class under the default key, made by the factory when there is none.
     */
    public static Object getViewModel(ViewModelFactory factory, ModelStore store, Class modelClass, String canonicalName) {
        // The prefix is the key format that androidx's ViewModelProvider uses for its default key,
        // so both lookups find the same entry.
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
        Object viewModel = store.map.get(key);
        // A missing entry or one of another class is replaced by a new view model from the
        // factory, which overwrites that key.
        if (!modelClass.isInstance(viewModel)) {
            viewModel = factory.create(modelClass);
            putViewModel(key, (androidx.lifecycle.ViewModel) viewModel, store.map);
        }
        return viewModel;
    }

    public static void putViewModel(String key, androidx.lifecycle.ViewModel viewModel, java.util.AbstractMap map) {
        map.put(key, viewModel);
    }

    public static android.os.Bundle getIntentExtras(android.app.Activity activity) {
        // When the intent has no extras, a new empty Bundle is returned that is not attached to
        // the intent, so values put into it are not kept.
        return activity.getIntent().getExtras() == null ? new android.os.Bundle() : activity.getIntent().getExtras();
    }

    /**
     * The help centre, in the app's language.
     */
    public static android.net.Uri buildFreightGuideUri(LocaleFormatter localeFormatter) {
        // The locale is added as a language tag, such as "en-US".
        return android.net.Uri.parse("https://help.example/payments").buildUpon().appendQueryParameter("locale", localeFormatter.locale.toLanguageTag()).build();
    }

    public static void observe(androidx.lifecycle.LiveData liveData, androidx.lifecycle.Observer observer) {
        // observeForever ignores lifecycles, so the observer stays registered until it is removed.
        liveData.observeForever(observer);
    }

    /**
     * The screen is injected as soon as it has its context.
     */
    public static void configure(ActivityDelegate activity, int unused) {
        // The int argument is not used; the initializer is registered to run when the activity
        // gets its context.
        activity.addOnContextAvailableListener(new ActivityInitializer2(activity));
    }

    public static Amount createAmount(Currency currency, java.math.BigDecimal value) {
        // The value keeps the currency's scale, not the scale of the BigDecimal passed in.
        return new Amount(value, currency.scale);
    }

    public static androidx.lifecycle.ViewModel getViewModel(androidx.lifecycle.ViewModelProvider.Factory factory,
                                                            androidx.lifecycle.ViewModelStore store, Class cls, String key) {
        // Goes through androidx's provider with an explicit key, so it reuses a stored instance
        // under that key or asks the factory for a new one.
        return new androidx.lifecycle.ViewModelProvider(store, factory).get(key, cls);
    }
}
