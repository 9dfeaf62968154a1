/*
 * Shows an account-limitation screen driven by a UI bridge. handleBloksAction routes action
 * strings from the bridge to send limitation details, run a call-to-action or open a body link,
 * and each path reports back through the callback. onCreate copies the limitation into
 * limitationData, and buildStepUpList derives step-up names from it. getLimitationType, those
 * names and the first restriction code feed the analytics events built here. Step-up actions go to
 * the injected actionHandler, whose results are observed, and link actions open a VIEW intent or a
 * dialog. Each resume after the first refetches the limitation on the fetcher's executor and
 * observes the result.
 */
package com.dorberio.payments.limitation;

import X.AccountStateObserver;
import X.ActivityComponent;
import X.IntentFactory;
import X.AppGraph;
import X.PayUtils;
import X.Preconditions;
import X.BloksCallback;
import X.JsonBuilder;
import X.AlertDialogBuilder;
import X.ErrorDialogCallback;
import X.EventLogger;
import X.FetchLimitationTask;
import X.ActivityInitializer2;
import X.LimitationAction;
import X.LimitationBodyUtils;
import X.LimitationFetcher;
import X.LimitationInfo;
import X.LimitationRefreshObserver;
import X.LinkAction;
import X.LiveDataUtils;
import X.MutableData;
import X.ParamReader;
import X.MapFactory;
import X.OpenNoviAppListener;
import X.PaymentEvent;
import X.PaymentsBloksActivity;
import X.StepUpAction;
import X.StepUpChallenge;
import X.StepUpHandler;
import X.StepUpResultObserver;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorberio.R;
import com.dorberio.payments.ui.NoviPayHubActivity;
import com.lanvedor.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoviPayLimitationsBloksActivity extends PaymentsBloksActivity {
    /**
     * Copy of the limitation taken in onCreate; the type, code and step-up helpers below all read
     * this copy.
     */
    public LimitationInfo limitationData;
    /**
     * Analytics names rebuilt by buildStepUpList; a non-empty list is joined with commas into each
     * event's stepUpTypes.
     */
    public List stepUpActions;
    /**
     * Lets the first onResume skip the refetch, because onCreate has just read the limitation.
     */
    public boolean isFirstResume;
    /**
     * Read from the "limitation_origin" extra, default 0. Value 6 forces ACCT_RESTRICTION and the
     * ONBOARDING flow, and 1 gives the LOGIN flow and the back-to-hub rule.
     */
    public int limitationOrigin;
    public LimitationFetcher viewModel;
    /**
     * Null until inject runs; onCreate observes its results and handleCtaClick starts step-ups
     * with it.
     */
    public StepUpHandler actionHandler;
    /**
     * Holds the callback of the latest get_limitation_info request.
     */
    public BloksCallback infoCallback;
    /**
     * Makes inject a one-time operation, so a repeat call does not rebuild the graph.
     */
    public boolean injected = false;

    /**
     * Delegates to the int constructor so the initializer listener is registered, then sets
     * first-resume state and an empty step-up list.
     */
    public NoviPayLimitationsBloksActivity() {
        this(0);
        this.isFirstResume = true;
        this.stepUpActions = PayUtils.newArrayList();
    }

    /**
     * The int argument is ignored; only the context-available listener is registered.
     */
    public NoviPayLimitationsBloksActivity(int unused) {
        addOnContextAvailableListener(new ActivityInitializer2(this));
    }

    @Override
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ActivityComponent activityComponent = PayUtils.getActivityComponent(this);
            AppGraph appComponent = activityComponent.appGraph;
            PayUtils.injectBaseActivity(appComponent, this);
            // The activity delegate is built from an activity context and passed into the
            // payment-base injection.
            ParamReader.injectPaymentBase(appComponent, this, PayUtils.injectActivityDelegate(activityComponent, appComponent, this, PayUtils.injectActivityContext(appComponent, this)));
            // The handler is built from the nested payment-host, bloks-host and bloks-base
            // injections, applied innermost first.
            this.actionHandler = ParamReader.provideStepUpHandler(appComponent, ParamReader.injectBloksBase(appComponent, this, ParamReader.injectBloksHost(appComponent, this, ParamReader.injectPaymentHost(activityComponent, appComponent, this))), this);
            // The fetcher comes from the app graph provider and is later used by onResume to
            // refetch.
            this.viewModel = (LimitationFetcher) appComponent.limitationFetcherProvider.get();
        }
    }

    @Override
    public void onBackClicked() {
        // Logged before delegating, so the event still carries the current limitation type and
        // code.
        logButtonEvent("BACK_CLICK", null);
        super.onBackClicked();
    }

    /**
     * Returns the first restriction or null for an empty list; restrictions [WRITE_DISABLED,
     * READ_DISABLED] give WRITE_DISABLED.
     */
    public final String getFirstLimitationCode() {
        PayUtils.checkNotNull(this.limitationData);
        if (!this.limitationData.restrictions.isEmpty()) {
            return this.limitationData.restrictions.get(0);
        }
        return null;
    }

    public final String getLimitationType() {
        String message = "PAY: NoviPayLimitationsBloksActivity/limitationData is null";
        // Checked before limitationData is read, so origin 6 or no active account yields
        // ACCT_RESTRICTION even without limitation data.
        if (this.limitationOrigin == 6 || !super.accountViewModel.hasActiveAccount()) {
            return "ACCT_RESTRICTION";
        }
        Preconditions.checkNotNull(this.limitationData, message);
        // Order sets priority: read beats write beats withdraw, so restrictions holding both
        // READ_DISABLED and WRITE_DISABLED give READ_LIMITATION.
        if (this.limitationData.restrictions.contains("READ_DISABLED")) {
            return "READ_LIMITATION";
        }
        Preconditions.checkNotNull(this.limitationData, message);
        if (this.limitationData.restrictions.contains("WRITE_DISABLED")) {
            return "WRITE_LIMITATION";
        }
        Preconditions.checkNotNull(this.limitationData, message);
        if (this.limitationData.isWithdrawLimited()) {
            return "WITHDRAW_LIMITATION";
        }
        return "UNKNOWN";
    }

    // Collects the analytics names of the step-up challenges offered by the limitation's actions.
    public final void buildStepUpList() {
        String stepUpName;
        // With no limitation data the list is left as it was, not cleared.
        if (this.limitationData != null) {
            List<String> list = this.stepUpActions;
            // Clearing first keeps a repeat call from adding the same names twice.
            list.clear();
            for (LimitationAction action : (List<LimitationAction>) this.limitationData.actions) {
                if (action instanceof StepUpAction) {
                    for (StepUpChallenge challenge : (List<StepUpChallenge>) ((StepUpAction) action).stepUp.challenges) {
                        String challengeType = challenge.type;
                        if (challengeType != null) {
                            // Maps a challenge type to its analytics name, for example SMS_OTP to
                            // STEP_UP_SMS. Two KYC challenges add STEP_UP_KYC twice, since
                            // duplicates are kept.
                            switch (challengeType) {
                                case "KYC":
                                    stepUpName = "STEP_UP_KYC";
                                    break;
                                case "MANUAL_REVIEW__AUTO_TRIGGERED":
                                    stepUpName = "STEP_UP_MANUAL";
                                    break;
                                case "DOCUMENT_UPLOAD":
                                    stepUpName = "STEP_UP_DOC_UPLOAD";
                                    break;
                                case "SMS_OTP":
                                    stepUpName = "STEP_UP_SMS";
                                    break;
                                case "PASSWORD_CHANGE":
                                    stepUpName = "STEP_UP_PWD_CHANGE";
                                    break;
                                case "MANUAL_REVIEW__SELFIE_ALTERNATIVE":
                                    stepUpName = "STEP_UP_MANUAL_SELFIE_ALT";
                                    break;
                                case "TEXT_INPUT":
                                    stepUpName = "STEP_UP_TEXT_INPUT";
                                    break;
                                case "REKYC":
                                    stepUpName = "STEP_UP_REKYC";
                                    break;
                                case "TDS":
                                    stepUpName = "STEP_UP_3DS";
                                    break;
                                case "SELFIE":
                                    stepUpName = "STEP_UP_SELFIE";
                                    break;
                                default:
                                    // Unknown types fall through here and go to the next challenge
                                    // without adding a name; null types are skipped by the check
                                    // above.
                                    continue;
                            }
                            list.add(stepUpName);
                        }
                    }
                }
            }
        }
    }

    public final void sendLimitationInfo(BloksCallback bloksBridgeCallback) {
        // Reads the current limitation from the source, not the onCreate copy, so the bridge gets
        // the latest state.
        LimitationInfo limitation = this.limitationInfoSource.getLimitation();
        HashMap result = MapFactory.newHashMap();
        if (limitation == null) {
            result.put("account_limitation_applied", "false");
        } else {
            List list = limitation.actions;
            LimitationAction primaryAction = null;
            LimitationAction secondaryAction = null;
            // The first two actions supply the primary and secondary buttons; any later actions
            // are not sent.
            if (list.size() > 0) {
                primaryAction = (LimitationAction) list.get(0);
            }
            if (list.size() > 1) {
                secondaryAction = (LimitationAction) list.get(1);
            }
            result.put("account_limitation_applied", "true");
            if (primaryAction != null) {
                String label = primaryAction.label;
                if (!TextUtils.isEmpty(label)) {
                    // Upper-cased with the formatter's locale; an empty label leaves the key out.
                    // Actions labelled "Verify" and "Help" give VERIFY and HELP.
                    result.put("primary_cta", label.toUpperCase(this.localeFormatter.getLocale()));
                }
            }
            if (secondaryAction != null) {
                String label = secondaryAction.label;
                if (!TextUtils.isEmpty(label)) {
                    result.put("secondary_cta", label.toUpperCase(this.localeFormatter.getLocale()));
                }
            }
            result.put("title_text", limitation.title.text);
            // Body fields are added to the same map by the shared helper.
            LimitationBodyUtils.putBodyFields(limitation.body, result);
        }
        // Sent as on_success even when no limitation exists; the bridge then sees
        // account_limitation_applied "false".
        JsonBuilder.sendResult(bloksBridgeCallback, "on_success", result);
    }

    /**
     * The primary button maps to action index 0 and the secondary to index 1. A missing index
     * leaves action null, which reaches the last else branch and sends on_failure.
     */
    public final void handleCtaClick(BloksCallback bloksBridgeCallback, boolean isPrimary) {
        LimitationInfo limitation = this.limitationInfoSource.getLimitation();
        if (limitation == null) {
            bloksBridgeCallback.trigger("on_failure");
            return;
        }
        LimitationAction action = null;
        if (isPrimary) {
            List actions = limitation.actions;
            if (actions.size() <= 0) {
                action = null;
            } else {
                action = (LimitationAction) actions.get(0);
            }
        } else {
            List actions = limitation.actions;
            if (actions.size() > 1) {
                action = (LimitationAction) actions.get(1);
            }
        }
        if (action instanceof StepUpAction) {
            logButtonEvent("ACCT_RESTRICTION_ACTION_CLICK", action.label);
            StepUpAction stepUpAction = (StepUpAction) action;
            // Passes 23 for origin 6, otherwise 12. on_success is sent once the step-up starts,
            // and its outcome arrives later through StepUpResultObserver.
            this.actionHandler.start(stepUpAction.stepUp, this.limitationOrigin == 6 ? 23 : 12);
        } else {
            if (action instanceof LinkAction) {
                LinkAction linkAction = (LinkAction) action;
                try {
                    String uri = linkAction.uri;
                    // Links with this scheme prompt through a dialog instead of launching an
                    // intent directly.
                    if (uri.startsWith("novi://")) {
                        logButtonEvent("GO_TO_NOVI_CLICK", linkAction.label);
                        showOpenNoviAppDialog(uri);
                    } else {
                        // Builds the same event as logButtonEvent but under HELP_LINK_CLICK and
                        // with the link uri added.
                        String limitationType = getLimitationType();
                        PaymentEvent event = PaymentEvent.create();
                        event.eventName = "HELP_LINK_CLICK";
                        event.limitationType = limitationType;
                        event.eventType = "BUTTON";
                        event.buttonText = linkAction.label;
                        event.linkUri = uri;
                        PayUtils.checkNotNull(this.limitationData);
                        int origin = this.limitationOrigin;
                        if (origin == 6) {
                            event.flow = "ONBOARDING";
                        } else if (origin == 1) {
                            event.flow = "LOGIN";
                        }
                        List stepUpNames = this.stepUpActions;
                        if (stepUpNames.size() > 0) {
                            event.stepUpTypes = TextUtils.join(",", stepUpNames);
                        }
                        EventLogger logger = this.eventLogger;
                        event.limitationCode = getFirstLimitationCode();
                        logger.log(event);
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setData(Uri.parse(uri));
                        // If no app handles the uri, the catch below logs it and sends on_failure
                        // instead of on_success.
                        startActivity(intent);
                    }
                } catch (ActivityNotFoundException e) {
                    Log.e("PAY: NoviPayLimitationsBloksActivity Couldn't process link uri", e);
                    bloksBridgeCallback.trigger("on_failure");
                    return;
                }
            } else {
                Log.e("PAY: can't launch the call to action");
                bloksBridgeCallback.trigger("on_failure");
                return;
            }
        }
        bloksBridgeCallback.trigger("on_success");
    }

    public final void logScreenEvent(String eventName) {
        // Screen events are skipped entirely while no limitation data is loaded.
        if (this.limitationData != null) {
            String limitationType = getLimitationType();
            PaymentEvent event = PaymentEvent.create();
            event.eventName = eventName;
            event.limitationType = limitationType;
            event.eventType = "SCREEN";
            PayUtils.checkNotNull(this.limitationData);
            int origin = this.limitationOrigin;
            if (origin == 6) {
                event.flow = "ONBOARDING";
            } else if (origin == 1) {
                event.flow = "LOGIN";
            }
            // Same flow and step-up enrichment as button events, so screen and button events can
            // be joined on these fields.
            List list = this.stepUpActions;
            if (list.size() > 0) {
                event.stepUpTypes = TextUtils.join(",", list);
            }
            EventLogger logger = this.eventLogger;
            event.limitationCode = getFirstLimitationCode();
            logger.log(event);
        }
    }

    public final void showOpenNoviAppDialog(String uri) {
        // A non-null launch intent for the package is taken to mean the app is installed; this
        // flag picks the title, button text and listener behaviour.
        boolean isNoviInstalled = PayUtils.isNotNull(getPackageManager().getLaunchIntentForPackage("com.novi.wallet"));
        AlertDialogBuilder builder = IntentFactory.newDialogBuilder(this);
        int titleRes = R.string.redirect_to_novi_app_open_novi_title;
        if (!isNoviInstalled) {
            titleRes = R.string.redirect_to_novi_app_install_novi_title;
        }
        builder.setTitle(titleRes);
        builder.setMessage(R.string.redirect_to_novi_app_dialog_message);
        int buttonRes = R.string.open;
        if (!isNoviInstalled) {
            buttonRes = R.string.redirect_to_novi_app_install_button_text;
        }
        // The listener receives the uri and the install flag, so it can open the link or lead to
        // installation.
        builder.setPositiveButton(new OpenNoviAppListener(this, uri, isNoviInstalled), buttonRes);
        // Cancel uses the shared ErrorDialogCallback instance.
        builder.setNegativeButton(ErrorDialogCallback.INSTANCE, R.string.cancel);
        JsonBuilder.show(builder);
    }

    public final void logButtonEvent(String eventName, String buttonText) {
        // Unlike logScreenEvent, there is no null guard on limitationData here, so callers run
        // after onCreate has loaded it.
        String limitationType = getLimitationType();
        PaymentEvent event = PaymentEvent.create();
        event.eventName = eventName;
        event.limitationType = limitationType;
        event.eventType = "BUTTON";
        event.buttonText = buttonText;
        PayUtils.checkNotNull(this.limitationData);
        int origin = this.limitationOrigin;
        if (origin == 6) {
            event.flow = "ONBOARDING";
        } else if (origin == 1) {
            event.flow = "LOGIN";
        }
        List list = this.stepUpActions;
        if (list.size() > 0) {
            event.stepUpTypes = TextUtils.join(",", list);
        }
        EventLogger logger = this.eventLogger;
        event.limitationCode = getFirstLimitationCode();
        logger.log(event);
    }

    @Override
    public void handleBloksAction(BloksCallback bloksBridgeCallback, String action, Map map) {
        // A null or empty action is answered with an empty-string trigger rather than on_success
        // or on_failure.
        if (TextUtils.isEmpty(action)) {
            bloksBridgeCallback.trigger("");
            return;
        }
        switch (action) {
            case "trigger_limitation_secondary_cta":
                handleCtaClick(bloksBridgeCallback, false);
                return;
            case "trigger_limitation_body_uri": {
                // A missing or empty uri, or one that no app opens, sends on_failure.
                String uri = JsonBuilder.getString("uri", map);
                String result = "on_failure";
                if (!TextUtils.isEmpty(uri)) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(uri));
                    try {
                        startActivity(intent);
                        result = "on_success";
                    } catch (ActivityNotFoundException e) {
                        Log.e("PAY: NoviPayLimitationsBloksActivity Couldn't process body uri", e);
                    }
                }
                bloksBridgeCallback.trigger(result);
                return;
            }
            case "trigger_limitation_primary_cta":
                handleCtaClick(bloksBridgeCallback, true);
                return;
            case "get_limitation_info":
                // The callback is stored before the info is sent so the screen can keep a
                // reference to the requester.
                this.infoCallback = bloksBridgeCallback;
                sendLimitationInfo(bloksBridgeCallback);
                // The view event is logged after the info is sent, once per info request.
                logScreenEvent("ACCT_RESTRICTION_VPV");
                return;
            default:
                break;
        }
        // Any action not matched above goes to the base class.
        super.handleBloksAction(bloksBridgeCallback, action, map);
    }

    @Override
    public void onBackPressed() {
        LimitationInfo limitation = this.limitationData;
        // Only origin 1 with readable data goes to the hub. Origin 1 with WRITE_DISABLED opens the
        // hub, and origin 1 with READ_DISABLED takes the normal back path.
        if (limitation == null || this.limitationOrigin != 1 || limitation.restrictions.contains("READ_DISABLED")) {
            super.onBackPressed();
            return;
        }
        startActivity(IntentFactory.newIntent(this, NoviPayHubActivity.class));
        // Finishing keeps this screen from staying beneath the hub.
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ParamReader.setUpActivity(this);
        if (getIntent() != null) {
            // The screen name extra is set before initBloks so initialisation sees it.
            getIntent().putExtra("screen_name", "novipay_p_account_limitation");
            this.limitationOrigin = getIntent().getIntExtra("limitation_origin", 0);
            initBloks();
        }
        // Registered in onCreate, before any call-to-action can start a step-up.
        this.actionHandler.results.observe(this, new StepUpResultObserver(this));
        this.limitationData = this.limitationInfoSource.getLimitation();
        // Runs after limitationData is set, since it reads that field.
        buildStepUpList();
        // Account-state changes are observed for the activity's lifecycle, and getLimitationType
        // reads the same view model.
        super.accountViewModel.accountState.observe(this, new AccountStateObserver(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the NAVIGATION_START logged on each resume.
        logScreenEvent("NAVIGATION_END");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.isFirstResume) {
            this.isFirstResume = false;
        } else if (isFinishing()) {
            Log.i("[PAY] : NoviPayLimitationsBloksActivity skip fetching limitation data, as screen is dismissed");
        } else {
            LimitationFetcher fetcher = this.viewModel;
            LimitationInfo limitation = this.limitationData;
            PayUtils.checkNotNull(limitation);
            // Refetch the limitation; mode 5 applies only when reads are disabled and the session is active.
            int fetchMode = 6;
            // With READ_DISABLED but no active session, the default mode 6 is kept.
            if (limitation.restrictions.contains("READ_DISABLED") && super.accountViewModel.isSessionActive()) {
                fetchMode = 5;
            }
            // A fresh holder is made on each resume; the task runs on the fetcher's executor and
            // posts into it, and LimitationRefreshObserver handles the posted value.
            MutableData liveData = LiveDataUtils.newMutableData();
            fetcher.executor.execute(new FetchLimitationTask(liveData, fetcher, fetchMode));
            liveData.observe(this, new LimitationRefreshObserver(this));
        }
        // Logged on every resume, including the first and the finishing case.
        logScreenEvent("NAVIGATION_START");
    }
}
