package X;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.dorberio.payments.ui.stepup.NoviPayStepUpBloksActivity;

public class StepUpHandler {
    public static final MutableLiveData<Object> RESULTS = new MutableLiveData<>();
    private final Activity activity;
    public final MutableLiveData<Object> results = RESULTS;

    public StepUpHandler(Activity activity) {
        this.activity = activity;
    }

    public void start(StepUp stepUp, int originAction) {
        this.activity.startActivity(new Intent(this.activity, NoviPayStepUpBloksActivity.class)
                .putExtra("step_up", stepUp).putExtra("step_up_origin_action", originAction));
    }
}
