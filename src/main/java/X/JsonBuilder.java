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
            Amount amount = data.amount.amount;
            setMoney(holder.totalView, new MoneyAmount(data.amount.currency, new Amount(amount.value.add(data.fee.amount.value), amount.scale)));
        }
    }

    private static void setMoney(TextView view, MoneyAmount money) {
        Context context = view.getContext();
        Locale locale = context.getResources().getConfiguration().locale;
        setAmountText(context, view, new LocaleFormatter(locale), money.currency, money.amount);
    }

    public static android.os.Bundle getIntentExtras(android.app.Activity activity) {
        return activity.getIntent().getExtras();
    }

    public static androidx.lifecycle.ViewModel getViewModel(androidx.lifecycle.ViewModelProvider.Factory factory,
                                                            androidx.lifecycle.ViewModelStore store, Class cls, String key) {
        return new androidx.lifecycle.ViewModelProvider(store, factory).get(key, cls);
    }
}
