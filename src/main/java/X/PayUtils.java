/*
 * Connects activities to the app graph. initActivity delays injection until the context is
 * available. The inject methods cast the activity to ActivityContext or ActivityDelegate and copy
 * each provider's instance into the matching field. The other members are small wrappers for
 * building lists and strings, null checks, casts and creating exceptions.
 */
package X;

import java.util.ArrayList;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dorberio.base.WaFragment;

/**
 * Injection helpers shared by the screens that are not injected field by field.
 */
public class PayUtils {
    public static void initActivity(Activity activity, int unused) {
        ActivityDelegate delegate = (ActivityDelegate) activity;
        // Injection waits for the context-available callback, so the injected fields are null
        // before then.
        delegate.addOnContextAvailableListener(context -> delegate.inject());
    }

    public static ActivityComponent getActivityComponent(Activity activity) {
        // Throws ClassCastException if the generated component is not an ActivityComponent.
        return (ActivityComponent) ((ActivityDelegate) activity).generatedComponent();
    }

    /**
     * Each field comes from its own provider; the activity must be an ActivityContext.
     */
    public static void injectBaseActivity(AppGraph graph, Activity activity) {
        ActivityContext a = (ActivityContext) activity;
        a.abTestManager = (AbTestManager) graph.abTestManagerProvider.get();
        a.connectionState = (ConnectionState) graph.connectionStateProvider.get();
        a.deviceInfo = (DeviceInfo) graph.deviceInfoProvider.get();
        a.timeProvider = (TimeProvider) graph.timeProviderProvider.get();
        a.profileStore = (ProfileStore) graph.profileStoreProvider.get();
        a.conversationStore = (ConversationStore) graph.conversationStoreProvider.get();
        a.networkStateProvider = (NetworkStateProvider) graph.networkStateProvider.get();
        a.settingsStore = (SettingsStore) graph.settingsStoreProvider.get();
        a.themeManager = (ThemeManager) graph.themeManagerProvider.get();
        a.deviceCapabilities = (DeviceCapabilities) graph.deviceCapabilitiesProvider.get();
        a.localizationHelper = (LocalizationHelper) graph.localizationHelperProvider.get();
        a.networkManager = (NetworkManager) graph.networkManagerProvider.get();
        a.userRepository = (UserRepository) graph.userRepositoryProvider.get();
        a.resourceProvider = (ResourceProvider) graph.resourceProviderProvider.get();
        a.contactRepository = (ContactRepository) graph.contactRepositoryProvider.get();
        a.threadManager = (ThreadManager) graph.threadManagerProvider.get();
        a.messageSender = (MessageSender) graph.messageSenderProvider.get();
        a.analyticsLogger = (AnalyticsLogger) graph.analyticsLoggerProvider.get();
        a.clockProvider = (ClockProvider) graph.clockProviderProvider.get();
        a.mediaManager = (MediaManager) graph.mediaManagerProvider.get();
        a.chatEventBus = (ChatEventBus) graph.chatEventBusProvider.get();
        a.notificationHelper = (NotificationHelper) graph.notificationHelperProvider.get();
        a.fileStorage = (FileStorage) graph.fileStorageProvider.get();
        a.mediaCache = (MediaCache) graph.mediaCacheProvider.get();
        a.contactSync = (ContactSync) graph.contactSyncProvider.get();
    }

    /**
     * Returns the graph's settings store instance as an untyped object.
     */
    public static Object getBaseDependency(AppGraph graph, Activity activity) {
        return graph.settingsStoreProvider.get();
    }

    /**
     * The result comes only from the component's activity context.
     */
    public static Activity createBaseHelper(ActivityComponent component, AppGraph graph, Activity activity, Object dependency) {
        return component.getActivityContext();
    }

    /**
     * Stores the helper, such as the one injectActivityDelegate returns, on the activity.
     */
    public static void setDependencies(Activity activity, AppGraph graph, Activity helper) {
        ((ActivityContext) activity).activityHelper = helper;
    }

    public static TextView findTextView(View parent, int id) {
        return (TextView) parent.findViewById(id);
    }

    /**
     * The fragment base has no injected fields of its own; the Hilt_ classes fill their subclass.
     */
    public static void injectWaFragment(AppGraph graph, WaFragment fragment) {
    }

    /**
     * Takes the first count attributes and appends last, e.g. count 2 of [a, b, c] with last d
     * gives [a, b, d]. The list is a new, mutable copy. A count larger than the array throws
     * IndexOutOfBoundsException.
     */
    public static ArrayList toAttributeList(ProtocolAttribute last, ProtocolAttribute[] attributes, int count) {
        ArrayList list = new ArrayList(java.util.Arrays.asList(attributes).subList(0, count));
        list.add(last);
        return list;
    }

    public static ArrayList newArrayList() {
        return new ArrayList();
    }

    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder(text);
    }

    /**
     * Appends in place, so the builder keeps the text after the call.
     */
    public static String appendAndBuild(String text, StringBuilder builder) {
        return builder.append(text).toString();
    }

    /**
     * Throws a NullPointerException with no message.
     */
    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static boolean isNotNull(Object value) {
        return value != null;
    }

    /**
     * A null value is joined as the text "null".
     */
    public static String concat(String text, Object value) {
        return text + value;
    }

    /**
     * Same result as getBaseDependency.
     */
    public static Object injectActivityContext(AppGraph graph, Activity activity) {
        return getBaseDependency(graph, activity);
    }

    /**
     * Sets the worker executor and interval prefs, then returns the helper that createBaseHelper
     * builds.
     */
    public static Object injectActivityDelegate(ActivityComponent component, AppGraph graph, Activity activity, Object dependency) {
        ActivityDelegate delegate = (ActivityDelegate) activity;
        delegate.workerExecutor = (java.util.concurrent.Executor) graph.workerExecutorProvider.get();
        delegate.sharedPreferences = (IntervalPrefs) graph.intervalPrefsProvider.get();
        return createBaseHelper(component, graph, activity, dependency);
    }
    /**
     * Creates a new formatter on every call; the graph is not read.
     */
    public static PaymentFormatter createPaymentFormatter(AppGraph graph) {
        return new PaymentFormatter();
    }

    /**
     * Returns the graph's ContactNameCache instance.
     */
    public static ContactNameCache createBalanceFormatter(AppGraph graph) {
        return (ContactNameCache) graph.contactNameCacheProvider.get();
    }

    /**
     * Fractional numbers are truncated toward zero, e.g. 3.9 gives 3; a non-Number throws
     * ClassCastException.
     */
    public static int toInt(Object value) {
        return ((Number) value).intValue();
    }

    /**
     * Returns the exception rather than throwing it, so callers write throw illegalState(...).
     */
    public static IllegalStateException illegalState(String message) {
        return new IllegalStateException(message);
    }

    public static IllegalArgumentException newIllegalArgumentException(String message) {
        return new IllegalArgumentException(message);
    }

    public static boolean areEqual(int a, int b) {
        return a == b;
    }
}
