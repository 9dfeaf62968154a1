/*
 * Lists ways to add a payment method and sends the user's choice to the right child screen. The
 * "extra_funding_category" extra picks one of three flows: withdrawal, payment settings, or any
 * other category, logged as SEND_MONEY. onCreate derives withdrawalFlow and the analytics flow
 * name from that extra, builds the view model and requests a bank schema. handleEvent starts child
 * screens with request codes 120, 121 and 124 and gives 122 to CredentialCallback.
 * onActivityResult hands the result back to the caller and finishes, or, when a bank was added
 * during a withdrawal, starts the withdrawal with the new credential.
 */
package com.dorberio.payments.ui;

import X.ActivityComponent;
import X.ActivityInitializer2;
import X.AddPaymentLauncher;
import X.AddPaymentMethodRowViewHolder;
import X.AddPaymentMethodViewModel;
import X.AnalyticsEvent;
import X.AppGraph;
import X.BankAccountCredential;
import X.BankSchemaCache;
import X.BankSchemaCallback;
import X.BaseViewModel;
import X.ComponentBinder;
import X.CredentialCallback;
import X.BankCredential;
import X.DataStore;
import X.DeviceOperator;
import X.EventLogger;
import X.EventPayload;
import X.IntentFactory;
import X.ItemViewHolder;
import X.JsonBuilder;
import X.LoginCoordinator;
import X.MapFactory;
import X.NoviNavigationObserver;
import X.NoviPayUtils;
import X.NoviRequestSender;
import X.OnboardingConfigCallback;
import X.PaymentBaseActivity;
import X.PaymentMethodViewModelFactory;
import X.PaymentsBootstrap;
import X.PayUtils;
import X.Preconditions;
import X.ProtocolRequest;
import X.SettingsObserver;
import X.UiEvent;
import X.ModelStore;
import X.WithdrawalCallback;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.dorberio.R;
import com.lanvedor.util.Log;

import java.util.AbstractMap;
import java.util.HashMap;

public class NoviPayHubAddPaymentMethodActivity extends PaymentBaseActivity {
    /**
     * Keeps inject() from resolving the services twice.
     */
    public boolean injected = false;
    public DeviceOperator storeLocatorPermissions;
    public DataStore bankCredentialStore;
    public AddPaymentLauncher addPaymentLauncher;
    /**
     * Holds the analytics flow name derived in onCreate, not the raw extra; it is also passed to
     * the add-payment launcher and as the onboarding flow type.
     */
    public String fundingCategory;
    public NoviRequestSender bloksSchemaClient;
    public LoginCoordinator fundingSourceRepository;
    public BankSchemaCache paymentMethodCache;
    /**
     * True only when the extra is "withdrawal"; it picks request code 121 over 120 and the
     * WITHDRAW_METHOD screen name.
     */
    public boolean withdrawalFlow;
    public EventLogger analyticsLogger;

    public NoviPayHubAddPaymentMethodActivity() {
        this(0);
        withdrawalFlow = false;
    }

    public NoviPayHubAddPaymentMethodActivity(int unused) {
        addOnContextAvailableListener(new ActivityInitializer2(this));
    }

