package com.dorberio.payments.ui;

import android.os.Bundle;
import android.widget.EditText;

import X.ActivityDelegate;
import X.ActivityInitializer2;
import X.AppGraph;
import X.ErrorReporter;
import X.JsonBuilder;
import X.NoviRequestSender;
import X.PayUtils;
import X.ProtocolAttributeBuilder;
import X.ProtocolRequest;

import com.dorberio.R;

/**
 * Files a claim on a transaction (extra novi_claims_transaction_id) with what went wrong; closes with RESULT_OK once
 * the backend has it.
 */
public class NoviCreateClaimActivity extends ActivityDelegate {
    public NoviCreateClaimActivity() {
        addOnContextAvailableListener(new ActivityInitializer2(this));
    }

    @Override
    public void inject() {
        PayUtils.injectBaseActivity(AppGraph.get(this), this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novi_create_claim);
        findViewById(R.id.novi_claim_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        ProtocolRequest request = JsonBuilder.newActionRequest("novi-create-claim");
        request.attributes.add(ProtocolAttributeBuilder.create("transaction_id", getIntent().getStringExtra("novi_claims_transaction_id")));
        request.attributes.add(ProtocolAttributeBuilder.create("reason", ((EditText) findViewById(R.id.novi_claim_reason)).getText().toString()));
        ((NoviRequestSender) AppGraph.get(this).requestSenderProvider.get()).send(response -> {
            if (response.isSuccess()) {
                setResult(RESULT_OK);
                finish();
            } else {
                ErrorReporter.getInstance(this).showError(response.error, null, null);
            }
        }, request, "set", 4);
    }
}
