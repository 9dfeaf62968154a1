/*
 * Builds a read-only breakdown of a pending money transfer. It shows what the sender pays and what
 * the receiver gets, each as a crypto line item and a fiat conversion line, plus the exchange
 * rates between them. onViewCreated copies the transfer data from the fragment arguments into
 * fields and fills the rows through setLineItemRow and setConversionSummaryRow. onStart then reads
 * those same fields for analytics, so they must be set before the fragment starts. Whether the
 * quote's currency code matches the source currency decides if the sender fiat row and both
 * per-side rate lines appear.
 */
package com.dorberio.payments.ui;

import X.AccountBalance;
import X.AnalyticsEvent;
import X.AssertUtils;
import X.BackButtonListener;
import X.BiometricStatusEvent;
import X.Contact;
import X.ContactInfoProvider;
import X.ContactNameCache;
import X.CurrencyAmount;
import X.DepositDraft;
import X.EventLogger;
import X.ExchangeQuote;
import X.ExchangeRateFormatter;
import X.LocaleFormatter;
import X.MapFactory;
import X.MoneyAmount;
import X.NoviBankAccountProfile;
import X.NoviPayUtils;
import X.PayCurrency;
import X.PayUtils;
import X.PaymentMethodWrapper;
import X.TransactionData;
import X.ViewUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorberio.R;
import com.lanvedor.jid.UserJid;

import java.math.BigDecimal;

