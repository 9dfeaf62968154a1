package common;

import X.AnalyticsEvent;
import X.StepUpHandler;

public class StepUpLogger {
    /**
     * Records how the step-up ended (SUCCESS, FAIL, CANCELED) on the state and in the payments events; a passed
     * step-up is reported by its id to the screen that asked for it, and every end to the callbacks that wait for it.
     */
    public static void logResult(StepUp stepUp, StepUpState state, String result, int originAction) {
        state.result = result;
        AnalyticsEvent event = AnalyticsEvent.create();
        event.eventName = "STEP_UP_RESULT";
        event.params.put("result", result);
        event.params.put("origin", String.valueOf(originAction));
        // The type is logged only when an option exists, so a step-up without options does not
        // throw.
        if (stepUp != null && !stepUp.options.isEmpty()) {
            event.params.put("type", stepUp.getCurrentOption().type);
        }
        state.eventLogger.log(event);
        if ("SUCCESS".equals(result)) {
            // A null step-up reports null as the passed action.
            StepUpHandler.RESULTS.setValue(stepUp == null ? null : stepUp.actionId);
        }
        // ENDS is set after RESULTS, so a waiter for the end already sees the passed action.
        StepUpHandler.ENDS.setValue(result);
    }
}
