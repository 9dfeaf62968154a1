package com.dorberio.payments.ui.fragment;

import X.ActionButtonModel;
import X.AmountViewHolder;
import X.BackButtonListener;
import X.ChatInfoTrackerFactory;
import X.ConfirmButtonStub;
import X.EventLogger;
import X.FooterHelper;
import X.JsonBuilder;
import X.MethodData;
import X.MethodSelectListener;
import X.MethodViewHolder;
import X.MyLocationClickListener;
import X.NoviPayUtils;
import X.PaymentsManager;
import X.ReviewItem;
import X.ResourceProvider;
import X.SessionConfig;
import X.SessionInfo;
import X.SummaryViewHolder;
import X.AnalyticsEvent;
import X.ViewUtils;
import X.WithdrawAmountData;
import X.WithdrawTransactionData;
import X.MapFactory;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorberio.R;

public class NoviWithdrawCashReviewSheet extends Hilt_NoviWithdrawCashReviewSheet {
    public ResourceProvider viewModel;
    public ChatInfoTrackerFactory sessionManager;
    public SessionConfig sessionConfig;
    public EventLogger eventSink;
    public ConfirmButtonStub confirmStub;
    public PaymentsManager withdrawState;
    public FooterHelper footerHelper;

    public ActionButtonModel confirmButton;
    public String originId;

    /**
     * originId is passed as the context of both the enter and the exit analytics event.
     */
    public NoviWithdrawCashReviewSheet(String str) {
        this.originId = str;
    }

    @Override
    public View A0o(Bundle bundle, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return MapFactory.inflate(layoutInflater, viewGroup, R.layout.novi_withdraw_cash_review_sheet);
    }

    @Override
    public void A0q() {
        this.A0U = true;
        EventLogger eventLogger = this.eventSink;
        String str = this.originId;
        AnalyticsEvent event = AnalyticsEvent.createEndEvent();
        event.screenName = "REVIEW_TRANSACTION";
        AnalyticsEvent.log(eventLogger, event, str);
    }

    @Override
    public void A0w(Bundle bundle, View view) {
        ViewUtils.requireViewById(view, R.id.send_money_review_header_close).setOnClickListener(new BackButtonListener(this));
        Bundle bundle2 = this.A05;
        Parcelable methodData;
        WithdrawTransactionData transactionData;
        WithdrawAmountData amountData;
        boolean displayFooter;
        // With no arguments bundle every value falls back: the data is null and no footer is
        // shown.
        if (bundle2 != null) {
            amountData = (WithdrawAmountData) bundle2.getParcelable("withdraw-amount-data");
            methodData = this.A05.getParcelable("withdraw-method-data");
            transactionData = (WithdrawTransactionData) this.A05.getParcelable("withdraw-transaction-data");
            displayFooter = this.A05.getBoolean("display-footer");
        } else {
            methodData = null;
            transactionData = null;
            amountData = null;
            displayFooter = false;
        }
        AmountViewHolder amountViewHolder = new AmountViewHolder();
        NoviPayUtils.inflateStub(view, amountViewHolder, R.id.novi_withdraw_review_amount, R.id.novi_withdraw_review_amount_inflated);
        amountViewHolder.rootView.setVisibility(0);
        JsonBuilder.bindAmount(amountViewHolder, amountData);
        ResourceProvider viewModel = this.viewModel;
        // load() runs before sessionInfo is read. If sessionInfo is still null, the avatar is left
        // unbound.
        viewModel.load();
        SessionInfo sessionInfo = viewModel.sessionInfo;
        if (sessionInfo != null) {
            this.sessionManager.create(this.sessionConfig.context, "novi-withdraw-review-sheet").bind(amountViewHolder.avatarView, sessionInfo);
        }
        // The holder gets its method data from withdrawState, while the item it binds carries the
        // method read from the arguments.
        MethodData methodData2 = this.withdrawState.methodData;
        MethodSelectListener listener = new MethodSelectListener(this);
        MethodViewHolder methodViewHolder = new MethodViewHolder(listener, methodData2);
        NoviPayUtils.inflateStub(view, methodViewHolder, R.id.novi_withdraw_review_method, R.id.novi_withdraw_review_method_inflated);
        ReviewItem reviewItem = new ReviewItem(2, methodData);
        methodViewHolder.bind(reviewItem);
        // This only ever shows the divider and footer. When false, they keep whatever visibility
        // the layout gives them.
        if (displayFooter) {
            ViewUtils.requireViewById(view, R.id.bottom_divider).setVisibility(0);
            ViewUtils.requireViewById(view, R.id.novi_depost_review_footer).setVisibility(0);
        }
        SummaryViewHolder summaryViewHolder = new SummaryViewHolder();
        NoviPayUtils.inflateStub(view, summaryViewHolder, R.id.novi_withdraw_review_summary, R.id.novi_withdraw_review_summary_inflated);
        summaryViewHolder.rootView.setVisibility(0);
        JsonBuilder.bindSummary(summaryViewHolder, transactionData);
        ConfirmButtonStub confirmButtonStub = new ConfirmButtonStub();
        this.confirmStub = confirmButtonStub;
        NoviPayUtils.inflateStub(view, confirmButtonStub, R.id.novi_withdraw_review_confirm, R.id.novi_withdraw_review_confirm_inflated);
        String label = this.A0G(R.string.novi_confirm_button_label);
        MyLocationClickListener clickListener = new MyLocationClickListener(this);
        ActionButtonModel actionButtonModel = new ActionButtonModel(clickListener, label, true);
        this.confirmButton = actionButtonModel;
        // A missing key gives 2, which acts like -2 and -1: the primary button is shown and the
        // secondary hidden. 0 hides the whole button. 1 shows both, with the secondary given empty
        // text and no listener. Any other value leaves the stub as inflated and unbound.
        int initialState = bundle2 != null ? bundle2.getInt("initial-button-state", 2) : 2;
        ConfirmButtonStub confirmButtonStub2 = this.confirmStub;
        ActionButtonModel actionButtonModel2 = this.confirmButton;
        switch (initialState) {
            case -2:
            case -1:
            case 2:
                confirmButtonStub2.rootView.setVisibility(0);
                confirmButtonStub2.secondaryContainer.setVisibility(8);
                confirmButtonStub2.bind(actionButtonModel2);
                break;
            case 0:
                confirmButtonStub2.rootView.setVisibility(8);
                break;
            case 1:
                confirmButtonStub2.rootView.setVisibility(0);
                confirmButtonStub2.bind(actionButtonModel2);
                CharSequence charSequence = "";
                confirmButtonStub2.secondaryButton.setText(charSequence);
                confirmButtonStub2.secondaryButton.setOnClickListener(null);
                confirmButtonStub2.secondaryContainer.setVisibility(0);
                break;
            default:
                break;
        }
        // Logged after the button state is applied, with originId as context.
        EventLogger eventLogger = this.eventSink;
        String str = this.originId;
        AnalyticsEvent event = AnalyticsEvent.createStartEvent();
        event.screenName = "REVIEW_TRANSACTION";
        AnalyticsEvent.log(eventLogger, event, str);
    }
}
