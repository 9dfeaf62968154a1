package X;

import com.dorberio.payments.ui.NoviPayBloksActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers for the onboarding submission (the decision), adding a bank account, the supported countries and a
 * third-party provider's details.
 */
public class NoviRequestCallback implements RequestCallback, LoginCoordinator.SessionTask {
    private final BloksCallback callback;
    private NoviPayBloksActivity activity;
    private BottomSheetDialogFragment bottomSheet;
    private Map params;
    private String clientRequestId;
    private ArrayList bankFields;
    private String nameKey;
    private String isoKey;
    private ErrorReporter errorReporter;

    public NoviRequestCallback(BottomSheetDialogFragment bottomSheet, BloksCallback callback, NoviPayBloksActivity activity, Map params) {
        this.bottomSheet = bottomSheet;
        this.callback = callback;
        this.activity = activity;
        this.params = params;
    }

    public NoviRequestCallback(BloksCallback callback, NoviPayBloksActivity activity, String clientRequestId, ArrayList bankFields) {
        this.callback = callback;
        this.activity = activity;
        this.clientRequestId = clientRequestId;
        this.bankFields = bankFields;
    }

    public NoviRequestCallback(BloksCallback callback, NoviPayBloksActivity activity, String nameKey, String isoKey) {
        this.callback = callback;
        this.activity = activity;
        this.nameKey = nameKey;
        this.isoKey = isoKey;
    }

    public NoviRequestCallback(BloksCallback callback, ErrorReporter errorReporter, TppAccountLinker linker, String accessCode) {
        this.callback = callback;
        this.errorReporter = errorReporter;
    }

    /**
     * Sends the bank account: one "field" child per typed field.
     */
    @Override
    public void run(String sessionToken) {
        ProtocolRequest request = JsonBuilder.newActionRequest("novi-add-bank");
        request.attributes.add(ProtocolAttributeBuilder.create("session-token", JsonBuilder.nullToEmpty(sessionToken)));
        if (this.clientRequestId != null) {
            request.attributes.add(ProtocolAttributeBuilder.create("client_request_id", this.clientRequestId));
        }
        for (Object item : this.bankFields) {
            BankTypedField field = (BankTypedField) item;
            request.children.add(new ProtocolRequest("field", new ProtocolAttribute[]{ProtocolAttributeBuilder.create("type", field.typename),
                    ProtocolAttributeBuilder.create("value", field.value)}, null));
        }
        this.activity.requestSender.send(this, request, "set", 5);
    }

    @Override
    public void onResponse(ProtocolResponse response) {
        if (this.bankFields != null) {
            this.activity.onAddBankResponse(this.callback, response);
            return;
        }
        if (this.errorReporter != null && !response.isSuccess()) {
            this.errorReporter.showError(response.error, null, null);
            this.callback.trigger("on_failure_handled_natively");
            return;
        }
        HashMap result = new HashMap();
        if (response.isSuccess()) {
            if (this.nameKey != null) {
                JSONArray countries = new JSONArray();
                try {
                    for (ProtocolNode country : response.data.getChildren("country")) {
                        countries.put(new JSONObject().put(this.nameKey, country.getAttributeValue("name")).put(this.isoKey, country.getAttributeValue("code")));
                    }
                } catch (JSONException e) {
                    this.callback.trigger("on_failure");
                    return;
                }
                result.put("country_list", countries.toString());
            } else if (this.errorReporter != null) {
                result.put("tpp_name", response.data.getAttributeValue("tpp_name"));
                result.put("tpp_scopes", response.data.getAttributeValue("scopes"));
            } else {
                result.put("decision", response.data.getAttributeValue("decision"));
                ProtocolNode settings = response.data.getChild("payment_settings");
                if (settings != null) {
                    this.activity.profileCache.paymentSettings = new NoviPaymentSettings(settings.getAttributeValue("currency"),
                            settings.getAttributeValue("daily_limit"));
                    this.activity.profileCache.successText = BloksStyleSet.fromNode(response.data.getChild("success_text"));
                }
            }
        }
        if (this.activity != null && this.errorReporter == null) {
            BloksBaseActivity.dismissFragment(this.bottomSheet);
            this.activity.dismissProgressDialog();
        }
        ParamReader.answer(this.callback, response, result);
    }
}
