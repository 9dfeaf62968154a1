package X;

import java.util.HashMap;

/**
 * The debit card form's schema: each field's name and validation pattern.
 */
public class DebitCardSchemaCallback implements RequestCallback {
    private final OnboardingActionCallback step;

    public DebitCardSchemaCallback(OnboardingActionCallback step) {
        this.step = step;
    }

    @Override
    public void onResponse(ProtocolResponse response) {
        if (!response.isSuccess()) {
            this.step.onResponse(response);
            return;
        }
        HashMap schema = new HashMap();
        for (ProtocolNode field : response.data.getChildren("field")) {
            schema.put(field.getAttributeValue("name"), JsonBuilder.nullToEmpty(field.getAttributeValue("pattern")));
        }
        this.step.onSchema(schema);
    }
}
