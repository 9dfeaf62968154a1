package X;

import com.dorberio.payments.ui.NoviPayBloksActivity;

import java.util.Map;

/**
 * The name was saved (it is kept for the later forms), or the third-party account link was made.
 */
public class ProfileUpdateCallback implements RequestCallback {
    private final BloksCallback callback;
    private NoviPayBloksActivity activity;
    private Map nameFields;
    private ErrorReporter errorReporter;
    private ErrorCallbackH onError;

    public ProfileUpdateCallback(BloksCallback callback, NoviPayBloksActivity activity, Map nameFields) {
        this.callback = callback;
        this.activity = activity;
        this.nameFields = nameFields;
    }

    public ProfileUpdateCallback(BloksCallback callback, ErrorReporter errorReporter, ErrorCallbackH onError) {
        this.callback = callback;
        this.errorReporter = errorReporter;
        this.onError = onError;
    }

    @Override
    public void onResponse(ProtocolResponse response) {
        if (this.errorReporter != null && !response.isSuccess()) {
            this.errorReporter.showError(response.error, this.onError, null);
            this.callback.trigger("on_failure_handled_natively");
            return;
        }
        if (response.isSuccess() && this.activity != null) {
            this.activity.profileCache.getOnboardingState().accountFieldSection.values.putAll(this.nameFields);
        }
        ParamReader.answer(this.callback, response, null);
    }
}
