package com.dorberio.payments.ui;

import X.BankCredential;
import X.PaymentListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dorberio.R;
import com.dorberio.payments.ui.widget.PaymentMethodRow;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * The bottom sheet the payment pages run in: it opens on its content page, and pages opened from there stack on
 * it. It keeps the method and description the review shows.
 */
public class PaymentBottomSheet extends BottomSheetDialogFragment implements PaymentListener {
    public Fragment content;
    public BankCredential paymentMethod;
    public String description;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.payment_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // On restore, the child fragment manager already holds the page, and adding it again would
        // duplicate it.
        if (savedInstanceState == null && this.content != null) {
            getChildFragmentManager().beginTransaction().add(R.id.payment_bottom_sheet_container, this.content).commit();
        }
    }

    public void showFragment(Fragment fragment) {
        // The back stack entry lets back return to the previous page.
        getChildFragmentManager().beginTransaction().replace(R.id.payment_bottom_sheet_container, fragment)
                .addToBackStack(null).commit();
    }

    @Override
    public void onPaymentMethodRendered(BankCredential method, PaymentMethodRow row) {
        this.paymentMethod = method;
    }

    @Override
    public void onDescriptionChanged(String description) {
        this.description = description;
    }

    /**
     * Closes the sheet the fragment is in; a fragment shown on its own is removed.
     */
    public static void close(Fragment fragment) {
        // The walk starts at the fragment itself. The nearest DialogFragment at or above it is
        // dismissed, which takes its child pages with it.
        for (Fragment parent = fragment; parent != null; parent = parent.getParentFragment()) {
            if (parent instanceof DialogFragment) {
                ((DialogFragment) parent).dismiss();
                return;
            }
        }
        // No DialogFragment was found, so the fragment is removed from its own manager.
        fragment.requireFragmentManager().beginTransaction().remove(fragment).commit();
    }
}
