/*
 * Screen with a continue button and an exit button. onCreate sets the layout, applies
 * WindowInsetsHelper, finds both buttons and gives each its own click listener. Each lookup goes
 * through Kotlin's Intrinsics null check, which throws with the view ID in its message, so a
 * layout missing either button fails inside onCreate rather than on first use.
 */
package com.dorberio.payments.ui.mapper.register;

import X.ActivityDelegate;
import X.ContinueClickListener;
import X.MyLocationClickListener;
import X.WindowInsetsHelper;

import android.os.Bundle;
import android.view.View;

import com.dorberio.R;
import com.dorberio.WaButton;

import kotlin.jvm.internal.Intrinsics;

public final class IndiaUpiMapperPortSwitchActivity extends ActivityDelegate {
    /**
     * Set in onCreate and not null afterwards, because the lookup throws if the view is missing.
     */
    public WaButton continueButton;
    public WaButton exitButton;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.india_upi_mapper_port_switch_activity);
        WindowInsetsHelper.apply(this);
        View continueView = findViewById(R.id.mapper_port_switch_continue);
        Intrinsics.checkNotNullExpressionValue(continueView, "findViewById(R.id.mapper_port_switch_continue)");
        WaButton continueButton = (WaButton) continueView;
        Intrinsics.checkNotNullParameter(continueButton, "<set-?>");
        this.continueButton = continueButton;
        View exitView = findViewById(R.id.mapper_port_exit);
        Intrinsics.checkNotNullExpressionValue(exitView, "findViewById(R.id.mapper_port_exit)");
        WaButton exitButton = (WaButton) exitView;
        Intrinsics.checkNotNullParameter(exitButton, "<set-?>");
        this.exitButton = exitButton;
        exitButton.setOnClickListener(new MyLocationClickListener(this));
        if (this.continueButton != null) {
            this.continueButton.setOnClickListener(new ContinueClickListener(this));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("continueButton");
            throw null;
        }
    }
}
