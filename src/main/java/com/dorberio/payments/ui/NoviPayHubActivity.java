/*
 * Hosts the payments hub screen. It takes its services from the app graph once in inject, builds a
 * HubViewModel in onCreate and asks it for the first load, and supplies holders for the hub's own
 * row types. It turns list events into child screens. Screens started for a result report back
 * through onActivityResult, which either sends the view model a refresh event by id or runs a
 * background fetch. An "action" extra on the launch or a later intent opens the add-payment-method
 * screen, and the screen's load, back press and destroy are each logged under the HOME_TAB screen
 * name.
 */
package com.dorberio.payments.ui;

import X.ActivityComponent;
import X.AnalyticsEvent;
import X.AppGraph;
import X.BalanceRepository;
import X.BalanceViewHolder;
import X.BankAccountCredential;
import X.ComponentBinder;
import X.ContactNameCache;
import X.DataStore;
import X.DebitCard;
import X.DividerViewHolder;
import X.ErrorFailureCallback;
import X.ErrorReporter;
import X.ErrorSuccessCallback;
import X.EventLogger;
import X.EventPayload;
import X.ExpandableListViewHolder;
import X.FetchTask;
import X.HubStateObserver;
import X.HubViewModel;
import X.HubViewModelFactory;
import X.IconTextRowViewHolder;
import X.ActivityInitializer2;
import X.IntentFactory;
import X.ItemViewHolder;
import X.JsonBuilder;
import X.LayoutInflaterHelper;
import X.LimitationInfo;
import X.LoginNodeParser;
import X.MapFactory;
import X.NoviPayUtils;
import X.PaymentBaseActivity;
import X.BankCredential;
import X.PaymentFormatter;
import X.PaymentMethodsViewHolder;
import X.PaymentPair;
import X.PaymentsManager;
import X.PayUtils;
import X.PromiseObserver;
import X.PromiseResult;
import X.Preconditions;
import X.SecurityObserver;
import X.ServerError;
import X.UiEvent;
import X.ViewModelEvent;
import X.ModelStore;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewGroup;

import com.dorberio.R;
import com.dorberio.payments.limitation.NoviPayLimitationsBloksActivity;

/**
 * Activity responsible for Novi hub page.
 */
public class NoviPayHubActivity extends PaymentBaseActivity {

    /**
     * Set only inside inject(); code that reads these fields, such as view holder creation,
     * depends on inject having run first.
     */
    public PaymentFormatter paymentFormatter;
    public ContactNameCache balanceFormatter;
    public DataStore paymentsSettings;
    public EventLogger analyticsLogger;
    public PaymentsManager paymentsManager;
    public HubViewModel hubViewModel;
    public BalanceRepository balanceRepository;
    /**
     * Guards inject() so a repeated call keeps the first set of services instead of resolving new
     * ones.
     */
    public boolean injected = false;

    /**
     * Delegates to the int constructor, whose argument is ignored.
     */
    public NoviPayHubActivity() {
        this(0);
    }

    public NoviPayHubActivity(int unused) {
        // Defers setup until the activity has a context by registering a listener that is given
        // this activity.
        addOnContextAvailableListener(new ActivityInitializer2(this));
    }

    @Override
    public void inject() {
        // Set before any service is resolved, so a later call returns at once even if this call
        // failed partway through.
        if (!injected) {
            injected = true;

            ActivityComponent component = PayUtils.getActivityComponent(this);
            AppGraph appGraph = component.appGraph;
            PayUtils.injectBaseActivity(appGraph, this);
            // The delegate is built from the same component and graph plus an activity context
            // from that graph, then bound together with this activity before the screen's own
            // fields are filled.
            ComponentBinder.bind(appGraph, PayUtils.injectActivityDelegate(component, appGraph, this, PayUtils.injectActivityContext(appGraph, this)), this);

            // Providers hand back untyped objects, so each value is cast to the field's type; a
            // provider bound to another type throws ClassCastException here.
            balanceRepository = (BalanceRepository)appGraph.balanceRepositoryProvider.get();
            paymentFormatter = PayUtils.createPaymentFormatter(appGraph);
            balanceFormatter = PayUtils.createBalanceFormatter(appGraph);
            analyticsLogger = JsonBuilder.provideEventLogger(appGraph);
            paymentsSettings = JsonBuilder.createDataStore(appGraph);
            paymentsManager = (PaymentsManager)appGraph.paymentsManagerProvider.get();
            appGraph.unusedProvider.get();
        }
    }

