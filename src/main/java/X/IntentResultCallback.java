package X;

import com.dorberio.payments.ui.NoviPayBloksActivity;

import java.util.HashMap;

/**
 * The outcome of a biometric registration (logged with its status event), or of a debit card's storing.
 */
public class IntentResultCallback implements RequestCallback, PaymentStore.StoreCallback {
    private final BloksCallback callback;
    private final NoviPayBloksActivity activity;
    private BiometricStatusEvent statusEvent;

    public IntentResultCallback(BloksCallback callback, BiometricStatusEvent statusEvent, NoviPayBloksActivity activity) {
        this.callback = callback;
        this.statusEvent = statusEvent;
        this.activity = activity;
    }

    public IntentResultCallback(BloksCallback callback, DebitCard debitCard, NoviPayBloksActivity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onResponse(ProtocolResponse response) {
        AnalyticsEvent event = this.statusEvent.event;
        event.status = response.isSuccess() ? "SUCCESSFUL" : "FAILED";
        if (!response.isSuccess()) {
            event.errorTitle = response.error.title;
            event.errorText = response.error.text;
        }
        this.activity.eventLogger.log(event);
        ParamReader.answer(this.callback, response, null);
    }

    @Override
    public void onStored(BankCredential credential) {
        HashMap params = new HashMap();
        params.put("added_card_credential_id", credential.credentialId);
        params.put("card_last_n", credential.lastDigits);
        this.callback.triggerWithParams("on_success", params);
    }
}
