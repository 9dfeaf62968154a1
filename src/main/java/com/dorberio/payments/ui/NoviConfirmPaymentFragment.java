/*
 * Shows the review step before a payment is sent, covering the recipient, converted receive
 * amounts, exchange rate, payment method, description and sender totals. onCreate reads the
 * recipient, the payment methods and a draft key from the arguments, takes the draft out of the
 * shared DraftStore and creates the avatar loader. onCreateView then binds every row from that
 * draft. Row and button clicks go to listener objects that receive this fragment and, for the
 * rows, the parent PaymentBottomSheet. setPaymentDescription and onSecondaryMethodSelected rebind
 * their rows after the view exists. Screen start and end events are logged in onStart and onStop.
 */
package com.dorberio.payments.ui;

import X.AccountBalance;
import X.AddCardAction;
import X.AddCardCloseListener;
import X.Amount;
import X.AnalyticsEvent;
import X.BankAccountCredential;
import X.BankAccountFormatter;
import X.BankCredential;
import X.ChatInfoTrackerFactory;
import X.ConfirmPaymentClickListener;
import X.Contact;
import X.ContactInfoProvider;
import X.ContactNameCache;
import X.ContextColors;
import X.Currency;
import X.DataStore;
import X.DebitCard;
import X.DescriptionClickListener;
import X.DraftStore;
import X.EventLogger;
import X.ExchangeQuote;
import X.JsonBuilder;
import X.LocaleFormatter;
import X.MapFactory;
import X.MoneyAmount;
import X.PaymentListener;
import X.PaymentMethodCallback;
import X.PaymentMethodClickListener;
import X.PaymentMethodWrapper;
import X.PayUtils;
import X.PlatformVersion;
import X.Preconditions;
import X.PreferencesStore;
import X.SessionTracker;
import X.TransactionDraft;
import X.ViewUtils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorberio.R;
import com.dorberio.payments.ui.widget.PaymentDescriptionRow;
import com.dorberio.payments.ui.widget.PaymentMethodRow;
import com.lanvedor.jid.UserJid;

import java.math.BigDecimal;
import java.util.AbstractMap;

public class NoviConfirmPaymentFragment extends Hilt_NoviConfirmPaymentFragment implements PaymentMethodCallback {
    public UserJid recipientJid;
    public String paymentDescription;
    public SessionTracker avatarLoader;
    public ContactInfoProvider contactManager;
    public ChatInfoTrackerFactory contactLoader;
    /**
     * Supplies the recipient's display name in onCreateView.
     */
    public ContactNameCache currencyFormatter;
    public PaymentDescriptionRow paymentDescriptionRow;
    public PaymentMethodRow paymentMethodRow;
    public PreferencesStore paymentMethodHelper;
    public PaymentListener paymentListener;
    public DraftStore draftStore;
    /**
     * Required: onCreate fails its check if the argument is absent.
     */
    public BankCredential primaryPaymentMethod;
    /**
     * Optional and shown in the payment method row; onSecondaryMethodSelected replaces it.
     */
    public BankCredential secondaryPaymentMethod;
    /**
     * Taken from DraftStore in onCreate; onCreateView reads the amounts, exchange quote and source
     * balance from it.
     */
    public TransactionDraft transactionDraft;
    public LocaleFormatter localeInfo;
    public DataStore paymentSession;
    public int stepIndex;
    public EventLogger eventLogger;


    public NoviConfirmPaymentFragment() {
        this.stepIndex = 1;
    }

    @Override
    public void onStart() {
        super.onStart();

        AnalyticsEvent.logScreenEvent(this.eventLogger, AnalyticsEvent.createStartEvent(), "REVIEW_TRANSACTION");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.novi_confirm_payment_fragment, container, false);

        View reviewHeader = ViewUtils.findView(view, R.id.send_money_review_header_close);
        // The close handler gets this fragment.
        reviewHeader.setOnClickListener(new AddCardCloseListener(this));

        View reviewContact = ViewUtils.findView(view, R.id.novi_send_money_review_contact);
        TextView reviewContactAction = PayUtils.findTextView(reviewContact, R.id.novi_send_money_review_contact_action);
        reviewContactAction.setText(R.string.novi_send_money_review_action_send_label);
        TextView reviewContactName = PayUtils.findTextView(reviewContact, R.id.novi_send_money_review_contact_name);
        Contact contact = this.contactManager.getContact(this.recipientJid);
        reviewContactName.setText(this.currencyFormatter.getDisplayName(contact, -1, false, true));
        ImageView reviewContactPhoto = MapFactory.findImageView(reviewContact, R.id.novi_send_money_review_contact_photo);
        this.avatarLoader.load(reviewContactPhoto, contact);

