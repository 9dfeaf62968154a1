/*
 * Drives an amount entry screen for either a withdrawal or a deposit, chosen by the
 * "amount_entry_type" intent extra. inject fills the dependencies once from the activity
 * component's graph. onCreate then picks the flow, title, view model and analytics flow name, sets
 * the shared layout, calls loadPaymentData and logs a start event. createFlowViewModel builds the
 * amount input model from the account profile's currency and the amountEntryState made in
 * onCreate, so it relies on onCreate having run. Typed text reaches the view model through
 * onAmountChanged. Activity results for request codes 120 and 125 replace the view model's pending
 * request.
 */
package com.dorberio.payments.ui;

import X.ActiveRequest;
import X.ActivityComponent;
import X.ActivityInitializer2;
import X.Amount;
import X.AmountEntryConfig;
import X.AmountEntryDependencies;
import X.AmountEntryDisplay;
import X.AmountEntryFlow;
import X.AmountEntryFlowModel;
import X.AmountEntryListener;
import X.AmountEntryOptions;
import X.AmountEntryPresenter;
import X.AmountEntrySession;
import X.AmountEntryState;
import X.AmountEntryViewModel;
import X.AmountFormatter;
import X.AmountInputCallbacks;
import X.AmountInputState;
import X.AmountSelectionCallbacks;
import X.AnalyticsEvent;
import X.AppGraph;
import X.BaseViewModel;
import X.Currency;
import X.DepositAmountEntryFlow;
import X.DepositViewModelFactory;
import X.EventLogger;
import X.JidKey;
import X.JsonBuilder;
import X.KeyboardLayout;
import X.KeypadModel;
import X.LoginNodeParser;
import X.ModelStore;
import X.MoneyAmount;
import X.NoviBankAccountProfile;
import X.NoviPayUtils;
import X.NoviPaymentBaseActivity;
import X.PaymentConfig;
import X.PaymentOrigin;
import X.PaymentRepository;
import X.PaymentSettings;
import X.PaymentViewModel;
import X.PayUtils;
import X.Preconditions;
import X.PresenterFactory;
import X.ScreenHost;
import X.StringConcat;
import X.ValueRange;
import X.ViewModelFactory;
import X.WithdrawAmountEntryFlow;
import X.WithdrawViewModel;
import X.WithdrawViewModelFactory;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.dorberio.R;
import com.dorberio.numberkeyboard.NumberEntryKeyboard;
import com.dorberio.payments.ui.widget.PaymentView;

import java.math.BigDecimal;
import java.util.AbstractMap;
import java.util.List;

public class NoviAmountEntryActivity extends NoviPaymentBaseActivity implements AmountEntryListener, AmountInputCallbacks, AmountSelectionCallbacks {
    /**
     * Comes from NoviPayUtils.createNavigator in inject, and is handed to the withdraw and deposit
     * view model factories in onCreate.
     */
    public AmountEntryDependencies viewModelFactory;
    public PaymentConfig paymentConfig;
    public PaymentSettings paymentSettings;
    public PaymentRepository paymentRepository;
    public EventLogger eventLogger;
    public AmountEntryFlow amountEntryFlow;
    /**
     * Built from the entry type in onCreate and passed into AmountEntryConfig by
     * createFlowViewModel, so both the config and this activity hold the same state object.
     */
    public AmountEntryState amountEntryState;
    public AmountEntryViewModel amountViewModel;
    /**
     * Set to "WITHDRAW_MONEY" or "ADD_MONEY" in onCreate and used as the entry name of every
     * analytics event here; it stays null for any other entry type.
     */
    public String flowName;
    public String screenTitle;
    public PaymentView paymentView;
    /**
     * Guards inject so the graph lookups and presenter creation run only once per instance, even
     * if inject is called again.
     */
    public boolean initialized = false;

