/*
 * Wraps X.ErrorReporter for an activity and adds a static create shortcut.
 */
package common;

import android.app.Activity;

import X.ErrorReporter;

/**
 * X.ErrorReporter under the step-up's name.
 */
public class StepUpErrorHandler extends ErrorReporter {
    public StepUpErrorHandler(Activity activity) {
        super(activity);
    }

    public static StepUpErrorHandler create(Activity activity) {
        return new StepUpErrorHandler(activity);
    }
}
