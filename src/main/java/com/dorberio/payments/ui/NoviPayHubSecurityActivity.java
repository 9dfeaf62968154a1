package com.dorberio.payments.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorberio.R;

/**
 * The hub's Security entry: its title.
 */
public class NoviPayHubSecurityActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.novi_hub_security);
        setContentView(R.layout.novi_payment_list_header);
    }
}