public class NoviTransactionReviewDetailsFragment extends Hilt_NoviTransactionReviewDetailsFragment {
    public ContactNameCache currencyFormatter;
    public LocaleFormatter locale;
    public ContactInfoProvider contactInfoProvider;
    /**
     * Set in onViewCreated from arguments and read again in onStart. depositDraft is the one of
     * these that goes through no null check, so it may stay null and is passed along as such.
     */
    public ExchangeQuote exchangeQuote;
    public AccountBalance accountBalance;
    public TransactionData transactionData;
    public DepositDraft depositDraft;
    public EventLogger analyticsLogger;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return MapFactory.inflateLayout(layoutInflater, viewGroup, R.layout.novi_send_money_review_transaction_details);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        boolean isSameCurrency;
        // Transaction data, quote and balance each go through AssertUtils.checkNotNull, with the
        // receiver's description alongside, before they are stored.
        Bundle arguments = getArguments();
        UserJid receiverJid = (UserJid) arguments.getParcelable("arg_receiver_jid");
        String jidName = MapFactory.describeJid(receiverJid);
        TransactionData transactionData = (TransactionData) arguments.getParcelable("arg_transaction_data");
        AssertUtils.checkNotNull(transactionData, jidName);
        this.transactionData = transactionData;
        ExchangeQuote exchangeQuote = (ExchangeQuote) arguments.getParcelable("arg_exchange_quote");
        AssertUtils.checkNotNull(exchangeQuote, jidName);
        this.exchangeQuote = exchangeQuote;
        AccountBalance accountBalance = (AccountBalance) arguments.getParcelable("arg_account_balance");
        AssertUtils.checkNotNull(accountBalance, jidName);
        this.accountBalance = accountBalance;
        this.depositDraft = (DepositDraft) arguments.getParcelable("arg_deposit_draft");
        ExchangeQuote exchangeQuote2 = this.exchangeQuote;
        // The quote's own currency code is compared with the currency code of its source amount.
        // The result is used twice below: for the sender fiat row and for the receiver rate line.
        String currencyCode = ((PaymentMethodWrapper) exchangeQuote2.source.currency).currencyCode;
        if (NoviPayUtils.isSameCurrency(exchangeQuote2.currencies.code, currencyCode)) {
            isSameCurrency = true;
        } else {
            isSameCurrency = false;
        }
        ViewGroup findViewGroup = MapFactory.findViewGroup(view, R.id.title_view);
        // View.inflate is given title_view as root, so it returns that parent group rather than
        // the header itself. The title and back-button lookups therefore search inside title_view.
        View inflate = View.inflate(getContext(), R.layout.novi_send_money_review_details_header, findViewGroup);
        PayUtils.findTextView(inflate, R.id.send_money_review_details_header_title).setText(R.string.novi_transaction_breakdown_title);
        View backButton = ViewUtils.findViewById(inflate, R.id.send_money_review_details_header_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new BackButtonListener(this));
        PayUtils.findTextView(view, R.id.novi_send_money_review_transaction_exchange_rate).setText(this.exchangeQuote.rateFormatter.formatRate(requireContext(), this.locale, this.exchangeQuote));
        View senderCryptoRow = ViewUtils.findViewById(view, R.id.novi_send_money_review_transaction_details_sender_crypto_layout);
        String senderLabel = getString(R.string.novi_send_money_review_extras_sender_label);
        setLineItemRow(senderCryptoRow, this.transactionData.sender.debitAmount, senderLabel);
        View senderFiatRow = ViewUtils.findViewById(view, R.id.novi_send_money_review_transaction_details_sender_fiat_layout);
        TextView senderRateText = PayUtils.findTextView(view, R.id.novi_send_money_review_transaction_details_sender_exchange_rate);
        // With differing currencies the sender also gets a fiat line from the same debitAmount and
        // a rate line built from the quote's source side. Otherwise both are GONE.
        if (!isSameCurrency) {
            setConversionSummaryRow(senderFiatRow, this.transactionData.sender.debitAmount);
            ExchangeQuote exchangeQuote3 = this.exchangeQuote;
            senderRateText.setText(ExchangeRateFormatter.formatRate(requireContext(), this.locale, exchangeQuote3.source, exchangeQuote3));
        } else {
            // GONE: the hidden rows also take no space in the layout.
            senderFiatRow.setVisibility(View.GONE);
            senderRateText.setVisibility(View.GONE);
        }
        Contact contact = this.contactInfoProvider.getContact(receiverJid);
        View receiverCryptoRow = ViewUtils.findViewById(view, R.id.novi_send_money_review_transaction_details_receiver_crypto_layout);
        String receiverLabel = getString(R.string.novi_send_money_review_transaction_receiver_amount, this.currencyFormatter.getDisplayName(contact, -1, false, true));
        setLineItemRow(receiverCryptoRow, this.transactionData.receiver.creditAmount, receiverLabel);
        // Unlike the sender's fiat row, the receiver's fiat row is filled whether or not the
        // currencies match.
        setConversionSummaryRow(ViewUtils.findViewById(view, R.id.novi_send_money_review_transaction_details_receiver_fiat_layout), this.transactionData.receiver.creditAmount);
        TextView receiverRateText = PayUtils.findTextView(view, R.id.novi_send_money_review_transaction_details_receiver_exchange_rate);
        if (!isSameCurrency) {
            ExchangeQuote exchangeQuote4 = this.exchangeQuote;
            Context context = requireContext();
            LocaleFormatter localeFormatter = this.locale;
            NoviBankAccountProfile noviBankAccountProfile = exchangeQuote4.currencies;
            PayCurrency currency = noviBankAccountProfile.baseCurrency;
            // Two format arguments for the rate string: one unit of the base currency, then the
            // quote's rate expressed in the target currency.
            Object[] rateParts = new Object[2];
            rateParts[0] = currency.formatAmount(localeFormatter, BigDecimal.ONE, 2);
            PayCurrency targetCurrency = noviBankAccountProfile.targetCurrency;
            BigDecimal rate = exchangeQuote4.rateInfo.rate;
            // BigDecimal.equals also compares scale, so 0 is passed only for a rate stored exactly
            // as 1. A rate of 1.00 or 0.0523 is passed with scale 4.
            int scale = 0;
            if (!BigDecimal.ONE.equals(rate)) {
                scale = 4;
            }
            rateParts[1] = NoviPayUtils.formatExchangeRate(localeFormatter, targetCurrency, rate, scale);
            receiverRateText.setText(currency.styleAmount(context, context.getString(R.string.novi_send_money_review_transaction_exchange_rate, rateParts)));
            // Returning here leaves the hide below to the same-currency case only.
            return;
        }
        receiverRateText.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventLogger eventLogger = this.analyticsLogger;
        // The start event carries the quote, balance, transaction data and deposit draft stored by
        // onViewCreated, with its screen name overwritten after construction.
        BiometricStatusEvent biometricStatusEvent = new BiometricStatusEvent("NAVIGATION_START", "SEND_MONEY", "REVIEW_TRANSACTION", "SCREEN");
        AnalyticsEvent analyticsEvent = biometricStatusEvent.event;
        analyticsEvent.screenName = "REVIEW_TRANSACTION_DETAILS";
        biometricStatusEvent.addTransactionData(this.exchangeQuote, this.accountBalance, this.transactionData, this.depositDraft);
        eventLogger.log(analyticsEvent);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventLogger eventLogger = this.analyticsLogger;
        // The stop event is built from common fields plus screen type and name only, and carries
        // no transaction data.
        AnalyticsEvent create = AnalyticsEvent.create();
        AnalyticsEvent.setCommonFields(create);
        create.screenType = "SCREEN";
        create.screenName = "REVIEW_TRANSACTION_DETAILS";
        eventLogger.log(create);
    }

    /**
     * Fills a shared line-item layout with a fixed conversion label on the left and the fiat part
     * of the amount on the right, formatted and styled by that amount's own currency.
     */
    public final void setConversionSummaryRow(View view, CurrencyAmount amount) {
        PayUtils.findTextView(view, R.id.novi_send_money_review_transaction_line_item_lhs).setText(R.string.novi_conversion_summary_label);
        TextView findTextView = PayUtils.findTextView(view, R.id.novi_send_money_review_transaction_line_item_rhs);
        Context context = view.getContext();
        MoneyAmount money = amount.fiatAmount;
        PayCurrency currency = money.currency;
        findTextView.setText(currency.styleAmount(context, currency.formatAmount(this.locale, money.amount, 1)));
    }

    /**
     * Same layout as the conversion row, but with the caller's label and the crypto part of the
     * amount.
     */
    public final void setLineItemRow(View view, CurrencyAmount amount, String label) {
        PayUtils.findTextView(view, R.id.novi_send_money_review_transaction_line_item_lhs).setText(label);
        TextView findTextView = PayUtils.findTextView(view, R.id.novi_send_money_review_transaction_line_item_rhs);
        Context context = view.getContext();
        MoneyAmount money = amount.cryptoAmount;
        PayCurrency currency = money.currency;
        findTextView.setText(currency.styleAmount(context, currency.formatAmount(this.locale, money.amount, 1)));
    }
}
