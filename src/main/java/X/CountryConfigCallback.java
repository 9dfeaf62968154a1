package X;

import com.dorberio.payments.ui.NoviPayBloksActivity;

import org.json.JSONException;

import java.util.HashMap;

/**
 * Answers for a country's onboarding config (0 address fields, 4 name fields, 2 photo-id text), for the password
 * recovery token (1) and for a saved document (3).
 */
public class CountryConfigCallback implements RequestCallback {
    private final BloksCallback callback;
    private final NoviPayBloksActivity activity;
    private final String value;
    private final int kind;

    public CountryConfigCallback(BloksCallback callback, NoviPayBloksActivity activity, String value, int kind) {
        this.callback = callback;
        this.activity = activity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void onResponse(ProtocolResponse response) {
        HashMap params = new HashMap();
        ProtocolNode data = response.data;
        if (response.isSuccess() && data != null) {
            try {
                switch (this.kind) {
                    case 0:
                        for (ProtocolNode field : data.getChildren("address_field")) {
                            String key = NoviPayBloksActivity.addressTypeToNoviKey(field.getAttributeValue("type"));
                            params.put(key, new org.json.JSONObject(this.activity.buildFieldParams(new FieldFromCache(key, field))).toString());
                        }
                        break;
                    case 4:
                        for (ProtocolNode field : data.getChildren("name_field")) {
                            String key = field.getAttributeValue("type");
                            params.put(key, new org.json.JSONObject(this.activity.buildFieldParams(new FieldFromCache(key, field))).toString());
                        }
                        break;
                    case 2:
                        params.put("picture_id_text", data.getAttributeValue("picture_id_text"));
                        break;
                    case 1:
                        params.put("password_recovery_token", data.getAttributeString("recovery_token"));
                        params.put("password_recovery_client_secret", this.value);
                        break;
                    default:
                        this.activity.profileCache.getOnboardingState().idHandle = this.value;
                        break;
                }
            } catch (JSONException | ProtocolException e) {
                this.callback.trigger("on_failure");
                return;
            }
        }
        ParamReader.answer(this.callback, response, params);
    }
}
