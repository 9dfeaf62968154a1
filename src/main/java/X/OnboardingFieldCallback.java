/*
 * Handles four onboarding requests, chosen by kind. Kinds 0 and 3 run as a session task that sends
 * an encrypted password; kinds 1 and 2 only parse replies. On success a reply becomes params (the
 * subdivision list), cached state (the date of birth) or a stored password. ParamReader.answer
 * then fires on_success or on_failure.
 */
package X;

import com.dorberio.payments.ui.NoviPayBloksActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 1: a country's subdivisions; 2: the saved date of birth; 0: checks the current password; 3: changes the password.
 */
public class OnboardingFieldCallback implements RequestCallback, LoginCoordinator.SessionTask {
    private final BloksCallback callback;
    private final NoviPayBloksActivity activity;
    private final String value;
    private final int kind;

    /**
     * Same as the other constructor, with the activity and callback arguments in swapped order.
     */
    public OnboardingFieldCallback(NoviPayBloksActivity activity, String value, BloksCallback callback, int kind) {
        this(callback, activity, value, kind);
    }

    public OnboardingFieldCallback(BloksCallback callback, NoviPayBloksActivity activity, String value, int kind) {
        this.callback = callback;
        this.activity = activity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run(String sessionToken) {
        // Any kind other than 0 sends the change-password action.
        String action = this.kind == 0 ? "novi-verify-password" : "novi-change-password";
        ProtocolRequest request = JsonBuilder.newActionRequest(action);
        // value is encrypted by the key manager using the encoded public key of its signing key
        // pair, then sent as a password child.
        request.addChild("password", ProtocolAttributeBuilder.createList("password", KeyManager.encryptPassword(this.activity.keyManager,
                this.value, this.activity.keyManager.getSigningKeyPair().getPublic().getEncoded())));
        request.attributes.add(ProtocolAttributeBuilder.create("session-token", JsonBuilder.nullToEmpty(sessionToken)));
        // A set iq with request tag 5; its reply returns to onResponse.
        this.activity.requestSender.send(this, request, "set", 5);
    }

    @Override
    public void onResponse(ProtocolResponse response) {
        HashMap params = new HashMap();
        if (response.isSuccess()) {
            switch (this.kind) {
                case 1:
                    JSONArray subdivisions = new JSONArray();
                    try {
                        for (ProtocolNode node : response.data.getChildren("subdivision")) {
                            // supported becomes "1" only for the exact string "true"; anything
                            // else, including a missing attribute, becomes "0".
                            subdivisions.put(new JSONObject().put("name", node.getAttributeValue("name")).put("code", node.getAttributeValue("code"))
                                    .put("supported", "true".equals(node.getAttributeValue("supported")) ? "1" : "0"));
                        }
                    } catch (JSONException e) {
                        this.callback.trigger("on_failure");
                        return;
                    }
                    params.put("subdivisions", subdivisions.toString());
                    break;
                case 2:
                    Calendar day = Calendar.getInstance();
                    // The calendar uses the default time zone, and Calendar.MONTH counts from
                    // zero, hence the +1: a March date gives month 3.
                    day.setTime(DateParser.parse(this.value));
                    this.activity.profileCache.getOnboardingState().dateOfBirth = new DateRangeInfo(day.get(Calendar.YEAR),
                            day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
                    break;
                // Kinds 0 and 3 both land here, so both a verified and a changed password are kept
                // by the login coordinator.
                default:
                    this.activity.loginCoordinator.setPassword(this.value);
                    break;
            }
        }
        // Failures still reach answer, which sends error fields in place of params.
        ParamReader.answer(this.callback, response, params);
    }
}
