package common;

import androidx.lifecycle.Observer;

import com.dorberio.payments.ui.stepup.NoviPayStepUpBloksActivity;

import java.util.Stack;

/**
 * Keeps the screens that back returns to in the step-up's screen stack: the one shown before each new screen.
 */
public class ScreenObserver implements Observer<String> {
    private final NoviPayStepUpBloksActivity activity;
    private String shown;

    public ScreenObserver(NoviPayStepUpBloksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(String screen) {
        Stack<String> stack = this.activity.stepUpState.screenStack.stack;
        // The previous screen is pushed only on a real change, and not when the new screen is the
        // stack's top. For example, with stack [A, B] and C shown, moving to B pushes nothing.
        if (this.shown != null && screen != null && !screen.equals(this.shown) && (stack.isEmpty() || !screen.equals(stack.peek()))) {
            stack.push(this.shown);
        }
        this.shown = screen;
    }
}
