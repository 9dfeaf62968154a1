/*
 * Turns a phone verification response into the Bloks callback's answer. On success, kind 1 adds
 * the sms_otp_id and kind 0 adds the phone_verification_token from the response data. Any other
 * kind, or any failure, adds nothing, and ParamReader.answer then gets the response with these
 * params.
 */
package X;

import com.dorberio.payments.ui.NoviPayBloksActivity;

import java.util.HashMap;

/**
 * 1: a code was sent (its id); 0: the code was right (the verification token); 2: the place of birth was saved.
 */
public class PhoneVerificationCallback implements RequestCallback {
    private final BloksCallback callback;
    private final NoviPayBloksActivity activity;
    private final int kind;

    public PhoneVerificationCallback(BloksCallback callback, NoviPayBloksActivity activity, int kind) {
        this.callback = callback;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResponse(ProtocolResponse response) {
        HashMap params = new HashMap();
        // On failure both branches are skipped, so params stays empty and only the response itself
        // carries the failure.
        if (response.isSuccess() && this.kind == 1) {
            params.put("sms_otp_id", response.data.getAttributeValue("sms-otp-id"));
        } else if (response.isSuccess() && this.kind == 0) {
            params.put("phone_verification_token", response.data.getAttributeValue("phone-verification-token"));
        }
        ParamReader.answer(this.callback, response, params);
    }
}
