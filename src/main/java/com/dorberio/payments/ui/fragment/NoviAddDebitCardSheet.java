package com.dorberio.payments.ui.fragment;

import X.ActionButtonModel;
import X.AddCardAction;
import X.AddCardCloseListener;
import X.AnalyticsEvent;
import X.ConfirmButtonStub;
import X.EventLogger;
import X.MapFactory;
import X.PaymentViewModel;
import X.StubInflater;
import X.ViewModelProvider;
import X.ViewUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;


import com.dorberio.R;

/**
 * Info sheet with a single add-card button. It logs an ADD_DC_INFO enter event when the view is
 * built and an exit event in onDestroy, both under "ADD_MONEY".
 */
public class NoviAddDebitCardSheet extends Hilt_NoviAddDebitCardSheet {
    public EventLogger eventSink;
    public ConfirmButtonStub confirmStub;
    public ActionButtonModel actionButton;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return MapFactory.inflate(layoutInflater, viewGroup, R.layout.novi_add_card_description);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AnalyticsEvent event = AnalyticsEvent.createEndEvent();
        event.screenName = "ADD_DC_INFO";
        AnalyticsEvent.log(this.eventSink, event, "ADD_MONEY");
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The view model is keyed to the activity, so AddCardAction shares state with
        // other users of that owner, not with this sheet alone.
        PaymentViewModel parentViewModel = new ViewModelProvider(requireActivity()).get(PaymentViewModel.class);
        ViewUtils.requireViewById(view, R.id.send_money_review_header_close).setOnClickListener(new AddCardCloseListener(this));
        this.confirmStub = new ConfirmButtonStub();
        // The stub must be inflated before onInflated can find the inflated view id.
        StubInflater.inflate((ViewStub) ViewUtils.requireViewById(view, R.id.novi_withdraw_review_confirm), this.confirmStub);
        this.confirmStub.onInflated(ViewUtils.requireViewById(view, R.id.novi_withdraw_review_confirm_inflated));
        String label = getString(R.string.novi_deposit_add_debit_card_label);
        AddCardAction addCardAction = new AddCardAction(this, parentViewModel);
        this.actionButton = new ActionButtonModel(addCardAction, label, true);
        // The main button is shown and the secondary slot hidden.
        this.confirmStub.rootView.setVisibility(View.VISIBLE);
        this.confirmStub.secondaryContainer.setVisibility(View.GONE);
        this.confirmStub.bind(this.actionButton);
        // Logged last, once the button is bound.
        AnalyticsEvent event = AnalyticsEvent.createStartEvent();
        event.screenName = "ADD_DC_INFO";
        AnalyticsEvent.log(this.eventSink, event, "ADD_MONEY");
    }
}