        View transactionSummary = ViewUtils.findView(view, R.id.novi_send_money_review_transaction_summary);
        // The cast throws ClassCastException if the parent fragment is of another type. The result
        // is shared by the summary, description and method click listeners.
        PaymentBottomSheet paymentBottomSheet = (PaymentBottomSheet) getParentFragment();
        transactionSummary.setOnClickListener(new AddCardAction(this, paymentBottomSheet));

        View paymentDescriptionContainer = ViewUtils.findView(view, R.id.novi_send_money_payment_description_container);
        paymentDescriptionContainer.setOnClickListener(new DescriptionClickListener(this, paymentBottomSheet));
        this.paymentDescriptionRow = (PaymentDescriptionRow) ViewUtils.findView(paymentDescriptionContainer, R.id.novi_send_money_payment_description_row);
        // Needs paymentDescriptionRow to be assigned on the line above.
        this.bindDescription();

        LocaleFormatter localeFormatter = this.localeInfo;
        TextView transactionReceiverCrypto = PayUtils.findTextView(transactionSummary, R.id.novi_send_money_review_transaction_receiver_crypto);
        MoneyAmount cryptoReceiverAmount = this.transactionDraft.breakdown.amounts.converted.cryptoAmount;
        Currency receiverAmountCurrency = cryptoReceiverAmount.currency;
        // The crypto amount is formatted in its own currency, inserted into the label string, then
        // styled for display.
        String receiverAmount = this.getString(R.string.novi_send_money_review_transaction_receiver_crypto, receiverAmountCurrency.formatAmount(localeFormatter, cryptoReceiverAmount.amount));
        transactionReceiverCrypto.setText(receiverAmountCurrency.styleAmount(transactionSummary.getContext(), receiverAmount));
        TextView transactionReceiverFiat = PayUtils.findTextView(transactionSummary, R.id.novi_send_money_review_transaction_receiver_fiat);
        MoneyAmount fiatReceiverAmount = this.transactionDraft.breakdown.amounts.converted.fiatAmount;
        transactionReceiverFiat.setVisibility(View.VISIBLE);
        Currency amountCurrency = fiatReceiverAmount.currency;
        String formattedAmount = amountCurrency.formatAmount(localeFormatter, fiatReceiverAmount.amount, 1);
        transactionReceiverFiat.setText(amountCurrency.styleAmount(transactionSummary.getContext(), this.getString(R.string.novi_conversion_summary, formattedAmount)));
        TextView transactionExchangeRateText = PayUtils.findTextView(transactionSummary, R.id.novi_send_money_review_transaction_exchange_rate);
        transactionExchangeRateText.setVisibility(View.VISIBLE);
        ExchangeQuote exchangeQuote = this.transactionDraft.exchangeQuote;
        Context context = this.getContext();
        transactionExchangeRateText.setText(exchangeQuote.rateFormatter.formatRate(context, localeFormatter, exchangeQuote));

        View paymentMethodContainer = ViewUtils.findView(view, R.id.novi_send_money_payment_method_container);
        paymentMethodContainer.setOnClickListener(new PaymentMethodClickListener(this, paymentBottomSheet));
        this.paymentMethodRow = (PaymentMethodRow) ViewUtils.findView(paymentMethodContainer, R.id.novi_send_money_payment_method_row);
        this.bindPaymentMethod(this.secondaryPaymentMethod, this.transactionDraft.source.balance, this.paymentMethodRow);

