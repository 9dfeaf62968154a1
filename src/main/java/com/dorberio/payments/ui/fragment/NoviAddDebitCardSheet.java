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

import androidx.fragment.app.FragmentActivity;

import com.dorberio.R;

/**
 * Info sheet with a single add-card button. It logs an ADD_DC_INFO enter event when the view is
 * built and an exit event in A0q, both under "ADD_MONEY".
 */
public class NoviAddDebitCardSheet extends Hilt_NoviAddDebitCardSheet {
    public EventLogger eventSink;
    public ConfirmButtonStub confirmStub;
    public ActionButtonModel actionButton;

    @Override
    public View A0o(Bundle bundle, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return MapFactory.inflate(layoutInflater, viewGroup, R.layout.novi_add_card_description);
    }

    @Override
    public void A0q() {
        this.A0U = true;
        EventLogger eventLogger = this.eventSink;
        AnalyticsEvent event = AnalyticsEvent.createEndEvent();
        event.screenName = "ADD_DC_INFO";
        AnalyticsEvent.log(eventLogger, event, "ADD_MONEY");
    }

    @Override
    public void A0w(Bundle bundle, View view) {
        FragmentActivity parentFragment = this.A0A();
        // The view model is keyed to the owner from A0A(), so AddCardAction shares state with
        // other users of that owner, not with this sheet alone.
        PaymentViewModel parentViewModel = (PaymentViewModel) new ViewModelProvider(parentFragment).get(PaymentViewModel.class);
        ViewUtils.requireViewById(view, R.id.send_money_review_header_close).setOnClickListener(new AddCardCloseListener(this));
        this.confirmStub = new ConfirmButtonStub();
        // The stub must be inflated before onInflated can find the inflated view id.
        StubInflater.inflate((ViewStub) ViewUtils.requireViewById(view, R.id.novi_withdraw_review_confirm), this.confirmStub);
        this.confirmStub.onInflated(ViewUtils.requireViewById(view, R.id.novi_withdraw_review_confirm_inflated));
        String label = A0G(R.string.novi_deposit_add_debit_card_label);
        AddCardAction addCardAction = new AddCardAction(this, parentViewModel);
        this.actionButton = new ActionButtonModel(addCardAction, label, true);
        ConfirmButtonStub confirmButtonStub = this.confirmStub;
        ActionButtonModel actionButtonModel = this.actionButton;
        // 0 is View.VISIBLE and 8 is View.GONE: the main button is shown and the secondary slot
        // hidden.
        confirmButtonStub.rootView.setVisibility(0);
        confirmButtonStub.secondaryContainer.setVisibility(8);
        confirmButtonStub.bind(actionButtonModel);
        // Logged last, once the button is bound.
        EventLogger eventLogger = this.eventSink;
        AnalyticsEvent event = AnalyticsEvent.createStartEvent();
        event.screenName = "ADD_DC_INFO";
        AnalyticsEvent.log(eventLogger, event, "ADD_MONEY");
    }
}
