package X;

import android.app.Activity;

import androidx.lifecycle.LifecycleOwner;

/**
 * Injects the payments list screens, and hands a view model's events to its screen.
 */
public class ComponentBinder {
    public static void bind(AppGraph graph, Object dependency, Activity activity) {
        PaymentBaseActivity screen = (PaymentBaseActivity) activity;
        ParamReader.injectPaymentBase(graph, activity, dependency);
        screen.settings = (PaymentSettings) graph.paymentSettingsProvider.get();
        screen.analyticsSession = (EventLogger) graph.eventLoggerProvider.get();
        screen.navigator = (Navigator) graph.navigatorProvider.get();
    }

    public static void observeWith(SettingsObserver observer, LifecycleOwner owner, BaseViewModel viewModel) {
        viewModel.eventLiveData.observe(owner, observer);
    }
}
