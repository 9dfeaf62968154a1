package X;

import com.dorberio.payments.ui.NoviPayBloksActivity;

import java.util.Map;

/**
 * The address was saved: it is kept for the later forms.
 */
public class AddressSaveCallback implements RequestCallback {
    private final BloksCallback callback;
    private final NoviPayBloksActivity activity;
    private final String[] lines;

    public AddressSaveCallback(BloksCallback callback, NoviPayBloksActivity activity, String line1, String line2, String line3, String line4,
                               String city, String state, String zip) {
        this.callback = callback;
        this.activity = activity;
        this.lines = new String[]{line1, line2, line3, line4, city, state, zip};
    }

    @Override
    public void onResponse(ProtocolResponse response) {
        if (response.isSuccess()) {
            Map values = this.activity.profileCache.getOnboardingState().accountFieldSection.values;
            String[] keys = {"line1", "line2", "line3", "line4", "city", "state", "zip"};
            for (int i = 0; i < keys.length; i++) {
                values.put(keys[i], this.lines[i]);
            }
        }
        ParamReader.answer(this.callback, response, null);
    }
}
