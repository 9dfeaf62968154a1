/*
 * Wires dependencies into a step-up Bloks screen and answers its Bloks calls. injectPayments fills
 * the host's sender, logger, preferences and network client from the app graph and gives it a new
 * BloksController. getStepUpState fetches the shared state and starts it from a step-up handed
 * over in the intent, if there is one. getString reads a required Bloks param.
 */
package common;

import android.app.Activity;
import android.view.WindowManager;

import java.util.Map;

import X.ActivityComponent;
import X.AppGraph;
import X.BloksCallback;
import X.EventLogger;
import X.NoviRequestSender;
import X.PayUtils;
import X.PreferencesStore;

/**
 * The step-up screen's injection steps and Bloks answer helpers.
 */
public class NoviHelpers {
    public static void injectPayments(AppGraph graph, Activity activity, Activity helper) {
        // The activity must be a NoviBloksActivity, or this cast throws ClassCastException.
        NoviBloksActivity host = (NoviBloksActivity) activity;
        PayUtils.setDependencies(activity, graph, helper);
        host.eventLogger = (EventLogger) graph.eventLoggerProvider.get();
        host.requestSender = (NoviRequestSender) graph.requestSenderProvider.get();
        host.preferencesStore = (PreferencesStore) graph.preferencesStoreProvider.get();
        host.networkClient = (NoviNetworkClient) graph.networkClientProvider.get();
        // Each injection creates a new controller, so screen tracking starts fresh for that
        // screen.
        host.bloksController = new BloksController();
    }

    public static Activity injectPaymentsBase(ActivityComponent component, AppGraph graph, Activity activity) {
        return component.getActivityContext();
    }

    public static Activity injectNoviBase(AppGraph graph, Activity activity, Activity helper) {
        return helper;
    }

    public static Activity injectNovi(AppGraph graph, Activity activity, Activity helper) {
        return helper;
    }

    /**
     * The step-up in progress; a step-up handed to the screen (X.StepUpHandler.start) starts it.
     */
    public static StepUpState getStepUpState(AppGraph graph, Activity helper, Activity activity) {
        StepUpState state = (StepUpState) graph.stepUpStateProvider.get();
        // Only an X.StepUp extra starts the state. Without one, the state is returned as the
        // provider gave it. The origin action defaults to 0 when its extra is absent.
        Object handed = activity.getIntent().getSerializableExtra("step_up");
        if (handed instanceof X.StepUp) {
            state.start(StepUp.of((X.StepUp) handed), activity.getIntent().getIntExtra("step_up_origin_action", 0));
        }
        return state;
    }

    /**
     * Payment screens are kept out of screenshots and the recent-apps preview.
     */
    public static void setupActivity(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    public static void triggerSuccess(BloksCallback callback, Map params) {
        callback.triggerWithParams("on_success", params);
    }

    public static String getString(String key, Map params) {
        Object value = params.get(key);
        if (value == null) {
            // A missing or null param throws here. By contrast, PaymentsHelpers.getOptionalString
            // returns null in that case.
            throw new IllegalArgumentException("Missing Bloks param " + key);
        }
        return value.toString();
    }
}
