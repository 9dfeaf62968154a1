package com.dorberio.authentication;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorberio.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.security.Signature;

import X.BloksHandler;
import X.BloksHandlerRegistry;
import X.BloksTask;
import X.PaymentBaseComponent;
import biometric.BiometricSensor;

/**
 * The app's fingerprint sheet: a header and a body layout, a negative button and, where given, a bypass button. While
 * shown it waits for the sensor and tells its listener what happened.
 */
public class FingerprintBottomSheet extends BottomSheetDialogFragment {
    public BloksTask.Listener listener;
    private final BloksHandler cryptoObject = BloksHandlerRegistry.createCryptoObject();

    public static FingerprintBottomSheet newInstance(int titleRes, int negativeRes, int bypassRes, int headerLayout, int bodyLayout, int styleRes) {
        FingerprintBottomSheet sheet = new FingerprintBottomSheet();
        Bundle args = new Bundle();
        args.putIntArray("sheet", new int[]{titleRes, negativeRes, bypassRes, headerLayout, bodyLayout, styleRes});
        sheet.setArguments(args);
        return sheet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int[] sheet = requireArguments().getIntArray("sheet");
        LayoutInflater themed = inflater.cloneInContext(new android.view.ContextThemeWrapper(getContext(), sheet[5]));
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        View header = themed.inflate(sheet[3], root, false);
        ((TextView) header.findViewById(R.id.novi_header_title)).setText(sheet[0]);
        root.addView(header);
        root.addView(themed.inflate(sheet[4], root, false));
        root.addView(button(sheet[1], 10));
        if (sheet[2] != 0) {
            root.addView(button(sheet[2], 13));
        }
        return root;
    }

    private Button button(int textRes, int errorCode) {
        Button button = new Button(getContext());
        button.setText(textRes);
        button.setOnClickListener(v -> BiometricSensor.cancel(errorCode));
        return button;
    }

    @Override
    public void onStart() {
        super.onStart();
        BiometricSensor.authenticate(new BiometricSensor.Callback() {
            @Override
            public void onSucceeded() {
                Signature signature = ((PaymentBaseComponent) requireActivity()).biometricManager.unlock(cryptoObject);
                if (signature != null) {
                    listener.onAuthenticated(signature);
                } else {
                    listener.onError(7);
                }
            }

            @Override
            public void onError(int errorCode) {
                listener.onError(errorCode);
            }
        });
    }

    public void close() {
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }
}