        View reviewExtras = ViewUtils.findView(view, R.id.novi_send_money_review_extras);
        MoneyAmount senderFiat = this.transactionDraft.breakdown.senderSide.senderTotals.senderTotal;
        Amount senderAmount = senderFiat.amount;
        Currency senderCurrency = senderFiat.currency;
        TextView senderFiatTextView = PayUtils.findTextView(reviewExtras, R.id.novi_send_money_review_extras_sender_amount);
        JsonBuilder.setAmountText(this.requireContext(), senderFiatTextView, this.localeInfo, senderCurrency, senderAmount);
        MoneyAmount receiverFiat = this.transactionDraft.breakdown.receiverSide.receiverFee;
        // A missing receiver fee counts as zero so the fee and total rows still render. For
        // example, a sender total of 10.00 with no fee shows a fee of 0 and a total of 10.00; with
        // a 0.50 fee the total is 10.50.
        BigDecimal receiverFeeAmount = (receiverFiat != null ? receiverFiat.amount.value : BigDecimal.ZERO);
        TextView feeAmountTextView = PayUtils.findTextView(reviewExtras, R.id.novi_send_money_review_extras_fee_amount);
        Context feeContext = this.requireContext();
        LocaleFormatter localeFormatterInstance = this.localeInfo;
        // The fee and total are both shown in the sender's currency at this scale, even though the
        // fee comes from the receiver side of the breakdown.
        int scale = (((PaymentMethodWrapper) senderCurrency).scale);
        JsonBuilder.setAmountText(feeContext, feeAmountTextView, localeFormatterInstance, senderCurrency, new Amount(receiverFeeAmount, scale));
        TextView totalAmountTextView = PayUtils.findTextView(reviewExtras, R.id.novi_send_money_review_extras_total_amount);
        Context totalContext = this.requireContext();
        LocaleFormatter totalLocaleFormatter = this.localeInfo;
        BigDecimal sum = senderAmount.value.add(receiverFeeAmount);
        JsonBuilder.setAmountText(totalContext, totalAmountTextView, totalLocaleFormatter, senderCurrency, new Amount(sum, scale));

        FragmentActivity hostActivity = this.requireActivity();
        View buttonContainer = ViewUtils.findView(view, R.id.novi_send_money_container);
        final Button confirmPaymentButton = (Button) ViewUtils.findView(view, R.id.novi_send_money_confirm_payment);
        ProgressBar confirmPaymentProgressBar = (ProgressBar) ViewUtils.findView(view, R.id.novi_send_money_confirm_payment_progressbar);
        int progressBarTint = ContextColors.getColor(hostActivity, R.color.white);
        confirmPaymentProgressBar.getIndeterminateDrawable().setColorFilter(progressBarTint, PorterDuff.Mode.SRC_IN);
        // View.setElevation exists only from API 21, hence the version check.
        if (PlatformVersion.isLollipopOrLater()) {
            buttonContainer.setElevation(this.getResources().getDimension(R.dimen.novi_pay_button_elevation));
        }
        confirmPaymentButton.setText(R.string.payments_send_money);
        confirmPaymentButton.setEnabled(true);
        // The listener gets the button and the progress bar together with this fragment.
        confirmPaymentButton.setOnClickListener(new ConfirmPaymentClickListener(confirmPaymentButton, confirmPaymentProgressBar, this));

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The loader is created in onCreate, so it can still be null here.
        SessionTracker avatarLoader = this.avatarLoader;
        if (avatarLoader != null) {
            avatarLoader.stop();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Pairs with the start event logged in onStart.
        AnalyticsEvent.logScreenEvent(this.eventLogger, AnalyticsEvent.createEndEvent(), "REVIEW_TRANSACTION");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = this.getArguments();
        UserJid userJid = (UserJid) arguments.getParcelable("arg_jid");
        // The jid's description is used as the failure message for both checks below; the jid
        // itself is stored without a check.
        String preconditionsMessage = MapFactory.describeJid(userJid);
        this.recipientJid = userJid;

        Bundle arguments2 = this.getArguments();
        BankCredential primaryMethod = (BankCredential) arguments2.getParcelable("arg_payment_primary_method");
        Preconditions.checkNotNull(primaryMethod, preconditionsMessage);
        this.primaryPaymentMethod = primaryMethod;

        // No check here, so the secondary method may be null.
        this.secondaryPaymentMethod = (BankCredential) this.getArguments().getParcelable("arg_payment_secondary_method");

        DraftStore draftStore = this.draftStore;
        String draftKey = this.getArguments().getString("arg_transaction_draft");
        Object storedDraft;
        // Take the draft out of the shared store
        synchronized (draftStore) {
            AbstractMap drafts = draftStore.drafts;
            storedDraft = drafts.get(draftKey);
            // Removing the key means the draft can be read once. A later onCreate with the same
            // arguments finds no draft and reaches the check below with null.
            drafts.remove(draftKey);
        }
        TransactionDraft draft = (TransactionDraft) storedDraft;
        Preconditions.checkNotNull(draft, preconditionsMessage);
        this.transactionDraft = draft;

        this.paymentDescription = draft.description;
        DraftStore store = this.draftStore;
        // The whole store is emptied after this fragment takes its draft. It locks the same store
        // object as the block above, so other code synchronizing on it cannot interleave.
        synchronized (store) {
            store.drafts.clear();
        }

        // Created with the host activity and a fixed tag; onPause stops it.
        this.avatarLoader = this.contactLoader.create(this.requireActivity(), "novi-confirm-payment-fragment");
    }

