/*
 * Review sheet shown before a cash withdrawal. It fills the amount, method, summary and
 * confirm-button sections from fragment arguments and from dependencies injected by its base
 * class. onViewCreated reads four argument keys plus an initial button state, binds each
 * stub-inflated section in turn, and logs a REVIEW_TRANSACTION start event. onDestroy logs the
 * matching end event. Both events pass originId as their last argument.
 */
package com.dorberio.payments.ui.fragment;

import X.ActionButtonModel;
import X.AmountViewHolder;
import X.BackButtonListener;
import X.ChatInfoTrackerFactory;
import X.ConfirmButtonStub;
import X.EventLogger;
import X.FooterHelper;
import X.JsonBuilder;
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
     * originId is used only for analytics; it is the last argument of both AnalyticsEvent.log
     * calls in this class.
     */
    public NoviWithdrawCashReviewSheet(String originId) {
        this.originId = originId;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return MapFactory.inflate(layoutInflater, viewGroup, R.layout.novi_withdraw_cash_review_sheet);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AnalyticsEvent event = AnalyticsEvent.createEndEvent();
        event.screenName = "REVIEW_TRANSACTION";
        AnalyticsEvent.log(this.eventSink, event, this.originId);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        ViewUtils.requireViewById(view, R.id.send_money_review_header_close).setOnClickListener(new BackButtonListener(this));
        Bundle arguments = getArguments();
        Parcelable methodData;
        WithdrawTransactionData transactionData;
        WithdrawAmountData amountData;
        boolean displayFooter;
        // Without arguments every section is bound with null data, the footer is not shown, and
        // the button state below falls back to 2.
        if (arguments != null) {
            amountData = arguments.getParcelable("withdraw-amount-data");
            methodData = arguments.getParcelable("withdraw-method-data");
            transactionData = arguments.getParcelable("withdraw-transaction-data");
            displayFooter = arguments.getBoolean("display-footer");
        } else {
            methodData = null;
            transactionData = null;
            amountData = null;
            displayFooter = false;
        }
        AmountViewHolder amountViewHolder = new AmountViewHolder();
        NoviPayUtils.inflateStub(view, amountViewHolder, R.id.novi_withdraw_review_amount, R.id.novi_withdraw_review_amount_inflated);
        amountViewHolder.rootView.setVisibility(View.VISIBLE);
        JsonBuilder.bindAmount(amountViewHolder, amountData);
        this.viewModel.load();
        // sessionInfo is read right after load(). When it is null, the avatar in the amount
        // section is left unbound.
        SessionInfo sessionInfo = this.viewModel.sessionInfo;
        if (sessionInfo != null) {
            // create receives the context from the injected session config plus a tag naming this
            // sheet, and its result binds the avatar inside the amount section.
            this.sessionManager.create(this.sessionConfig.context, "novi-withdraw-review-sheet").bind(amountViewHolder.avatarView, sessionInfo);
        }
        // The method row takes data from two places: the injected payments manager's methodData
        // goes to the holder's constructor, while the method argument is wrapped in a ReviewItem
        // built with 2 and then bound.
        MethodViewHolder methodViewHolder = new MethodViewHolder(new MethodSelectListener(this), this.withdrawState.methodData);
        NoviPayUtils.inflateStub(view, methodViewHolder, R.id.novi_withdraw_review_method, R.id.novi_withdraw_review_method_inflated);
        ReviewItem reviewItem = new ReviewItem(2, methodData);
        methodViewHolder.bind(reviewItem);
        // The footer and its divider are only ever made visible here; nothing in this class hides
        // them when the flag is false.
        if (displayFooter) {
            ViewUtils.requireViewById(view, R.id.bottom_divider).setVisibility(View.VISIBLE);
            ViewUtils.requireViewById(view, R.id.novi_depost_review_footer).setVisibility(View.VISIBLE);
        }
        SummaryViewHolder summaryViewHolder = new SummaryViewHolder();
        NoviPayUtils.inflateStub(view, summaryViewHolder, R.id.novi_withdraw_review_summary, R.id.novi_withdraw_review_summary_inflated);
        summaryViewHolder.rootView.setVisibility(View.VISIBLE);
        JsonBuilder.bindSummary(summaryViewHolder, transactionData);
        ConfirmButtonStub confirmButtonStub = new ConfirmButtonStub();
        this.confirmStub = confirmButtonStub;
        NoviPayUtils.inflateStub(view, confirmButtonStub, R.id.novi_withdraw_review_confirm, R.id.novi_withdraw_review_confirm_inflated);
        String label = getString(R.string.novi_confirm_button_label);
        this.confirmButton = new ActionButtonModel(new MyLocationClickListener(this), label, true);
        // The state is 2 both when the key is absent and when there are no arguments. For example,
        // 1 shows the main button and the secondary slot, 0 hides the whole button, and -2, -1 or
        // 2 show the main button alone.
        int initialState = arguments != null ? arguments.getInt("initial-button-state", 2) : 2;
        switch (initialState) {
            case -2:
            case -1:
            case 2:
                this.confirmStub.rootView.setVisibility(View.VISIBLE);
                this.confirmStub.secondaryContainer.setVisibility(View.GONE);
                this.confirmStub.bind(this.confirmButton);
                break;
            case 0:
                this.confirmStub.rootView.setVisibility(View.GONE);
                break;
            case 1:
                // The main button is bound and the secondary slot is shown, but the secondary
                // button has its click listener removed.
                this.confirmStub.rootView.setVisibility(View.VISIBLE);
                this.confirmStub.bind(this.confirmButton);
                this.confirmStub.secondaryButton.setText("");
                this.confirmStub.secondaryButton.setOnClickListener(null);
                this.confirmStub.secondaryContainer.setVisibility(View.VISIBLE);
                break;
            // Any other value leaves the inflated stub as it is, so the confirm button gets no
            // label or listener.
            default:
                break;
        }
        AnalyticsEvent event = AnalyticsEvent.createStartEvent();
        event.screenName = "REVIEW_TRANSACTION";
        AnalyticsEvent.log(this.eventSink, event, this.originId);
    }
}
