/*
 * Fills the history screen's fields in two steps: first the shared base bindings through
 * ComponentBinder, then its transaction history and event logger from the graph's providers.
 */
package X;

import com.dorberio.payments.ui.NoviPayHubTransactionHistoryActivity;

public class ClaimableTransactionsInjector {
    public static void inject(AppGraph graph, Object dependencies, NoviPayHubTransactionHistoryActivity activity) {
        ComponentBinder.bind(graph, dependencies, activity);
        activity.transactionHistory = (NoviTransactionHistory) graph.transactionHistoryProvider.get();
        activity.eventLogger = (EventLogger) graph.eventLoggerProvider.get();
    }
}
