package com.dorberio.payments.ui.mapper.register;

import X.ActivityDelegate;
import X.ContinueClickListener;
import X.Intrinsics;
import X.MyLocationClickListener;
import X.WindowInsetsHelper;

import android.os.Bundle;
import android.view.View;

import com.dorberio.R;
import com.dorberio.WaButton;

/**
 * Offers continue and exit for the port switch. Both buttons come from the layout set in onCreate.
 */
public final class IndiaUpiMapperPortSwitchActivity extends ActivityDelegate {
    public WaButton continueButton;
    public WaButton exitButton;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This must come before the lookups, which search this layout.
        setContentView(R.layout.india_upi_mapper_port_switch_activity);
        WindowInsetsHelper.apply(this);
        View findViewById = findViewById(R.id.mapper_port_switch_continue);
        Intrinsics.A05(findViewById, "findViewById(R.id.mapper_port_switch_continue)");
        WaButton waButton = (WaButton) findViewById;
        Intrinsics.A06(waButton, "<set-?>");
        this.continueButton = waButton;
        View findViewById2 = findViewById(R.id.mapper_port_exit);
        Intrinsics.A05(findViewById2, "findViewById(R.id.mapper_port_exit)");
        WaButton waButton2 = (WaButton) findViewById2;
        Intrinsics.A06(waButton2, "<set-?>");
        this.exitButton = waButton2;
        waButton2.setOnClickListener(new MyLocationClickListener(this));
        // Reads the field back. The else branch reports the property name, and throw null stops it
        // from continuing.
        WaButton waButton3 = this.continueButton;
        if (waButton3 != null) {
            waButton3.setOnClickListener(new ContinueClickListener(this));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("continueButton");
            throw null;
        }
    }
}
