/*
 * Shows details of one cash-withdrawal location in a sheet whose back control closes it through
 * AddCardCloseListener. When arguments exist, the parcelable stored under "withdraw-location-data"
 * is shown by a MethodViewHolder placed into a ViewStub.
 */
package com.dorberio.payments.ui;

import X.AddCardCloseListener;
import X.MapFactory;
import X.MethodViewHolder;
import X.PaymentsManager;
import X.ReviewItem;
import X.StubInflater;
import X.ViewUtils;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.dorberio.R;

public class NoviWithdrawLocationDetailsSheet extends Hilt_NoviWithdrawLocationDetailsSheet {
    public PaymentsManager paymentsManager;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return MapFactory.inflateLayout(layoutInflater, viewGroup, R.layout.novi_withdraw_location_details_sheet);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        ViewUtils.findViewById(view, R.id.novi_location_details_header_back).setOnClickListener(new AddCardCloseListener(this));
        Bundle arguments = getArguments();
        // Without arguments only the back control is wired and the stub stays uninflated.
        if (arguments != null) {
            Parcelable parcelable = arguments.getParcelable("withdraw-location-data");
            MethodViewHolder holder = new MethodViewHolder(null, this.paymentsManager.methodData);
            // The order is fixed: the stub is inflated, the holder receives the inflated view by
            // its id, and only then is it bound to the review item wrapping the parcelable.
            StubInflater.inflate((ViewStub) ViewUtils.findViewById(view, R.id.novi_withdraw_review_method), holder);
            holder.onInflated(ViewUtils.findViewById(view, R.id.novi_withdraw_review_method_inflated));
            holder.bind(new ReviewItem(2, parcelable));
        }
    }
}
