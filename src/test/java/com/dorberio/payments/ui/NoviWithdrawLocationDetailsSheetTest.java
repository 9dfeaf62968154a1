/*
 * Robolectric tests for the sheet that shows one withdrawal store. With a store in
 * "withdraw-location-data" it fills the title and a detail line built from the address and opening
 * hours, and its back button dismisses the whole sheet. Without arguments the method view stays an
 * uninflated ViewStub, while the back button still gets its listener.
 */
package com.dorberio.payments.ui;

import static com.dorberio.payments.PaymentsTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.dorberio.R;
import com.dorberio.payments.PaymentsTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import X.WithdrawLocation;

@RunWith(RobolectricTestRunner.class)
public class NoviWithdrawLocationDetailsSheetTest {
    @Test
    public void showsTheStoreAndBackClosesIt() {
        NoviWithdrawLocationDetailsSheet details = new NoviWithdrawLocationDetailsSheet();
        Bundle arguments = new Bundle();
        arguments.putParcelable("withdraw-location-data", new WithdrawLocation("S1", "Tienda Centro", "Av. Juarez 10", "9:00-21:00"));
        details.setArguments(arguments);
        PaymentBottomSheet sheet = PaymentsTestSupport.showSheet(PaymentsTestSupport.host(), details);
        View root = details.getView();
        assertEquals("Tienda Centro", ((TextView) root.findViewById(R.id.novi_review_method_title)).getText().toString());
        // The detail joins address and hours with a newline and an "Open " prefix: "Av. Juarez 10"
        // and "9:00-21:00" give "Av. Juarez 10\nOpen 9:00-21:00".
        assertEquals("Av. Juarez 10\nOpen 9:00-21:00", ((TextView) root.findViewById(R.id.novi_review_method_detail)).getText().toString());

        root.findViewById(R.id.novi_location_details_header_back).performClick();
        idle();
        // Here back removes the sheet itself, so it is no longer added.
        assertFalse(sheet.isAdded());
    }

    @Test
    public void withoutAStoreOnlyBackIsSetUp() {
        NoviWithdrawLocationDetailsSheet details = new NoviWithdrawLocationDetailsSheet();
        PaymentsTestSupport.showSheet(PaymentsTestSupport.host(), details);
        // With no store the stub is never inflated, so findViewById still returns the ViewStub,
        // yet back is wired regardless.
        assertTrue(details.getView().findViewById(R.id.novi_withdraw_review_method) instanceof ViewStub);
        assertTrue(details.getView().findViewById(R.id.novi_location_details_header_back).hasOnClickListeners());
    }
}