    @Override
    public void inject() {
        if (!this.initialized) {
            this.initialized = true;

            ActivityComponent activityComponent = PayUtils.getActivityComponent(this);
            AppGraph graph = activityComponent.appGraph;
            PayUtils.injectBaseActivity(graph, this);

            // The presenter is built from the component, the graph and a delegate that wraps this
            // activity's injected context, and is stored in the inherited presenter field.
            this.presenter = (AmountEntryPresenter) PresenterFactory.createPresenter(
                    activityComponent,
                    graph,
                    this,
                    PresenterFactory.createPresenterDependencies(
                            graph,
                            PayUtils.injectActivityDelegate(activityComponent, graph, this, PayUtils.injectActivityContext(graph, this)),
                            this)
            );
            // onCreate reads eventLogger and viewModelFactory, so these assignments must happen
            // before onCreate's body runs.
            this.eventLogger = JsonBuilder.provideEventLogger(graph);
            this.paymentRepository = (PaymentRepository) graph.paymentRepositoryProvider.get();
            this.paymentSettings = (PaymentSettings) graph.paymentSettingsProvider.get();
            this.paymentConfig = (PaymentConfig) graph.paymentConfigProvider.get();
            this.viewModelFactory = NoviPayUtils.createNavigator(graph);
        }
    }

    public NoviAmountEntryActivity() {
        // Delegates to the int constructor, which registers the context-available listener.
        this(0);
    }

    public NoviAmountEntryActivity(int unused) {
        // Context-available listeners run from the superclass onCreate, before the rest of this
        // class's onCreate body executes.
        this.addOnContextAvailableListener(new ActivityInitializer2(this));
    }

    @Override
    public ScreenHost getScreenHost() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String entryType = intent.getStringExtra("amount_entry_type");
        // A missing extra fails here, before any state, view model or layout is set up.
        Preconditions.checkNotNull(entryType, "novi amount entry type is null");

        this.amountEntryState = new AmountEntryState(entryType);
        // Only "withdraw" and "deposit" are matched; any other value leaves amountEntryFlow,
        // screenTitle, amountViewModel and flowName null, while the layout, loadPaymentData and
        // start event below still run.
        switch (entryType) {
            case "withdraw": {
                this.screenTitle = getString(R.string.novi_withdraw_money_title);
                this.amountEntryFlow = new WithdrawAmountEntryFlow(intent, eventLogger);
                ViewModelFactory factory = new WithdrawViewModelFactory(this, viewModelFactory);
                ModelStore store = getViewModelStore();
                // The store key is built from the canonical name, so a class without one cannot be
                // keyed and is rejected.
                String canonicalName = WithdrawViewModel.class.getCanonicalName();
                if (canonicalName == null) {
                    throw PayUtils.illegalState("Local and anonymous classes can not be ViewModels");
                }
                // Reuse the view model kept in the store, or create and store a new one
                String key = StringConcat.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
                AbstractMap map = store.map;
                BaseViewModel viewModel = (BaseViewModel) map.get(key);
                // isInstance is false for null, so both a missing entry and an entry of another
                // class lead to a new view model that replaces whatever was stored under the key.
                if (!WithdrawViewModel.class.isInstance(viewModel)) {
                    viewModel = factory.create(WithdrawViewModel.class);
                    JsonBuilder.putViewModel(key, viewModel, map);
                }
                this.amountViewModel = (AmountEntryViewModel) viewModel;
                this.flowName = "WITHDRAW_MONEY";
                break;
            }
            case "deposit": {
                // Unlike the withdraw flow, the deposit flow is built without the intent or the
                // event logger.
                this.amountEntryFlow = new DepositAmountEntryFlow();
                this.screenTitle = getString(R.string.novi_add_money_title);
                ViewModelFactory factory = new DepositViewModelFactory(this, viewModelFactory);
                ModelStore store = getViewModelStore();
                String canonicalName = PaymentViewModel.class.getCanonicalName();
                if (canonicalName == null) {
                    throw PayUtils.illegalState("Local and anonymous classes can not be ViewModels");
                }
                // Reuse the view model kept in the store, or create and store a new one
                String key = StringConcat.concat("androidx.lifecycle.ViewModelProvider.DefaultKey:", canonicalName);
                AbstractMap map = store.map;
                BaseViewModel viewModel = (BaseViewModel) map.get(key);
                if (!PaymentViewModel.class.isInstance(viewModel)) {
                    viewModel = factory.create(PaymentViewModel.class);
                    JsonBuilder.putViewModel(key, viewModel, map);
                }
                this.amountViewModel = (AmountEntryViewModel) viewModel;
                this.flowName = "ADD_MONEY";

                // Only the deposit path logs a FLOW_SESSION_START event; withdraw gets just the
                // general start event logged after the switch.
                AnalyticsEvent sessionStartEvent = AnalyticsEvent.create();
                AnalyticsEvent.setFields(sessionStartEvent, "FLOW_SESSION_START", "ENTER_AMOUNT", "ADD_MONEY", "SCREEN");
                this.eventLogger.log(sessionStartEvent);
                break;
            }
        }

