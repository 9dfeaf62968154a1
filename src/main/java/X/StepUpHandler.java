package X;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.dorberio.payments.ui.stepup.NoviPayStepUpBloksActivity;

public class StepUpHandler {
    /** The id of the last step-up that passed. */
    public static final MutableLiveData<Object> RESULTS = new MutableLiveData<>();
    /** How the step-up last started ended (SUCCESS, FAIL, CANCELED, ...); null while it runs. */
    public static final MutableLiveData<String> ENDS = new MutableLiveData<>();
    private final Activity activity;
    /**
     * This is the same static LiveData, so every handler shares one result stream.
     */
    public final MutableLiveData<Object> results = RESULTS;

    public StepUpHandler(Activity activity) {
        this.activity = activity;
    }

    public void start(StepUp stepUp, int originAction) {
        // Clearing ENDS marks the new step-up as running, so a StepUpCallbackObserver made
        // afterwards has no earlier end to skip. setValue must run on the main thread.
        ENDS.setValue(null);
        this.activity.startActivity(new Intent(this.activity, NoviPayStepUpBloksActivity.class)
                .putExtra("step_up", stepUp).putExtra("step_up_origin_action", originAction));
    }
}
