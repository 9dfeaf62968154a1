package X;

import android.app.Activity;

import common.StepUpLogger;
import common.StepUpState;

/**
 * The server's verdict on the selfie ends the step-up in progress; the review closes.
 */
public class SelfieResultNavigator {
    public static void navigate(Activity activity, SelfieResult result, NoviAccountViewModel accountViewModel, int actionFlow) {
        // Logs the result against the step-up state held by the app graph, then closes the calling
        // screen.
        StepUpState state = (StepUpState) AppGraph.get(activity).stepUpStateProvider.get();
        StepUpLogger.logResult(state.stepUp, state, result.status, actionFlow);
        activity.finish();
    }
}