        // Both entry types use the same layout.
        setContentView(R.layout.novi_withdraw_amount_entry);
        loadPaymentData();

        // Logged for every entry type, tagged with flowName and the "SCREEN" source.
        AnalyticsEvent startEvent = AnalyticsEvent.createStartEvent();
        startEvent.screenName = "ENTER_AMOUNT";
        startEvent.entryName = this.flowName;
        startEvent.entrySource = "SCREEN";
        this.eventLogger.log(startEvent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // flowName is passed to the log call rather than set on the event, as onBackPressed also
        // does.
        AnalyticsEvent endEvent = AnalyticsEvent.createEndEvent();
        endEvent.screenName = "ENTER_AMOUNT";
        AnalyticsEvent.log(this.eventLogger, endEvent, this.flowName);
    }

    @Override
    public String getAmountHint() {
        return null;
    }

    @Override
    public boolean isAmountEditable() {
        return true;
    }

    @Override
    public boolean isFeeVisible() {
        return false;
    }

    @Override
    public Object createFlowViewModel() {
        Intent intent = getIntent();
        // The account info parcelable is required; without it the check fails before any model is
        // built.
        LoginNodeParser accountInfo = intent.getParcelableExtra("account_info");
        Preconditions.checkNotNull(accountInfo, "novi account is null");

        NoviBankAccountProfile profile = accountInfo.profile;
        // The profile's currency drives the formatter, the display and its send and fee amounts
        // below.
        PayUtils.checkNotNull(profile);

        Currency currency = profile.currency;
        JidKey key = this.jidKey;
        String recipient = this.recipientName;
        PaymentOrigin origin = this.origin;
        Integer requestCode = this.requestCode;
        String note = this.note;
        ValueRange valueRange = new ValueRange(0, 0);
        AmountEntryOptions options = new AmountEntryOptions(false);
        List paymentMethods = this.methods;
        KeyboardLayout keyboardLayout = NumberEntryKeyboard.getKeyboardLayout(this.localeFormatter);
        String hint = this.hint;
        String title = this.title;
        String buttonLabel = this.buttonLabel;

        // Each Pair links a currency-symbol style, for the symbol after or before the amount, with
        // an int array passed on unchanged. The formatter and the display both use the profile
        // currency. This activity is passed as the display's context and in two argument slots of
        // the model.
        return new AmountEntryFlowModel(
                key,
                null,
                this,
                this,
                new AmountEntryConfig(
                        new Pair<>(
                                R.style.SendPaymentCurrencySymbolAfterAmount,
                                new int[]{12, 0, 4, 0}
                        ),
                        new Pair<>(
                                R.style.SendPaymentCurrencySymbolBeforeAmount,
                                new int[]{4, 0, 0, 0}
                        ),
                        new AmountFormatter(currency, null, 0),
                        new AmountEntryDisplay(this, this.localeFormatter, currency,
                                currency.getSendAmount(), currency.getFeeAmount(), null),
                        this.amountEntryState,
                        hint,
                        title,
                        buttonLabel,
                        R.style.NoviSendPaymentAmountInput,
                        true,
                        true,
                        true
                ),
                new AmountEntrySession(this.paymentNavigator, this.paymentConfig, this.paymentSettings, false),
                new KeypadModel(keyboardLayout, paymentMethods),
                options,
                new AmountInputState(null, false),
                valueRange,
                origin,
                requestCode,
                recipient,
                note,
                false
        );
    }

