package X;

import android.app.Activity;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Reading a Bloks action's params, answering it, and injecting the Bloks hosts.
 */
public class ParamReader {
    public static String getRequiredString(String key, Map params) {
        Object value = params.get(key);
        if (value == null) {
            throw new IllegalArgumentException("PAY: missing required param " + key);
        }
        return value.toString();
    }

    /**
     * on_success with the params when the backend agreed; on_failure with its error code and texts otherwise.
     */
    static void answer(BloksCallback callback, ProtocolResponse response, Map params) {
        if (response.isSuccess()) {
            callback.triggerWithParams("on_success", params);
            return;
        }
        HashMap errorParams = new HashMap();
        errorParams.put("error_code", String.valueOf(response.error.code));
        errorParams.put("error_display_title", JsonBuilder.nullToEmpty(response.error.title));
        errorParams.put("error_display_text", JsonBuilder.nullToEmpty(response.error.text));
        callback.triggerWithParams("on_failure", errorParams);
    }

    public static void handleErrorResponse(ProtocolResponse response, Activity activity) {
        ((BloksBaseActivity) activity).errorReporter.showError(response.error, null, null);
    }

    /**
     * Bloks forms stay above the keyboard.
     */
    public static void setUpActivity(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static void injectPaymentBase(AppGraph graph, Activity activity, Object dependency) {
        PaymentBaseComponent base = (PaymentBaseComponent) activity;
        base.biometricManager = (BloksHandlerRegistry) graph.biometricManagerProvider.get();
        base.bankCredentialStore = (CredentialStore) graph.credentialStoreProvider.get();
        base.backendContext = (NoviBackendContext) graph.backendContextProvider.get();
        base.configSource = (ConfigSource) graph.configSourceProvider.get();
        base.countryProvider = (CountryProvider) graph.countryProviderProvider.get();
        base.deviceOperator = (DeviceOperator) graph.deviceOperatorProvider.get();
    }

    public static ErrorReporter injectPaymentHost(ActivityComponent component, AppGraph graph, Activity activity) {
        return new ErrorReporter(component.getActivityContext());
    }

    public static BloksBaseActivity injectBloksHost(AppGraph graph, Activity activity, ErrorReporter errorReporter) {
        BloksBaseActivity host = (BloksBaseActivity) activity;
        host.errorReporter = errorReporter;
        host.loginCoordinator = (LoginCoordinator) graph.loginCoordinatorProvider.get();
        host.callbackRegistry = (Map) graph.callbackRegistryProvider.get();
        host.cardPaymentProcessor = (CardPaymentProcessor) graph.cardPaymentProcessorProvider.get();
        host.accountState = (AccountState) graph.accountStateProvider.get();
        return host;
    }

    public static BloksBaseActivity injectBloksBase(AppGraph graph, Activity activity, BloksBaseActivity host) {
        host.eventLogger = (EventLogger) graph.eventLoggerProvider.get();
        host.signedIntentManager = (SignedIntentPayloadManager) graph.signedIntentManagerProvider.get();
        host.keyManager = (KeyManager) graph.keyManagerProvider.get();
        host.requestSender = (NoviRequestSender) graph.requestSenderProvider.get();
        host.preferencesStore = (PreferencesStore) graph.preferencesStoreProvider.get();
        if (host instanceof PaymentsBloksActivity) {
            ((PaymentsBloksActivity) host).limitationInfoSource = (LimitationInfoSource) graph.limitationInfoSourceProvider.get();
            ((PaymentsBloksActivity) host).accountViewModel = (NoviAccountViewModel) graph.accountViewModelProvider.get();
        }
        return host;
    }

    public static NoviAccountViewModel provideAccountViewModel(AppGraph graph, BloksBaseActivity host, Activity activity) {
        return (NoviAccountViewModel) graph.accountViewModelProvider.get();
    }

    public static StepUpHandler provideStepUpHandler(AppGraph graph, BloksBaseActivity host, Activity activity) {
        return new StepUpHandler(activity);
    }
}