    @Override
    public void inject() {
        if (!injected) {
            injected = true;
            ActivityComponent component = PayUtils.getActivityComponent(this);
            AppGraph appGraph = component.appGraph;
            PayUtils.injectBaseActivity(appGraph, this);
            ComponentBinder.bind(appGraph, PayUtils.injectActivityDelegate(component, appGraph, this, PayUtils.injectActivityContext(appGraph, this)), this);

            analyticsLogger = JsonBuilder.provideEventLogger(appGraph);
            bankCredentialStore = JsonBuilder.createDataStore(appGraph);
            // Runs before any provider below is read.
            PaymentsBootstrap.init();
            bloksSchemaClient = (NoviRequestSender) appGraph.requestSenderProvider.get();
            addPaymentLauncher = (AddPaymentLauncher) appGraph.launcherProvider.get();
            fundingSourceRepository = NoviPayUtils.createLoginCoordinator(appGraph);
            storeLocatorPermissions = MapFactory.provideDeviceOperator(appGraph);
            appGraph.placeholderProvider.get();
            paymentMethodCache = (BankSchemaCache) appGraph.bankSchemaCacheProvider.get();
            // Called after every field has been assigned from the graph.
            AppGraph.finishSetup(appGraph);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1008 is the only view type built here; all others go to the base class.
        if (viewType == 1008) {
            return new AddPaymentMethodRowViewHolder(NoviPayUtils.inflate(
                    R.layout.novi_pay_hub_add_payment_method_row,
                    parent));
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void handleEvent(UiEvent event) {
        super.handleEvent(event);
        Bundle bundle;
        EventPayload payload;
        BankAccountCredential bankAccount;
        Intent intent;
        int eventId = event.eventId;
        switch (eventId) {
            // Events 500 and 501 show and dismiss the loading dialog. Event 502 finishes without
            // setting a result, so the caller gets the default RESULT_CANCELED.
            case 500:
                this.showProgressDialog(R.string.payments_loading);
                break;
            case 501:
                this.dismissProgressDialog();
                break;
            case 502:
                this.finish();
                break;
            case 600:
                if (this.canProceed()) {
                    // Request code 120 means the child's result is passed straight back to this
                    // screen's caller.
                    this.addPaymentLauncher.startFlow(this.navigator, this, this.fundingCategory, 120);
                }
                break;
            case 601:
                intent = IntentFactory.newIntent(this, NoviPayBloksActivity.class);
                bundle = MapFactory.createBundle();
                // The screen params carry the analytics flow name. In the withdrawal flow, code
                // 121 makes the new credential start a withdrawal; otherwise code 120 just passes
                // the result back.
                HashMap screenParams = new HashMap(10);
                screenParams.put("onboarding_app_flow_type", this.fundingCategory);
                bundle.putSerializable("screen_params", screenParams);
                intent = intent.putExtra("screen_name", "novipay_p_add_bank").putExtras(bundle);
                int requestCode = this.withdrawalFlow ? 121 : 120;
                this.startActivityForResult(intent, requestCode);
                break;
            case 602:
                // With no location permission the permission interstitial opens. With permission
                // and the "shown" pref set, the store locator opens directly; with permission but
                // no pref, the granted-before-interstitial screen opens.
                if (this.storeLocatorPermissions.hasLocationPermission()) {
                    if (super.settings.getPrefs().getBoolean("location_permission_interstitial_shown", false)) {
                        intent = IntentFactory.newIntent(this, NoviWithdrawCashStoreLocatorActivity.class);
                    } else {
                        intent = IntentFactory.newIntent(this, NoviPayBloksActivity.class).putExtra("screen_name", "novipay_p_store_locator_permission_granted_before_interstitial");
                    }
                } else {
                    intent = IntentFactory.newIntent(this, NoviPayBloksActivity.class).putExtra("screen_name", "novipay_p_store_locator_permission_interstitial");
                }

                // All three targets share code 124; only an OK result from them finishes this
                // screen.
                this.startActivityForResult(intent, 124);
                break;
            case 603:
                payload = event.payload;
                // This event needs a payload holding a BankAccountCredential; code 122 is given to
                // the callback, and a result with that code is passed back like 120.
                PayUtils.checkNotNull(payload);
                bankAccount = (BankAccountCredential) payload.value;
                JsonBuilder.observe(this.fundingSourceRepository.getSources(), new CredentialCallback(bankAccount, this, 122));
                break;
            default:
                // Unknown ids are only logged, after the base class has already seen them.
                Log.e(PayUtils.concat("PAY: NoviPayHubAddPaymentMethodActivity/handleEvent/unsupported event: eventId=", eventId));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For 120 and 122, the child's result code and data go back unchanged and this screen
        // finishes.
        if (requestCode != 120 && requestCode != 122) {
            if (requestCode == 123) {
                // 123 is always reported as OK, whatever the child returned.
                resultCode = RESULT_OK;
                this.setResult(resultCode, data);
                this.finish();
            } else if (requestCode == 121) {
                if (resultCode == RESULT_OK) {
                    // The data, its extras, the "finish_activity_result" map and the credential id
                    // inside it are each checked, so a missing one throws with a message
                    // describing the data.
                    String message = MapFactory.describe(data);
                    Preconditions.checkNotNull(data, message);
                    Bundle extras = data.getExtras();
                    Preconditions.checkNotNull(extras, message);
                    AbstractMap result = (AbstractMap) extras.getSerializable("finish_activity_result");
                    Preconditions.checkNotNull(result, message);
                    String credentialId = (String) result.get("added_bank_credential_id");
                    Preconditions.checkNotNull(credentialId, "PAY: NoviPayHubAddPaymentMethodActivity/added bank credential ID is missing for withdrawal");
                    // The new credential is looked up by id in the credential store, and the
                    // withdrawal starts with a callback bound to this activity.
                    BankCredential credential = this.bankCredentialStore.getCredentials().findById(credentialId);
                    WithdrawalCallback callback = new WithdrawalCallback(this);
                    NoviPayUtils.startWithdrawal(this.appContext, credential, callback);
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            } else if (requestCode != 124) {
                super.onActivityResult(requestCode, resultCode, data);
            } else if (resultCode == RESULT_OK) {
                this.setResult(resultCode);
                this.finish();
            }
        } else {
            this.setResult(resultCode, data);
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventLogger logger = this.analyticsLogger;
        // The back event uses the derived flow name and picks the screen name from withdrawalFlow.
        String flow = this.fundingCategory;
        String screen;
        if (this.withdrawalFlow) {
            screen = "WITHDRAW_METHOD";
        } else {
            screen = "PAYMENT_METHODS";
        }

        AnalyticsEvent backEvent = AnalyticsEvent.createBack();
        backEvent.screenName = screen;
        backEvent.flow = flow;
        backEvent.elementType = "ARROW";
        logger.log(backEvent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = JsonBuilder.getIntentExtras(this);
        // The launch intent must have extras; a missing category inside them falls back to
        // "payment_settings".
        PayUtils.checkNotNull(extras);
        String category = extras.getString("extra_funding_category", "payment_settings");
        boolean withdrawal = this.withdrawalFlow = category.equals("withdrawal");
        boolean paymentSettings = category.equals("payment_settings");
        // For example, "withdrawal" gives WITHDRAW_MONEY and sets withdrawalFlow; a missing
        // category gives NOVI_HUB; "deposit" or any other value gives SEND_MONEY.
        this.fundingCategory = withdrawal ? "WITHDRAW_MONEY" : paymentSettings ? "NOVI_HUB" : "SEND_MONEY";

        // The factory receives the raw category, not the derived flow name.
        PaymentMethodViewModelFactory factory = new PaymentMethodViewModelFactory(super.analyticsSession, category);
        ModelStore owner = this.getViewModelStore();
        String canonicalName = AddPaymentMethodViewModel.class.getCanonicalName();
        if (canonicalName == null) {
            throw PayUtils.illegalState("Local and anonymous classes can not be ViewModels");
        }
        BaseViewModel viewModel = (BaseViewModel) JsonBuilder.getViewModel(factory, owner, AddPaymentMethodViewModel.class, canonicalName);
        viewModel.stateLiveData.observe(this, new NoviNavigationObserver(this));
        ComponentBinder.observeWith(new SettingsObserver(this), this, viewModel);

        NoviRequestSender sender = this.bloksSchemaClient;
        OnboardingConfigCallback configCallback = new OnboardingConfigCallback(this);
        ProtocolRequest request = JsonBuilder.newActionRequest("novi-get-bank-schema");
        // Sends the bank-schema action request with method "get" and argument 5.
        // BankSchemaCallback receives the response and holds the onboarding config callback.
        sender.send(new BankSchemaCallback(configCallback), request, "get", 5);

        // A session start is logged only for the WITHDRAW_MONEY and NOVI_HUB flows, matching the
        // session end that onDestroy logs for the same two cases.
        if (this.withdrawalFlow) {
            EventLogger logger = this.analyticsLogger;
            String flow = this.fundingCategory;
            AnalyticsEvent startEvent = AnalyticsEvent.create();
            startEvent.eventName = "FLOW_SESSION_START";
            startEvent.flow = flow;
            startEvent.screenName = "WITHDRAW_METHOD";
            logger.log(startEvent);
        } else {
            String flow = this.fundingCategory;
            if (flow.equals("NOVI_HUB")) {
                EventLogger logger = this.analyticsLogger;
                AnalyticsEvent startEvent = AnalyticsEvent.create();
                startEvent.eventName = "FLOW_SESSION_START";
                startEvent.flow = flow;
                startEvent.screenName = "WITHDRAW_METHOD";
                logger.log(startEvent);
            }
        }

        EventLogger logger = this.analyticsLogger;
        String flow = this.fundingCategory;
        // The load event is logged in every flow.
        String screen = !this.withdrawalFlow ? "PAYMENT_METHODS" : "WITHDRAW_METHOD";
        AnalyticsEvent loadEvent = AnalyticsEvent.createStartEvent();
        loadEvent.screenName = screen;
        AnalyticsEvent.log(logger, loadEvent, flow);
    }

    @Override
    public void onDestroy() {
        // The schema and both collections on the held cache are reset before the base class is
        // destroyed.
        BankSchemaCache cache = this.paymentMethodCache;
        cache.schema = null;
        cache.confirmationFields.clear();
        cache.validationPatterns.clear();
        super.onDestroy();
        EventLogger logger = this.analyticsLogger;
        String flow = this.fundingCategory;
        String screen;
        if (this.withdrawalFlow) {
            screen = "WITHDRAW_METHOD";
        } else {
            screen = "PAYMENT_METHODS";
        }

        AnalyticsEvent destroyEvent = AnalyticsEvent.createEndEvent();
        destroyEvent.screenName = screen;
        AnalyticsEvent.log(logger, destroyEvent, flow);
        AnalyticsEvent endEvent;
        if (this.withdrawalFlow) {
            logger = this.analyticsLogger;
            flow = this.fundingCategory;
            endEvent = AnalyticsEvent.create();
            endEvent.eventName = "FLOW_SESSION_END";
            endEvent.flow = flow;
            endEvent.screenName = "WITHDRAW_METHOD";
            logger.log(endEvent);
        } else {
            flow = this.fundingCategory;
            // In the SEND_MONEY flow, only the destroy event is logged; no session end follows.
            if (!flow.equals("NOVI_HUB")) {
                return;
            }

            logger = this.analyticsLogger;
            endEvent = AnalyticsEvent.create();
            endEvent.eventName = "FLOW_SESSION_END";
            endEvent.flow = flow;
            endEvent.screenName = "WITHDRAW_METHOD";
            logger.log(endEvent);
        }

    }
}
