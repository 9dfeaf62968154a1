package common;

import androidx.lifecycle.Observer;

import com.dorberio.payments.ui.stepup.NoviPayStepUpBloksActivity;

import java.util.Stack;

/**
 * Keeps the step-up's screens in its screen stack, so back can step through them.
 */
public class ScreenObserver implements Observer<String> {
    private final NoviPayStepUpBloksActivity activity;

    public ScreenObserver(NoviPayStepUpBloksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String screen) {
        Stack<String> stack = this.activity.stepUpState.screenStack.stack;
        if (screen != null && (stack.isEmpty() || !screen.equals(stack.peek()))) {
            stack.push(screen);
        }
    }
}