    @Override
    public void onAmountChanged(String value) {
        // Ignored while the view model has no currency. Otherwise the text is parsed with the view
        // model's locale formatter. For example, "12.50" yields 12.50 in that currency, while ""
        // or text that parseAmount rejects yields zero.
        AmountEntryViewModel viewModel = this.amountViewModel;
        if (viewModel.currency != null) {
            BigDecimal decimal;
            // The short circuit skips parseAmount for empty text, and a null parse result also
            // falls back to zero.
            if (TextUtils.isEmpty(value) || (decimal = viewModel.currency.parseAmount(viewModel.localeFormatter, value)) == null) {
                decimal = new BigDecimal(0);
            }
            Amount amount = JsonBuilder.createAmount(viewModel.currency, decimal);
            Currency currency = viewModel.currency;
            // The same MoneyAmount is kept as selectedAmount and posted to amountData, so the
            // field and the observers see one value.
            MoneyAmount moneyAmount = viewModel.selectedAmount = new MoneyAmount(currency, amount);
            viewModel.amountData.setValue(moneyAmount);
        }
    }

    @Override
    public void onOverlayClicked() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onInputCleared() {

    }

    @Override
    public void onAmountSelected(Amount amount, String currency) {

    }

    @Override
    public void onSelectionChanged(String key, boolean selected) {

    }

    @Override
    public void onNoteChanged(String note) {

    }

    @Override
    public void onFeeChanged(Amount fee) {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onLoadStarted() {

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onLoadingChanged(boolean loading) {

    }

    @Override
    public void onBackPressed() {
        // Logs FLOW_SESSION_END after the superclass handles the back press; onDestroy logs its
        // own end event separately.
        super.onBackPressed();

        AnalyticsEvent endEvent = AnalyticsEvent.create();
        endEvent.eventName = "FLOW_SESSION_END";
        endEvent.screenName = "ENTER_AMOUNT";
        AnalyticsEvent.log(this.eventLogger, endEvent, this.flowName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActiveRequest pendingRequest;
        AmountEntryViewModel viewModel;
        super.onActivityResult(requestCode, resultCode, data);

        // Request 120 acts only on RESULT_OK. It cancels any pending request, creates a new one
        // from requestHandler and reloads the view model with this activity. Request 125 replaces
        // the pending request for any result code, without reloading. Other codes reach only the
        // superclass.
        if (requestCode == 120) {
            if (resultCode == RESULT_OK) {
                viewModel = this.amountViewModel;
                pendingRequest = viewModel.pending;
                if (pendingRequest != null) {
                    // The earlier request is cancelled before its reference is overwritten, so it
                    // is not left running untracked.
                    pendingRequest.cancel();
                }
                viewModel.pending = NoviPayUtils.createDisposable(viewModel.requestHandler);

                this.amountViewModel.load(this);
            }
        } else if (requestCode == 125) {
            viewModel = this.amountViewModel;
            pendingRequest = viewModel.pending;
            if (pendingRequest != null) {
                pendingRequest.cancel();
            }
            viewModel.pending = NoviPayUtils.createDisposable(viewModel.requestHandler);
        }
    }
}
