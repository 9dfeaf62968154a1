package com.dorberio.payments.ui;

import android.os.Bundle;
import android.widget.TextView;

import X.ActivityDelegate;
import X.ActivityInitializer2;
import X.AppGraph;
import X.BankAccountCredential;
import X.BankAccountFormatter;
import X.BankCredential;
import X.DebitCard;
import X.ErrorReporter;
import X.JsonBuilder;
import X.NoviRequestSender;
import X.PayUtils;
import X.ProtocolAttributeBuilder;
import X.ProtocolRequest;

import com.dorberio.R;

/**
 * One payment method of the account (extra extra_bank_account); removing it closes the screen with result 2.
 */
public class NoviPaymentCardDetailsActivity extends ActivityDelegate {
    public NoviPaymentCardDetailsActivity() {
        addOnContextAvailableListener(new ActivityInitializer2(this));
    }

    @Override
    public void inject() {
        PayUtils.injectBaseActivity(AppGraph.get(this), this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.novi_payment_method_details);
        BankCredential method = (BankCredential) getIntent().getParcelableExtra("extra_bank_account");
        ((TextView) findViewById(R.id.novi_payment_method_name)).setText(method instanceof DebitCard
                ? BankAccountFormatter.formatDebitCard(this, (DebitCard) method) : BankAccountFormatter.formatBankAccount(this, (BankAccountCredential) method));
        findViewById(R.id.novi_payment_method_remove).setOnClickListener(v -> remove(method));
    }

    private void remove(BankCredential method) {
        ProtocolRequest request = JsonBuilder.newActionRequest("novi-remove-payment-method");
        request.attributes.add(ProtocolAttributeBuilder.create("credential_id", method.credentialId));
        ((NoviRequestSender) AppGraph.get(this).requestSenderProvider.get()).send(response -> {
            if (response.isSuccess()) {
                setResult(2);
                finish();
            } else {
                ErrorReporter.getInstance(this).showError(response.error, null, null);
            }
        }, request, "set", 4);
    }
}