    public final void bindDescription() {
        PaymentDescriptionRow paymentDescriptionRow = this.paymentDescriptionRow;
        String description = this.paymentDescription;

        // For an empty description the text view is hidden and the no-description hint is shown.
        // Otherwise the text is shown alongside the regular hint.
        if (TextUtils.isEmpty(description)) {
            paymentDescriptionRow.textView.setVisibility(View.GONE);
            paymentDescriptionRow.textView.setText(description);
            String hint = paymentDescriptionRow.getContext().getString(R.string.p2p_description_hint_without_description);
            paymentDescriptionRow.hintView.setText(hint);
        } else {
            paymentDescriptionRow.textView.setVisibility(View.VISIBLE);
            paymentDescriptionRow.textView.setText(description);
            String hint = paymentDescriptionRow.getContext().getString(R.string.p2p_description_hint);
            paymentDescriptionRow.hintView.setText(hint);
        }
    }

    public final void bindPaymentMethod(BankCredential paymentMethod, AccountBalance accountBalance, PaymentMethodRow paymentMethodRow) {
        // The logo depends only on whether the new logo is enabled, not on the method.
        int logoResId = this.paymentMethodHelper.isNewLogoEnabled() ? R.drawable.novi_logo_rc : R.drawable.novi_logo;
        paymentMethodRow.logoView.setImageResource(logoResId);

        String methodName;
        // Types 1 and 4 format as a debit card and type 2 as a bank account. Any other type, or a
        // null method, shows the balance label. When a name exists and the balance is positive,
        // the name is wrapped in the balance-and-method string; with no positive balance, the name
        // is shown alone.
        if (paymentMethod != null) {
            methodName = null;
            int methodType = paymentMethod.getType();
            if (methodType == 1 || methodType == 4) {
                methodName = BankAccountFormatter.formatDebitCard(this.getContext(), (DebitCard) paymentMethod);
            } else if (methodType == 2) {
                methodName = BankAccountFormatter.formatBankAccount(this.getContext(), (BankAccountCredential) paymentMethod);
            }

            boolean hasBalance = false;
            // A null balance counts as no balance.
            if (accountBalance != null && accountBalance.balance.amount.isPositive()) {
                hasBalance = true;
            }

            if (methodName != null) {
                if (hasBalance) {
                    methodName = this.getString(R.string.novi_send_money_review_method_balance_and_method, methodName);
                }
            } else {
                methodName = this.getString(R.string.novi_send_money_review_method_balance);
            }
        } else {
            methodName = this.getString(R.string.novi_send_money_review_method_balance);
        }

        paymentMethodRow.balanceView.setText(methodName);
        paymentMethodRow.payingWithView.setVisibility(View.VISIBLE);
        String payingWithText = this.getString(R.string.novi_send_money_review_method_paying_with);
        paymentMethodRow.payingWithView.setText(payingWithText);
        ViewUtils.findView(paymentMethodRow, R.id.account_number_divider).setVisibility(View.GONE);

        // Only a non-null method is reported, so a balance-only row is never sent to the listener.
        if (this.paymentListener != null && paymentMethod != null) {
            this.paymentListener.onPaymentMethodRendered(paymentMethod, this.paymentMethodRow);
        }
    }

    public void setPaymentDescription(String description) {
        this.paymentDescription = description;
        // Rebinding needs paymentDescriptionRow, which onCreateView sets, so this must be called
        // after the view is created.
        this.bindDescription();

        if (this.paymentListener != null) {
            this.paymentListener.onDescriptionChanged(description);
        }
    }

    @Override
    public void onSecondaryMethodSelected(BankCredential paymentMethod) {
        this.secondaryPaymentMethod = paymentMethod;
        PaymentMethodRow paymentMethodRow = this.paymentMethodRow;
        AccountBalance accountBalance = this.transactionDraft.source.balance;
        // Rebinds against the draft's source balance; bindPaymentMethod also notifies
        // paymentListener when the method is non-null.
        this.bindPaymentMethod(paymentMethod, accountBalance, paymentMethodRow);
    }
}