    /**
     * Maps the hub's view types to holders; for example 1002 builds the expandable list holder,
     * which needs both formatters, the settings store and the balance repository from inject. Any
     * type not listed here, such as 1001, is left to the base class.
     */
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1003) {
            return new BalanceViewHolder(LayoutInflaterHelper.inflate(parent, parent, R.layout.novi_pay_hub_balance, false), 0);
        }
        if (viewType == 1004) {
            return new PaymentMethodsViewHolder(LayoutInflaterHelper.inflate(parent, parent, R.layout.novi_pay_hub_payment_methods_list, false));
        }
        if (viewType == 1000) {
            return new IconTextRowViewHolder(NoviPayUtils.inflate(R.layout.novi_pay_hub_icon_text_row_item, parent));
        }
        if (viewType == 1002) {
            return new ExpandableListViewHolder(
                    LayoutInflaterHelper.inflate(parent, parent, R.layout.novi_hub_expandable_listview, false),
                    paymentFormatter,
                    balanceFormatter,
                    super.networkManager,
                    this.localeFormatter,
                    paymentsSettings,
                    balanceRepository);
        }
        if (viewType == 1007) {
            return new DividerViewHolder(NoviPayUtils.inflate(R.layout.novi_divider, parent));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void handleEvent(UiEvent event) {

        // The base class sees every event first; ids that match no case below get no extra
        // handling here.
        super.handleEvent(event);
        Intent intent;
        String legalUrl;
        switch (event.eventId) {
            case 115: {
                // When canProceed() is false, nothing is logged or opened for this click.
                if (canProceed()) {
                    intent = IntentFactory.newIntent(this, NoviAmountEntryActivity.class);
                    EventPayload payload = event.payload;
                    // This event must carry a payload; without one the check fails with the given
                    // message.
                    Preconditions.checkNotNull(payload, "Event message is null");
                    // The payload value is cast to LoginNodeParser and then to Parcelable so it
                    // can travel as an intent extra; a value of any other type throws
                    // ClassCastException.
                    intent.putExtra(
                            "account_info",
                            (Parcelable) (LoginNodeParser)payload.value);
                    intent.putExtra("amount_entry_type", "deposit");
                    EventLogger logger = analyticsLogger;
                    AnalyticsEvent clickEvent = AnalyticsEvent.create();
                    clickEvent.eventName = "ADD_MONEY_CLICK";
                    clickEvent.screenName = "HOME_TAB";
                    clickEvent.flow = "NOVI_HUB";
                    clickEvent.elementType = "BUTTON";
                    clickEvent.elementText = this.getString(R.string.novi_deposit_money);
                    // The click is logged before the amount-entry screen starts, so it is recorded
                    // even if the launch fails.
                    logger.log(clickEvent);
                    startActivity(intent);
                }
                break;
            }
            case 100: {
                // A non-null limitation that is not allowed sends the user to the limitations
                // screen with origin 2 instead; a null limitation means no restriction. Case 105
                // applies the same check.
                LimitationInfo limitationInfo = this.settings.getLimitation();
                if (limitationInfo != null && !limitationInfo.isAllowed()) {
                    intent = IntentFactory.newIntent(this, NoviPayLimitationsBloksActivity.class);
                    intent.putExtra("limitation_origin", 2);
                    startActivity(intent);
                    break;
                }
                // "withdrawal" makes openAddPaymentMethod log the withdraw click and use request
                // code 3.
                openAddPaymentMethod("withdrawal");
                break;
            }
            case 103: {
                EventPayload payload = event.payload;
                // A null payload makes this event a no-op.
                if (payload != null) {
                    PaymentPair pair = (PaymentPair)payload.value;
                    Object first = pair.first;
                    // The method count falls back to 0 when the pair's first value is null.
                    int methodCount = first != null ? PayUtils.toInt(first) : 0;
                    Object second = pair.second;
                    BankCredential credential;
                    if (second != null) {
                        credential = (BankCredential)second;
                    } else {
                        credential = null;
                    }
                    Class detailsActivity;
                    // Only debit cards and bank accounts have a detail screen; any other
                    // credential, including null (instanceof is false for null), breaks out
                    // without starting anything.
                    if (credential instanceof DebitCard) {
                        detailsActivity = NoviPaymentCardDetailsActivity.class;
                    } else {
                        if (!(credential instanceof BankAccountCredential)) {
                            break;
                        }
                        detailsActivity = NoviPaymentBankDetailsActivity.class;
                    }
                    intent = IntentFactory.newIntent(this, detailsActivity);
                    intent.putExtra("extra_number_of_payment_methods", methodCount);
                    intent.putExtra("extra_bank_account", (Parcelable) credential);
                    // Request code 1: onActivityResult reloads the hub only when the detail screen
                    // returns result code 2.
                    startActivityForResult(intent, 1);
                }
                break;
            }
            case 106:
                intent = IntentFactory.newIntent(this, NoviPayHubAccountManagementActivity.class);
                startActivity(intent);
                break;
            case 107:
                intent = IntentFactory.newIntent(this, NoviPayHubSecurityActivity.class);
                startActivity(intent);
                break;
            case 104:
                intent = IntentFactory.newIntent(this, NoviPayHubManageTopUpActivity.class);
                startActivity(intent);
                break;
            case 102: {
                intent = IntentFactory.newIntent(this, NoviPayHubTransactionHistoryActivity.class);
                startActivity(intent);
                break;
            }
            case 105: {
                LimitationInfo limitationInfo = this.settings.getLimitation();
                if (limitationInfo != null && !limitationInfo.isAllowed()) {
                    intent = IntentFactory.newIntent(this, NoviPayLimitationsBloksActivity.class);
                    intent.putExtra("limitation_origin", 2);
                    startActivity(intent);
                    break;
                }
                openAddPaymentMethod("payment_settings");
                break;
            }
            case 108:
                // The view intent is sent through the navigator rather than startActivity, using a
                // URI built from the locale formatter.
                intent = new Intent("android.intent.action.VIEW", JsonBuilder.buildFreightGuideUri(
                        this.localeFormatter));
                this.navigator.open(this, intent);
                break;
            case 109: {
                legalUrl = "https://novi.com/legal";
                Preconditions.checkNotEmpty(legalUrl);
                intent = new Intent("android.intent.action.VIEW",
                        Uri.parse(legalUrl));
                // If no installed app can handle the view intent, nothing is started, which avoids
                // ActivityNotFoundException.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
                break;
            }
            case 112: {
                intent = IntentFactory.newIntent(this, NoviPayBloksActivity.class);
                intent.putExtra("screen_name", "novipay_p_report_transaction");
                NoviPayUtils.putScreenParam(
                        intent,
                        "claim_edu_origin",
                        "novi_hub",
                        MapFactory.newHashMap());
                // Request code 4: an OK result starts a background fetch in onActivityResult.
                startActivityForResult(intent, 4);
                break;
            }
            case 114:
                refreshHub();
                break;
            case 111: {
                EventPayload payload = event.payload;
                // This event must carry a payload whose value is a ServerError.
                PayUtils.checkNotNull(payload);
                ServerError error = (ServerError)payload.value;
                ErrorReporter errorReporter = ErrorReporter.getInstance(this);
                ErrorSuccessCallback errorSuccessCallback = new ErrorSuccessCallback(
                        error,
                        this);
                ErrorFailureCallback errorFailureCallback =
                        new ErrorFailureCallback(
                                error,
                                this);
                // Both callbacks get the same error and this activity; the reporter decides which
                // one runs after the user responds.
                errorReporter.showErrorWithRetry(error, errorSuccessCallback, errorFailureCallback);
                break;
            }
        }
    }

    /**
     * Shared by the hub events and by launch actions. Only "withdrawal" logs the click and uses
     * request code 3; any other category uses 2. For example, "payment_settings" gives code 2, and
     * the hub then refreshes on RESULT_OK or on the boolean extra.
     */
    public final void openAddPaymentMethod(String fundingCategory) {
        boolean withdraw = fundingCategory.equals("withdrawal");
        if (withdraw) {
            logWithdrawMoneyHubClick();
        }
        Intent intent = IntentFactory.newIntent(this, NoviPayHubAddPaymentMethodActivity.class);
        intent.putExtra("extra_funding_category", fundingCategory);
        int requestCode = withdraw ? 3 : 2;
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes match the launches in this class: 1 for method details, 2 for adding a
        // method from settings, 3 for adding one to withdraw, and 4 for the report screen.
        switch (requestCode) {
            case 1:
                // Any result other than 2 is dropped here and not passed to the base class.
                if (resultCode == 2) {
                    hubViewModel.dispatch(this, this, new ViewModelEvent(0));
                }
                break;
            case 2: {
                // The child can also request a refresh with a boolean
                // extra even when it did not return OK.
                boolean refresh = resultCode == RESULT_OK;
                if (data != null) {
                    refresh = refresh || data.getBooleanExtra(
                            "handle_add_payment_method_result",
                            false);
                }
                if (refresh) {
                    // Event 1 here, event 2 after a withdrawal and event 0 after details let the
                    // view model tell the three refresh causes apart.
                    hubViewModel.dispatch(this, this, new ViewModelEvent(1));
                }
                break;
            }
            case 3:
                if (resultCode == RESULT_OK) {
                    hubViewModel.dispatch(this, this, new ViewModelEvent(2));
                }
                else {
                    // A cancelled withdrawal is passed to the base class; the same holds for a
                    // non-OK result from the report screen.
                    super.onActivityResult(requestCode, resultCode, data);
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    PaymentsManager manager = paymentsManager;
                    PromiseResult promiseResult = NoviPayUtils.newPromise();
                    // The fetch runs on the manager's executor with argument 6 and completes the
                    // promise, which is observed with this activity as owner.
                    manager.executor.execute(new FetchTask(
                            promiseResult,
                            manager,
                            6));
                    promiseResult.observe(this, new PromiseObserver(this));
                }
                else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back click is logged after the base class handles the press.
        super.onBackPressed();
        logNoviHubBackClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The factory receives the analytics session that the base class holds.
        HubViewModelFactory factory = new HubViewModelFactory(super.analyticsSession);
        ModelStore owner = getViewModelStore();
        String canonicalName = HubViewModel.class.getCanonicalName();
        // getCanonicalName returns null only for local or anonymous classes, so this throws only
        // if HubViewModel were one of those.
        if (canonicalName == null) {
            throw PayUtils.illegalState("Local and anonymous classes can not be ViewModels");
        }
        hubViewModel = (HubViewModel)JsonBuilder.getViewModel(factory, owner, HubViewModel.class, canonicalName);
        // Both observers are registered before the first dispatch, so the state and events from
        // the initial load reach them.
        hubViewModel.stateLiveData.observe(this, new SecurityObserver(this));
        hubViewModel.eventLiveData.observe(this, new HubStateObserver(this));
        hubViewModel.dispatch(this, this, new ViewModelEvent(0));
        // Launch actions are handled after the view model exists, since the add-method result
        // later dispatches to it.
        handleIntentAction(getIntent());
        logNoviHubLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logNoviHubDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles actions on intents sent to an existing instance; getIntent() is not replaced
        // here.
        handleIntentAction(intent);
    }

    public final void handleIntentAction(Intent intent) {
        // A null intent, or one without an "action" extra, does nothing.
        if (intent != null) {
            if (!intent.hasExtra("action")) {
                return;
            }
            String action = intent.getStringExtra("action");
            String fundingCategory;
            // Matches on the string's hash and then confirms with equals, so an unknown action, or
            // a colliding one that fails equals, does nothing. An "action" extra that is present
            // but null throws at hashCode.
            switch (action.hashCode()) {
                case 1192345415:
                    if (!action.equals("add_new_bank_account")) {
                        break;
                    }
                    // Adding a bank account and adding a debit card both open the same screen with
                    // "payment_settings".
                    fundingCategory = "payment_settings";
                    openAddPaymentMethod(fundingCategory);
                    break;
                case -1675249184: {
                    if (!action.equals("add_new_debit_card")) {
                        break;
                    }
                    openAddPaymentMethod("payment_settings");
                    break;
                }
                case -940242166:
                    if (!action.equals("withdraw")) {
                        break;
                    }

                    fundingCategory = "withdrawal";
                    openAddPaymentMethod(fundingCategory);
                    break;
            }
        }
    }

    private void logNoviHubLoad() {
        EventLogger logger = analyticsLogger;
        // A start event with the HOME_TAB screen; the helper adds the NOVI_HUB flow before
        // logging.
        AnalyticsEvent event = AnalyticsEvent.createStartEvent();
        event.screenName = "HOME_TAB";
        AnalyticsEvent.log(logger, event, "NOVI_HUB");
    }

    private void logNoviHubBackClick() {
        EventLogger logger = analyticsLogger;
        AnalyticsEvent event = AnalyticsEvent.createBack();
        event.screenName = "HOME_TAB";
        event.flow = "NOVI_HUB";
        event.elementType = "ARROW";
        logger.log(event);
    }

    private void logWithdrawMoneyHubClick() {
        AnalyticsEvent event = AnalyticsEvent.create();
        // initClick fills the event name and the other click fields; only the element text is set
        // here.
        AnalyticsEvent.initClick(event, "WITHDRAW_MONEY_CLICK");
        event.elementText = this.getString(R.string.novi_withdraw_money);
        analyticsLogger.log(event);
    }

    private void logNoviHubDestroy() {
        EventLogger logger = analyticsLogger;
        // An end event that mirrors the load event, with the same screen and flow.
        AnalyticsEvent event = AnalyticsEvent.createEndEvent();
        event.screenName = "HOME_TAB";
        AnalyticsEvent.log(logger, event, "NOVI_HUB");
    }

}
