package X;

/**
 * Points the payments request sender at the backend tier of the config.
 */
public class PaymentsBootstrap {
    public static void init() {
        AppGraph graph = AppGraph.get(ContextChecks.application());
        ((NoviRequestSender) graph.requestSenderProvider.get()).envTier = ((ConfigSource) graph.configSourceProvider.get()).tier;
    }
}
