/*
 * Drives server-rendered Bloks screens for a payments account. onBloksAsyncAction turns each named
 * screen action into a protocol request, often carrying intents signed with keys from the key
 * manager, and hands the reply to a callback object; onBloksSyncAction answers quick lookups from
 * the profile cache, preferences and intent extras, or launches activities whose results
 * onActivityResult sorts by request code. Login replies pass through onLoginResponse, which parks
 * a reply needing new terms in pendingResponse until process_login_after_retos_accepted replays it
 * through handleLoginResponse. Add-bank and add-card replies may demand a step-up, after which the
 * screen resumes the flow with its own action.
 */
package com.dorberio.payments.ui;

import X.Preconditions;
import X.FormatHelper;
import X.ContextColors;
import X.AppGraph;
import X.ConnectionState;
import X.AccountState;
import X.JidStrings;
import X.DialogFragmentBase;
import X.DateParser;
import X.ActivityComponent;
import X.AlertDialogBuilder;
import X.PromiseResult;
import X.ErrorLogger;
import X.PaymentMetadataBinder;
import X.BloksTask;
import X.BloksDialogBuilder;
import X.BloksCallback;
import X.IntentResultCallback;
import X.StringConcat;
import X.BloksResultSender;
import X.BloksDialogParams;
import X.IntParser;
import X.BloksHandler;
import X.BiometricLoginCallback;
import X.AddBankCallback;
import X.ProfileUpdateCallback;
import X.NoviRequestCallback;
import X.PayUtils;
import X.MapFactory;
import X.IntentFactory;
import X.ConsentManager;
import X.DataStore;
import X.ConfigSource;
import X.CountryRepository;
import X.PaymentProtocolParser;
import X.BankParser;
import X.LocaleUtils;
import X.ProtocolAttribute;
import X.BankCredential;
import X.CountryEntry;
import X.ProtocolNode;
import X.NullableStrings;
import X.ProtocolException;
import X.NoviLocation;
import X.DebitCard;
import X.ServerError;
import X.CardProcessor;
import X.CurrencyListQuery;
import X.ClientHeaders;
import X.AppStoreNavigator;
import X.BankSchemaCallback;
import X.OnboardingConfigCallback;
import X.DebitCardSchemaCallback;
import X.NoviNavigationObserver;
import X.NoviSignupDialog;
import X.TosRequestKey;
import X.JsonBuilder;
import X.NoviPayUtils;
import X.BiometricRegistrationAction;
import X.BiometricStartAction;
import X.ParamReader;
import X.BiometricSheetCallback;
import X.BiometricSheetCallbackB;
import X.IntentExtras;
import X.CurrencyMetadataStore;
import X.TosFetchCallback;
import X.AcceptTosCallback;
import X.FieldFromBlocks;
import X.FieldFromCache;
import X.BloksBaseActivity;
import X.InvalidFieldException;
import X.LimitationParser;
import X.RequestTimeout;
import X.AccountFieldSection;
import X.BankFieldSection;
import X.TosSection;
import X.CountryChoice;
import X.SubdivisionOption;
import X.LocationDraft;
import X.BankTypedField;
import X.DateRangeInfo;
import X.SubdivisionRecord;
import X.TosConfig;
import X.AnalyticsEvent;
import X.DocumentStore;
import X.BankSchemaCache;
import X.CkoAddCardRequest;
import X.SignedIntentBuilder;
import X.PaymentsMessageHandler;
import X.BiometricPermissionGate;
import X.NoviAccountViewModel;
import X.DocumentCapturer;
import X.ErrorReporter;
import X.LimitationInfo;
import X.NoviProfileCache;
import X.KeyStoreHolder;
import X.PreferencesStore;
import X.NoviRequestSender;
import X.KeyManager;
import X.IntentPayload;
import X.NextKycStep;
import X.OnboardingState;
import X.AnalyticsTracker;
import X.ProtocolResponse;
import X.StepUp;
import X.StepUpCallbackObserver;
import X.StepUpHandler;
import X.BiometricStatusEvent;
import X.CardPaymentProcessor;
import X.EventLogger;
import X.FingerprintAvailability;
import X.NoviPaymentSettings;
import X.FieldDescriptor;
import X.PaymentActionRunner;
import X.ProtocolRequest;
import X.BloksHandlerRegistry;
import X.TppAccountLinker;
import X.BloksStyleSet;
import X.LoginCoordinator;
import X.SigningKeyProvider;
import X.ToastDisplayer;
import X.JwtPayload;
import X.SignedIntentPayloadManager;
import X.ProtocolAttributeBuilder;
import X.LocaleResolver;
import X.BankAccountFormatter;
import X.ErrorDialogCallback;
import X.ProgressDismissListener;
import X.NoviBankAccountProfile;
import X.LoginNodeParser;
import X.ActivityInitializer2;
import X.LoginResultCallback;
import X.SettingsObserver;
import X.SecurityObserver;
import X.NoviLoginData;
import X.CurrencyMetadataCallback;
import X.TosAcceptCallback;
import X.OnboardingActionCallback;
import X.OnboardingActionCallbackB;
import X.PhoneVerificationCallback;
import X.FormBasedCallback;
import X.CountryConfigCallback;
import X.AddressSaveCallback;
import X.SignedRequestCallback;
import X.LoginStepCallback;
import X.ResumeFlowCallback;
import X.OnboardingFieldCallback;
import X.CkoCardCallback;
import X.CardAddedCallback;
import X.DocumentUploadCallback;
import X.ErrorCallbackA;
import X.ErrorCallbackC;
import X.ErrorCallbackF;
import X.ErrorCallbackG;
import X.ErrorCallbackH;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.dorberio.Conversation;
import com.dorberio.R;
import com.dorberio.authentication.FingerprintBottomSheet;
import com.dorberio.dialogs.ProgressDialogFragment;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lanvedor.jid.UserJid;
import com.lanvedor.util.Log;

import java.io.File;
import java.security.KeyPair;
import java.security.Signature;
import java.security.SignatureException;
import java.text.SimpleDateFormat;
import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the Novi payment Bloks screens and handles the actions they trigger.
 */
public class NoviPayBloksActivity extends BloksBaseActivity {
    /**
     * Maps image names to files for upload_kyc_image; a name with no existing file makes that
     * action answer on_failure without sending anything.
     */
    public DocumentStore documentStore;
    public PaymentProtocolParser paymentProtocolParser;
    public CurrencyMetadataStore currencyMetadataStore;
    /**
     * Cached terms content: get_tos_content answers from it when non-null, and onTosContentLoaded
     * sets it back to null when the screen passes clear_cache=true, so the following request
     * fetches the terms again.
     */
    public TosConfig tosConfig;
    public AnalyticsTracker analyticsTracker;
    public DocumentCapturer documentCapturer;
    /**
     * Holds the bank form schema and its checking data: confirmationFields decides which add_bank
     * keys are checked at all, validationPatterns and fieldFlags are looked up by bank type name,
     * and schema is returned as-is by get_bank_schema when present.
     */
    public BankSchemaCache bankSchemaCache;
    public KeyStoreHolder keyStoreHolder;
    public NoviProfileCache profileCache;
    /**
     * A login reply parked by onLoginResponse while new terms must be accepted;
     * handleLoginResponse sets it back to null at its start, so a parked reply is handled at most
     * once.
     */
    public ProtocolResponse pendingResponse;
    public TppAccountLinker tppAccountLinker;
    public NoviAccountViewModel accountViewModel;
    /**
     * Created in onCreate; onActivityResult for request code 7387 calls it, so that path relies on
     * onCreate having run first.
     */
    public PaymentsMessageHandler messageHandler;
    /**
     * Created in onCreate with request code 1001; onRequestPermissionsResult acts only when the
     * incoming code equals its requestCode.
     */
    public BiometricPermissionGate biometricPermissionGate;
    public BankParser bankParser;
    public CountryRepository countryRepository;
    /**
     * Set by save_country_of_residence and sent as country_alpha2 by save_address, so a
     * save_address that comes before any country choice sends the empty string set by the no-arg
     * constructor.
     */
    public String selectedCountryCode;
    public SubdivisionRecord selectedSubdivision;
    /**
     * Filled from the step-up reply in onAddBankResponse; the resume_add_bank action reads its id
     * from the screen params, not from this field.
     */
    public String resumeAddBankId;
    public String resumeAddCardId;
    public String pendingValue;
    public String pendingLabel;
    /**
     * Starts at 1, is set back to 1 by enter_password and moved to 6 by submitOnboardingDetails.
     */
    public int onboardingStep;
    /**
     * Guards inject so the dependency lookup runs at most once per instance.
     */
    public boolean initialized = false;

    /**
     * Delegates to the int constructor first, which registers the context listener, then sets the
     * per-flow defaults; an instance made through the int constructor alone keeps onboardingStep
     * at 0.
     */
    public NoviPayBloksActivity() {
        this(0);
        selectedCountryCode = "";
        selectedSubdivision = null;
        resumeAddBankId = null;
        resumeAddCardId = null;
        pendingValue = null;
        pendingLabel = null;
        onboardingStep = 1;
    }

    /**
     * The int argument is ignored; the only work here is registering ActivityInitializer2 to run
     * once the context becomes available.
     */
    public NoviPayBloksActivity(int i) {
        addOnContextAvailableListener(new ActivityInitializer2(this));
    }

    /**
     * Maps a field's entry type used by Bloks to Novi's internal key name.
     *
     * @param entryType the value of the field type in Bloks
     * @return the corresponding internal Novi key
     * @throws AssertionError if the given type is not defined in the mapping
     */
    public static String fieldEntryTypeToNoviKey(String entryType) {
        // Matches the exact upper-case strings only, so DIGITS gives digits while digits or Text
        // throws AssertionError; that is an Error, so it passes through handlers that catch only
        // exceptions, such as the JSONException declared by buildFieldParams. A null argument
        // makes the string switch throw NullPointerException.
        switch (entryType) {
            case "TEXT":
                return "text";
            case "DROPDOWN":
                return "dropdown";
            case "DIGITS":
                return "digits";
            default:
                throw new AssertionError(StringConcat.concat("[PAY] NoviBloksActivity/fieldEntryTypeToNoviKey/unknown address type: ", entryType));
        }
    }

    /**
     * Maps a field's address type used by Bloks to Novi's internal key name.
     *
     * @param addressType the value of the field type in Bloks
     * @return the corresponding internal Novi key
     * @throws AssertionError if the given type is not defined in the mapping
     */
    public static final String addressTypeToNoviKey(String addressType) {
        // Same exact-match rule as the entry-type mapping: STATE_TEXT gives state_text and LINE3
        // gives line3, while an unknown or lower-case type throws AssertionError and a null type
        // makes the string switch throw NullPointerException.
        switch (addressType) {
            case "ZIP":
                return "zip";
            case "CITY":
                return "city";
            case "LINE1":
                return "line1";
            case "LINE2":
                return "line2";
            case "LINE3":
                return "line3";
            case "LINE4":
                return "line4";
            case "STATE":
                return "state";
            case "STATE_TEXT":
                return "state_text";
            case "COUNTRY":
                return "country";
            default:
                throw new AssertionError(StringConcat.concat("[PAY] NoviBloksActivity/addressTypeToNoviKey/unknown address type: ", addressType));
        }
    }

    /**
     * Reads the next-step attribute of the given node and returns it in a new map under the same
     * key next-step, as the only entry.
     */
    public static Map nextStepParams(ProtocolNode nextStep) {
        String nextStepValue = NoviPayUtils.getAttributeValue(nextStep, "next-step");
        AbstractMap params = MapFactory.newHashMap();
        params.put("next-step", nextStepValue);
        return params;
    }

    /**
     * Logs the biometrics enablement events and registers the biometric key with the given password.
     */
    public static void enableBiometricsAndNotify(Pair cryptoObject, BloksCallback callback, PaymentActionRunner actionRunner, NoviPayBloksActivity activity, String password) {
        // The initiated event is logged at once, before registration starts; the status event
        // built next is not logged here but handed to IntentResultCallback together with the
        // screen callback, which is the callback registerBiometrics reports to.
        AnalyticsEvent analyticsEvent = AnalyticsEvent.create();
        analyticsEvent.eventName = "BIOMETRICS_ENABLED_INITIATED";
        analyticsEvent.flow = "LOGIN";
        analyticsEvent.screenName = "LOGIN_SCREEN";
        analyticsEvent.authMethod = "TOUCH_ID";
        analyticsEvent.section = "BIOMETRICS";
        activity.eventLogger.log(analyticsEvent);
        BiometricStatusEvent biometricEvent = new BiometricStatusEvent("BIOMETRICS_ENABLED_STATUS", "LOGIN");
        AnalyticsEvent biometricData = biometricEvent.event;
        biometricData.screenName = "LOGIN_SCREEN";
        biometricData.authMethod = "TOUCH_ID";
        biometricData.section = "BIOMETRICS";
        // As called from start_fingerprint_registration, cryptoObject is the registration key pair
        // from the biometric manager and password is the one held by the login coordinator.
        actionRunner.registerBiometrics(cryptoObject, new IntentResultCallback(callback, biometricEvent, activity), activity.biometricManager, password);
    }

    /**
     * Sends a biometric login request whose intent is signed with the biometric-unlocked signature.
     */
    public static void performBiometricLogin(FingerprintBottomSheet bottomSheet, BloksCallback callback, NoviPayBloksActivity activity, Signature signature,
            Map responseParams) {
        // The raw biometric key id is read once and feeds two encodings: the standard Base64 id
        // sent as a plain attribute, and later the URL-safe key id of the signed token; the
        // signing step below is skipped when it is null.
        byte[] keyId = activity.biometricManager.getKeyId();
        // With NO_WRAP the hashed key id goes out as one line with padding.
        String biometricKeyId = Base64.encodeToString(SigningKeyProvider.hash(keyId), Base64.NO_WRAP);
        // Server time, not device time, stamps both the login payload and the encryption-key
        // intent built further down, so both intents carry the same timestamp.
        long timestamp = NoviPayUtils.getServerTime(activity);
        // A fresh random id ties the signed payload to the request: the same value is written into
        // the payload and sent as the login-request-id attribute.
        String loginRequestId = MapFactory.randomUuid();
        SignedIntentPayloadManager payloadManager = activity.signedIntentManager;
        JSONObject signedMessage = payloadManager.newPayload(timestamp);
        SignedIntentPayloadManager.addLoginRequestId(loginRequestId, signedMessage);
        payloadManager.addDeviceInfo(signedMessage);
        // This id is hashed from the payload manager's own biometric manager and stored inside the
        // signed payload, apart from biometricKeyId, which travels as a request attribute.
        String payloadKeyId = Base64.encodeToString(SigningKeyProvider.hash(payloadManager.biometricManager.getKeyId()), Base64.NO_WRAP);
        KeyManager intentKeyManager = payloadManager.keyManager;
        KeyPair signingKeyPair = intentKeyManager.getSigningKeyPair();
        // The signing key pair must exist because its public key, Base64-encoded, is embedded in
        // the payload as the signing key registration with key type ECDSA_SECP256R1.
        PayUtils.checkNotNull(signingKeyPair);
        // A JSONException here is only logged; the payload then lacks the key fields, but building
        // and signing the intent still go ahead.
        try {
            signedMessage.put("biometric_key_id", payloadKeyId);
            signedMessage.put("signing_key_registration",
                    JsonBuilder.newJsonObject().put("key_type", "ECDSA_SECP256R1")
                    .put("pub_key_b64", NoviPayUtils.encodeBase64(signingKeyPair.getPublic().getEncoded())));
        } catch (JSONException jsonException) {
            Log.e("PAY: IntentPayloadHelper/getBiometricLoginSignedIntent/toJson can't construct json");
        }
        // The builder wraps the finished payload as a BIOMETRIC_LOGIN intent; it is used twice
        // below, once for its payload inside the biometric token and, when a trusted-app key
        // exists, signed again with that key.
        SignedIntentBuilder intentBuilder = new SignedIntentBuilder(intentKeyManager, "BIOMETRIC_LOGIN", signedMessage);
        ProtocolRequest signingKeyNode = SigningKeyProvider.signingKeyNode(activity.keyManager);
        ProtocolRequest encryptionKeyNode = SigningKeyProvider.encryptionKeyNode(activity.keyManager);
        // Both key-registration nodes are required; if either is null only an error is logged, the
        // activity stays open and the screen callback is never triggered from this path.
        if (signingKeyNode != null && encryptionKeyNode != null) {
            String loginAttemptId;
            // The login attempt id is optional and comes from the params of an earlier step; when
            // it is absent or empty no login-attempt-id attribute is added.
            if (responseParams != null) {
                loginAttemptId = JsonBuilder.getString("login_attempt_id", responseParams);
            } else {
                loginAttemptId = null;
            }
            // Three slots are filled here (action, login-request-id, biometric_key_id) and
            // toAttributeList receives biometric_type together with the filled count 3 to form the
            // attribute list.
            ProtocolAttributeBuilder[] attributes = new ProtocolAttributeBuilder[4];
            ProtocolAttributeBuilder.setFirst("action", "novi-biometric-login", attributes);
            ProtocolAttributeBuilder.setSecond("login-request-id", loginRequestId, attributes);
            attributes[2] = ProtocolAttributeBuilder.create("biometric_key_id", biometricKeyId);
            ArrayList genericProtocolAttrs = PayUtils.toAttributeList(ProtocolAttributeBuilder.create("biometric_type", "FINGER_PRINT"), attributes, 3);
            if (!NullableStrings.isNullOrEmpty(loginAttemptId)) {
                ProtocolAttributeBuilder.addTo("login-attempt-id", loginAttemptId, genericProtocolAttrs);
            }
            // Signing needs both the Signature unlocked by the biometric prompt and the key id;
            // without either, or when signing throws, control reaches activity.finish() further
            // down.
            if (signature != null && keyId != null) {
                try {
                    JSONObject intentPayload = intentBuilder.getPayload();
                    String signedIntent;
                    if (intentPayload != null) {
                        // The token key id uses URL-safe Base64 with NO_WRAP but keeps its
                        // padding, while the signature below drops it; a 32-byte hash, for
                        // instance, would give a 44-character id ending in one equals sign.
                        String jwtKeyId = Base64.encodeToString(SigningKeyProvider.hash(keyId), Base64.NO_WRAP | Base64.URL_SAFE);
                        JwtPayload jwtPayload = new JwtPayload(jwtKeyId, intentPayload);
                        // update feeds the token's signing input into the Signature object handed
                        // over by the biometric prompt, and sign produces the bytes checked just
                        // below.
                        signature.update(jwtPayload.signingInput());
                        byte[] signatureBytes = signature.sign();
                        Preconditions.checkNotNull(signatureBytes, "PAY: NoviEncryptionManager/buildJwtPayload null signature");
                        // toRawSignature reshapes the bytes from Signature.sign before they are
                        // encoded URL-safe, unpadded and unwrapped, the encoding JWS uses for its
                        // signature part.
                        jwtPayload.signature = Base64.encodeToString(JwtPayload.toRawSignature(signatureBytes), Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
                        signedIntent = jwtPayload.serialize();
                    } else {
                        signedIntent = null;
                    }
                    // The encryption-key registration intent uses the same server timestamp and is
                    // signed further down with the key manager's signing key pair.
                    SignedIntentBuilder encryptionIntent = activity.signedIntentManager.encryptionKeyIntent(timestamp);
                    KeyPair encryptionKeyPair = activity.keyManager.getSigningKeyPair();
                    // A null signedIntent, which happens when the builder had no payload, sends
                    // nothing and falls through to finishing the activity.
                    if (signedIntent != null) {
                        KeyPair trustedAppKeyPair = activity.keyManager.getTrustedAppKeyPair();
                        NoviRequestSender requestSender = activity.requestSender;
                        ProtocolRequest securedRequest = NoviPayUtils.newRequest("account", genericProtocolAttrs);
                        AbstractCollection children = securedRequest.children;
                        children.add(signingKeyNode);
                        children.add(encryptionKeyNode);
                        securedRequest.addChild("biometric_login_signed_intent", ProtocolAttributeBuilder.createList("biometric_login_signed_intent", signedIntent));
                        securedRequest.addChild("encryption_key_registration_signed_intent",
                                ProtocolAttributeBuilder.createList("encryption_key_registration_signed_intent", encryptionIntent.sign(encryptionKeyPair)));
                        // The trusted-app intent is optional; when that key pair exists, the same
                        // BIOMETRIC_LOGIN builder is signed with it and attached as an extra child
                        // node.
                        if (trustedAppKeyPair != null) {
                            children.add(NoviPayUtils.newRequest("trusted_app_login_signed_intent",
                                    ProtocolAttributeBuilder.createList("trusted_app_login_signed_intent", intentBuilder.sign(trustedAppKeyPair))));
                        }
                        // This request passes a fixed 20 where enter_password takes its value from
                        // IntentFactory.requestTimeout().
                        Integer timeout = 20;
                        // The send reports into a promise, and the activity observes it with
                        // BiometricLoginCallback, which holds the bottom sheet and the screen
                        // callback for the outcome.
                        PromiseResult promise = NoviPayUtils.newPromise();
                        requestSender.sendTracked(new SignedRequestCallback(promise), securedRequest, timeout, "set", 2);
                        promise.observe(activity, new BiometricLoginCallback(bottomSheet, callback, activity));
                        return;
                    }
                } catch (SignatureException signatureException) {
                    Log.e("PAY: NoviPayBloksActivity: performBiometricLogin SignatureException");
                }
            }
            // Reached when the Signature or key id is missing, the payload is null, or signing
            // throws SignatureException; the activity finishes without triggering the screen
            // callback.
            activity.finish();
            return;
        }
        Log.e("PAY: NoviSharedPaymentSettingsActivity/performBiometricLogin signingKeyNode or encryptionKeyNode is null");
    }

    public static void cancelBiometricLogin(FingerprintBottomSheet bottomSheet, NoviPayBloksActivity activity) {
        // Logs the cancel click with the negative button's label as element text before closing
        // the sheet; a null sheet still gets the event logged.
        AnalyticsEvent analyticsEvent = AnalyticsEvent.create();
        analyticsEvent.eventName = "BIOMETRICS_CANCEL_LOGIN_CLICK";
        analyticsEvent.screenName = "LOGIN_SCREEN";
        analyticsEvent.flow = "LOGIN";
        analyticsEvent.elementType = "BUTTON";
        analyticsEvent.section = "BIOMETRICS";
        analyticsEvent.authMethod = "TOUCH_ID";
        analyticsEvent.elementText = activity.getString(R.string.fingerprint_bottom_sheet_negative_button);
        activity.eventLogger.log(analyticsEvent);
        if (bottomSheet != null) {
            bottomSheet.close();
        }
    }

    /**
     * Adds five keys from one style set; with prefix tos_footer they are tos_footer_text,
     * tos_footer_colors, tos_footer_links, tos_footer_styles and tos_footer_scales, the last four
     * as JSON strings. A null set adds none of them.
     */
    public static void putStyleEntries(BloksStyleSet styleSet, String prefix, Map map) {
        if (styleSet != null) {
            map.put(StringConcat.concat(prefix, "_text"), styleSet.text);
            map.put(PayUtils.appendAndBuild("_colors", PayUtils.newStringBuilder(prefix)), BloksStyleSet.toJson(styleSet.colors));
            map.put(PayUtils.appendAndBuild("_links", PayUtils.newStringBuilder(prefix)), BloksStyleSet.toJson(styleSet.links));
            map.put(PayUtils.appendAndBuild("_styles", PayUtils.newStringBuilder(prefix)), BloksStyleSet.toJson(styleSet.styles));
            map.put(PayUtils.appendAndBuild("_scales", PayUtils.newStringBuilder(prefix)), BloksStyleSet.toJson(styleSet.scales));
        }
    }

    /**
     * Stores the current environment tier and warns when switching to or from a test-fund tier.
     */
    public static void checkEnvironmentTier(NoviPayBloksActivity activity) {
        // savedTier is the tier stored by the previous call; it is null on first run, which
        // TextUtils.isEmpty treats like an empty string.
        String savedTier = activity.preferencesStore.getPreferences().getString("env_tier", null);
        String currentTier = activity.requestSender.envTier;
        // Without a current tier nothing is compared or stored, so the saved tier stays as it was.
        if (currentTier != null) {
            // The labeled block lets the no-change case jump straight to storing the tier; the
            // dialogs inside run only when there is no saved tier or the tier moved into or out of
            // the test set.
            tierCheck: {
                if (!TextUtils.isEmpty(savedTier)) {
                    AbstractCollection testTiers = MapFactory.newHashSet();
                    testTiers.add("novi.wallet_core.rc");
                    testTiers.add("novi.wallet_core.rc_stable");
                    // True when the current and saved tiers are both in the two-entry test set or
                    // both outside it. Example: saved rc and current rc_stable are both inside, so
                    // it breaks out; saved any other tier and current rc differ, so the dialogs
                    // run.
                    if ((!testTiers.contains(currentTier) || testTiers.contains(savedTier))
                            && (testTiers.contains(currentTier) || !testTiers.contains(savedTier))) {
                        break tierCheck;
                    }
                }
                // Runs only when a saved tier exists, that is when test membership changed rather
                // than on first run; the task goes to the worker executor, not the UI thread.
                if (!TextUtils.isEmpty(savedTier)) {
                    activity.workerExecutor.execute(new NoviSignupDialog(activity));
                }
                // The test-fund dialog shows whenever the block was not skipped and the current
                // tier is one of the two test tiers, which includes first run on a test tier.
                if ("novi.wallet_core.rc".equals(currentTier) || "novi.wallet_core.rc_stable".equals(currentTier)) {
                    AlertDialogBuilder dialogBuilder = IntentFactory.newDialogBuilder(activity);
                    dialogBuilder.setTitle(R.string.test_fund_dialog_header);
                    dialogBuilder.setMessage(R.string.test_fund_dialog_body);
                    dialogBuilder.setPositiveButton(ErrorDialogCallback.INSTANCE, R.string.ok_short);
                    JsonBuilder.show(dialogBuilder);
                }
            }
            // Stores the current tier whenever it is non-null, so the next call compares against
            // it; launch_novi_care_chat reads this same env_tier preference.
            JsonBuilder.putStringAndApply(PreferencesStore.edit(activity.preferencesStore), "env_tier", currentTier);
        }
    }

    public static void onBiometricError(NoviPayBloksActivity activity, int errorCode) {
        // Only error code 7 logs an event; any other code is ignored here.
        if (errorCode == 7) {
            AnalyticsEvent analyticsEvent = AnalyticsEvent.create();
            analyticsEvent.eventName = "BIOMETRICS_TOO_MANY_ATTEMPTS_MODAL_CLICK";
            analyticsEvent.flow = "LOGIN";
            analyticsEvent.screenName = "LOGIN_SCREEN";
            analyticsEvent.authMethod = "TOUCH_ID";
            analyticsEvent.section = "BIOMETRICS";
            activity.eventLogger.log(analyticsEvent);
        }
    }

    @Override
    public void onAttachDialogFragment(DialogFragmentBase dialogFragment) {
        super.onAttachDialogFragment(dialogFragment);
        // Progress dialogs attached to this activity get a ProgressDismissListener bound to it;
        // other dialog types keep only the base handling.
        if (dialogFragment instanceof ProgressDialogFragment) {
            ((ProgressDialogFragment) dialogFragment).dismissListener = new ProgressDismissListener(this);
        }
    }

    @Override
    public void inject() {
        // The flag makes the lookup run once; later calls leave every field as first injected.
        if (!initialized) {
            initialized = true;
            ActivityComponent activityComponent = PayUtils.getActivityComponent(this);
            AppGraph appGraph = activityComponent.appGraph;
            PayUtils.injectBaseActivity(appGraph, this);
            // Arguments evaluate innermost first, so injectActivityContext runs before
            // injectActivityDelegate and injectPaymentBase; on the next statement
            // injectPaymentHost likewise runs before injectBloksHost and injectBloksBase, whose
            // result feeds provideAccountViewModel.
            ParamReader.injectPaymentBase(appGraph, this, PayUtils.injectActivityDelegate(activityComponent, appGraph, this, PayUtils.injectActivityContext(appGraph, this)));
            accountViewModel = ParamReader.provideAccountViewModel(appGraph,
                    ParamReader.injectBloksBase(appGraph, this, ParamReader.injectBloksHost(appGraph, this, ParamReader.injectPaymentHost(activityComponent, appGraph, this))), this);
            countryRepository = (CountryRepository) appGraph.countryRepositoryProvider.get();
            // The payments initializer is fetched and its returned value discarded.
            appGraph.paymentsInitializerProvider.get();
            documentStore = (DocumentStore) appGraph.documentStoreProvider.get();
            bankParser = (BankParser) appGraph.bankParserProvider.get();
            analyticsTracker = (AnalyticsTracker) appGraph.analyticsTrackerProvider.get();
            tppAccountLinker = (TppAccountLinker) appGraph.tppAccountLinkerProvider.get();
            paymentProtocolParser = JsonBuilder.providePaymentProtocolParser(appGraph);
            keyStoreHolder = (KeyStoreHolder) appGraph.keyStoreHolderProvider.get();
            documentCapturer = (DocumentCapturer) appGraph.documentCapturerProvider.get();
            bankSchemaCache = (BankSchemaCache) appGraph.bankSchemaCacheProvider.get();
            profileCache = (NoviProfileCache) appGraph.profileCacheProvider.get();
            currencyMetadataStore = (CurrencyMetadataStore) appGraph.currencyMetadataStoreProvider.get();
        }
    }

    /**
     * Returns the field's preset value, or the value cached for it in the onboarding state.
     */
    public final String getFieldValue(FieldDescriptor field) {
        // A preset value on the descriptor wins, even an empty string; only null falls back to the
        // cached onboarding state, and with no state the result is null.
        String value = field.value;
        if (value == null) {
            OnboardingState state = profileCache.getOnboardingState();
            if (state != null) {
                BankFieldSection bankSection;
                Map values;
                String key;
                // A FieldFromBlocks reads the bank section. If that section is null the else
                // branch runs, which returns null unless the same field is also a FieldFromCache.
                if (field instanceof FieldFromBlocks && (bankSection = state.bankFieldSection) != null) {
                    values = bankSection.values;
                    key = ((FieldFromBlocks) field).key;
                } else {
                    if (!(field instanceof FieldFromCache)) {
                        return null;
                    }
                    AccountFieldSection accountSection = state.accountFieldSection;
                    if (accountSection == null) {
                        return null;
                    }
                    values = accountSection.values;
                    key = ((FieldFromCache) field).key;
                }
                return JsonBuilder.getString(key, values);
            }
            return null;
        }
        return value;
    }

    public final Map buildFieldParams(FieldDescriptor field) throws JSONException {
        // Example: an editable, required TEXT field titled City with no value gives format=text,
        // title=City, editable=1, optional=0 and an empty value; a null value is always sent as
        // the empty string.
        AbstractMap fieldParams = MapFactory.newHashMap();
        String entryType = field.entryType;
        fieldParams.put("format", fieldEntryTypeToNoviKey(entryType));
        fieldParams.put("title", field.title);
        fieldParams.put("editable", field.editable ? "1" : "0");
        fieldParams.put("optional", !field.optional ? "0" : "1");
        String value = getFieldValue(field);
        fieldParams.put("value", value == null ? "" : value);
        // Only dropdowns carry options, serialised as a JSON array string under values-json, such
        // as [{"name":"Ontario","code":"ON"}]; a dropdown descriptor must have a non-null option
        // list.
        if ("DROPDOWN".equals(entryType)) {
            JSONArray options = NoviPayUtils.newJsonArray();
            List optionList = field.options;
            Preconditions.checkNotNull(optionList, "");
            for (SubdivisionOption option : (List<SubdivisionOption>) optionList) {
                options.put(JsonBuilder.newJsonObject().put("name", option.name).put("code", option.code));
            }
            fieldParams.put("values-json", options.toString());
        }
        return fieldParams;
    }

    /**
     * Keeps the login response for later when the terms of service must be accepted again,
     * otherwise handles it right away.
     */
    public final void onLoginResponse(BottomSheetDialogFragment bottomSheet, BloksCallback callback, ProtocolResponse response) {
        // retos_required must be the exact string true; a missing attribute or any other value
        // goes straight on to handleLoginResponse.
        ProtocolNode data = response.data;
        if (data != null) {
            ProtocolAttribute retosRequired = data.getAttribute("retos_required");
            if ("true".equals(retosRequired != null ? retosRequired.value : null)) {
                // The whole reply is parked for process_login_after_retos_accepted, which feeds it
                // to handleLoginResponse once the screen reports the terms accepted.
                pendingResponse = response;
                // The on_retos_required event is dispatched only while the callback is still
                // active, but the sheet and progress dialog are closed in either case.
                if (callback.active) {
                    BloksResultSender.dispatch(callback, callback.actionMap, "on_retos_required", null);
                }
                BloksBaseActivity.dismissFragment(bottomSheet);
                dismissProgressDialog();
                return;
            }
        }
        handleLoginResponse(bottomSheet, callback, response);
    }

    public final void handleLoginResponse(BottomSheetDialogFragment bottomSheet, BloksCallback callback, ProtocolResponse response) {
        // Cleared first so a parked reply cannot be replayed twice, whether this call came from
        // onLoginResponse or from the replay action.
        pendingResponse = null;
        BiometricStatusEvent unlockEvent = null;
        try {
            ProtocolNode data = response.data;
            if (data != null) {
                ProtocolAttribute actionAttribute = data.getAttribute("action");
                // Only biometric logins get a status event; it is logged SUCCESSFUL on success or
                // FAILED with the server error's title and text further down, and stays null for
                // password logins.
                if ("novi-biometric-login".equals(actionAttribute != null ? actionAttribute.value : null)) {
                    unlockEvent = new BiometricStatusEvent("BIOMETRICS_ENABLED_STATUS", "LOGIN");
                    AnalyticsEvent biometricData = unlockEvent.event;
                    biometricData.screenName = "LOGIN_SCREEN";
                    biometricData.section = "BIOMETRICS";
                    biometricData.authMethod = "TOUCH_ID";
                }
            }
            // Success needs both isSuccess and data; a successful reply without a usable login
            // node or account falls through to the step-up check and then to the error handling.
            if (response.isSuccess() && data != null) {
                setResult(Activity.RESULT_OK);
                if (unlockEvent != null) {
                    EventLogger eventLogger = super.eventLogger;
                    AnalyticsEvent biometricData = unlockEvent.event;
                    biometricData.status = "SUCCESSFUL";
                    eventLogger.log(biometricData);
                }
                ProtocolNode loginNode = data.getChild("login");
                if (loginNode != null) {
                    String sessionToken = loginNode.getAttributeString("session-token");
                    ProtocolNode accountNode = loginNode.getRequiredChild("novi-account");
                    PaymentProtocolParser protocolParser = paymentProtocolParser;
                    NoviLoginData loginData;
                    try {
                        LoginNodeParser account = LoginNodeParser.fromProtocolNode(protocolParser, accountNode);
                        ProtocolNode limitationNode = accountNode.getChild("limitation");
                        LimitationInfo limitation = limitationNode != null ? LimitationParser.parse(protocolParser, limitationNode) : null;
                        ProtocolNode nextKycNode;
                        NextKycStep nextKycStep;
                        // The next KYC step is parsed only when flag 714 is on and the account
                        // node has a next_kyc child; otherwise it stays null.
                        if (abTestManager.isEnabled(714) && (nextKycNode = accountNode.getChild("next_kyc")) != null) {
                            nextKycStep = NextKycStep.fromProtocolNode(nextKycNode);
                        } else {
                            nextKycStep = null;
                        }
                        loginData = new NoviLoginData(account, limitation, nextKycStep, sessionToken);
                    } catch (ProtocolException e) {
                        Log.e("PAY: NoviLoginData/createFromProtocolTreeNode failed.");
                        loginData = null;
                    }
                    if (loginData != null && loginData.account != null) {
                        // trusted_app_install_expired defaults to false when absent; only the
                        // exact string true sets the flag passed on to LoginStepCallback.
                        boolean installExpired = "true"
                                .equals(JsonBuilder.getAttributeValue(data, "trusted_app_install_expired", "false"));
                        LoginCoordinator loginCoordinator = super.loginCoordinator;
                        LoginNodeParser account = loginData.account;
                        // LoginStepCallback is handed the login data, sheet, screen callback,
                        // reply and expiry flag; this path returns without dismissing the sheet or
                        // the progress dialog itself.
                        loginCoordinator.setAccount(new LoginStepCallback(loginData, bottomSheet, callback, response, this, installExpired), account);
                        return;
                    }
                }
            }
            // A step-up reply sends the login attempt id to the screen with on_step_up and starts
            // the step-up with origin 1; the sheet and progress dialog then close.
            if (response.stepUp != null && data != null) {
                String loginAttemptId = data.getAttributeString("login-attempt-id");
                AbstractMap params = MapFactory.newHashMap();
                params.put("login_attempt_id", loginAttemptId);
                startStepUp(response.stepUp, 1);
                callback.triggerWithParams("on_step_up", params);
                BloksBaseActivity.dismissFragment(bottomSheet);
                dismissProgressDialog();
                return;
            }
        } catch (ProtocolException e) {
            Log.e("PAY: NoviPayBloksActivity/performEnterPassword can't session object");
        }
        // Every path from here on is a failure, so the sheet and progress dialog close before any
        // error is shown.
        BloksBaseActivity.dismissFragment(bottomSheet);
        dismissProgressDialog();
        ServerError serverError = response.error;
        if (serverError != null) {
            if (unlockEvent != null) {
                AnalyticsEvent biometricData = unlockEvent.event;
                biometricData.status = "FAILED";
                biometricData.errorTitle = serverError.title;
                biometricData.errorText = serverError.text;
                super.eventLogger.log(biometricData);
            }
            int errorCode = serverError.code;
            // These two codes return the code, title and text to the screen with on_failure, and
            // no native error dialog is shown.
            if (errorCode == 542720008 || errorCode == 456) {
                AbstractMap errorParams = MapFactory.newHashMap();
                errorParams.put("error_code", Integer.toString(errorCode));
                errorParams.put("error_display_title", serverError.title);
                errorParams.put("error_display_text", serverError.text);
                callback.triggerWithParams("on_failure", errorParams);
                return;
            }
            // This code runs the signup dialog task on the worker executor and also shows the
            // server error natively with ErrorCallbackC mode 0.
            if (errorCode == 542720068) {
                workerExecutor.execute(new NoviSignupDialog(this));
                super.errorReporter.showError(serverError, new ErrorCallbackC(callback, 0), null);
                return;
            }
            // This code resets the biometric manager and clears the stored biometric data before
            // showing the error with ErrorCallbackA mode 2.
            if (errorCode == 542720122) {
                super.biometricManager.reset();
                super.preferencesStore.clearBiometricData();
                super.errorReporter.showError(serverError, new ErrorCallbackA(callback, 2), null);
                return;
            }
            // These three codes only trigger on_failure, with no params and no native dialog.
            if (errorCode == 542720070 || errorCode == 542720111 || errorCode == 54272007) {
                callback.trigger("on_failure");
                return;
            }
        }
        // Any other case, including a null server error, shows an error with a retry option
        // through ErrorCallbackH mode 1 and ErrorCallbackA mode 0.
        super.errorReporter.showErrorWithRetry(serverError, new ErrorCallbackA(callback, 0), new ErrorCallbackH(this, 1));
    }

    /**
     * Submits the onboarding details to the server and keeps the callback so that the result
     * can be delivered back to the Bloks screen.
     */
    public final void submitOnboardingDetails(BottomSheetDialogFragment bottomSheet, BloksCallback callback, Map params) {
        // The step is set and the callback stored under a fixed key before sending;
        // onActivityResult for request code 1003 reads that key to resubmit, and each call
        // replaces the stored callback.
        onboardingStep = 6;
        super.callbackRegistry.put("submit_onboarding_details_key_callback", callback);
        NoviRequestSender requestSender = super.requestSender;
        ProtocolRequest onboardingRequest = JsonBuilder.newActionRequest("novi-submit-onboarding-details");
        // The request callback gets the sheet, screen callback and params; every caller in this
        // file passes a null sheet and an empty map.
        requestSender.sendTracked(new NoviRequestCallback(bottomSheet, callback, this, params), onboardingRequest, 9, "set", 5);
    }

    public final void onTosContentLoaded(BloksCallback callback, TosConfig config, Map params) {
        // Builds one flat map for the screen: the version, the header, description and footer
        // style sets under fixed prefixes, each terms section under a prefix numbered from 0, then
        // the retos title and description.
        HashMap tosContent = MapFactory.newHashMap();
        tosContent.put("tos_version", config.version);
        putStyleEntries(config.headerTitle, "tos_header_title", tosContent);
        putStyleEntries(config.headerDescription, "tos_header_Description", tosContent);
        putStyleEntries(config.footer, "tos_footer", tosContent);
        int i = 0;
        while (true) {
            TosSection[] sections = config.sections;
            if (i >= sections.length) {
                break;
            }
            TosSection section = sections[i];
            String titlePrefix = FormatHelper.format("tos_sesction", "_title", i);
            putStyleEntries(section.title, titlePrefix, tosContent);
            // For section 0 the description keys become tos_sesction0_description_text,
            // tos_sesction0_description_colors and so on; the title prefix comes from FormatHelper
            // given the same base and index.
            String descriptionPrefix = PayUtils.appendAndBuild("_description", PayUtils.newStringBuilder("tos_sesction").append(i));
            putStyleEntries(section.description, descriptionPrefix, tosContent);
            i++;
        }
        putStyleEntries(config.retosTitle, "retos_title", tosContent);
        putStyleEntries(config.retosDescription, "retos_description", tosContent);
        // clear_cache=true drops the cached terms after this use, so the next get_tos_content
        // fetches them again; this reply still uses the config it was given.
        if ("true".equals(params.get("clear_cache"))) {
            tosConfig = null;
        }
        if (callback.active) {
            BloksResultSender.dispatch(callback, callback.actionMap, "on_success", tosContent);
        }
    }

    /**
     * Starts the step-up the server asks for before it goes on with an action; the origin names the action
     * (1 login, 2 add bank, 3 add card).
     */
    private void startStepUp(ProtocolNode stepUpNode, int originAction) {
        // A new StepUpHandler is built per call; pass_step_up_callback listens on
        // StepUpHandler.ENDS for the step-up's end.
        new StepUpHandler(this).start(StepUp.fromNode(stepUpNode), originAction);
    }

    public final void onAddBankResponse(BloksCallback callback, ProtocolResponse response) {
        // On step-up the resume id is stored and the step-up started; the callback is not
        // triggered. The flow continues via resume_add_bank.
        if (PayUtils.isNotNull(response.stepUp)) {
            try {
                // The step-up reply must carry data holding resume_add_bank_id; a missing id
                // throws ProtocolException, which ends the action with on_failure plus a generic
                // error.
                ProtocolNode protocolNode = response.data;
                Preconditions.checkNotNull(protocolNode, "");
                resumeAddBankId = protocolNode.getAttributeString("resume_add_bank_id");
                startStepUp(response.stepUp, 2);
                return;
            } catch (ProtocolException e) {
                Log.e("PAY: NoviPayBloksActivity/onAddBankResponse/no resume add bank ID for step-up flow");
                callback.trigger("on_failure");
                reportGenericError(null);
                return;
            }
        }
        if (response.isSuccess()) {
            ProtocolNode data = response.data;
            if (data != null) {
                try {
                    // The bank child is required; the parsed credential is stored through the
                    // payment store, and AddBankCallback is handed the screen callback and the
                    // output map.
                    BankCredential credential = bankParser.parse(data.getRequiredChild("bank"));
                    Preconditions.checkNotNull(credential, "");
                    HashMap outputData = MapFactory.newHashMap();
                    outputData.put("added_bank_credential_id", credential.credentialId);
                    // bank_account_last_n holds the formatted last digits; a null lastDigits
                    // becomes an empty string before formatting.
                    outputData.put("bank_account_last_n", BankAccountFormatter.formatLastN(JsonBuilder.nullToEmpty(credential.lastDigits)));
                    bankCredentialStore.getPaymentStore().store(new AddBankCallback(callback, outputData, this), credential);
                    return;
                } catch (ProtocolException e) {
                    Log.e("PAY: NoviPayBloksActivity/onAddBankResponse can't parse result");
                    ServerError genericError = NoviPayUtils.genericError();
                    super.errorReporter.showError(genericError, new ErrorCallbackF(this, 0), null);
                    callback.trigger("on_failure");
                    return;
                }
            }
        }
        // A non-success reply, or success without data, triggers on_failure first and then shows
        // the server error; code 542720067 gets ErrorCallbackG mode 1, other errors no callback.
        callback.trigger("on_failure");
        ServerError serverError = response.error;
        if (serverError != null && serverError.code == 542720067) {
            super.errorReporter.showError(serverError, new ErrorCallbackG(this, 1), null);
            return;
        }
        super.errorReporter.showError(serverError, null, null);
    }

    public final void onAddCardResponse(BloksCallback callback, ProtocolResponse response) {
        if (PayUtils.isNotNull(response.stepUp)) {
            try {
                // Same step-up handling as adding a bank: the resume id is taken from the reply
                // data and the step-up starts with origin 3; a missing id ends in on_failure and a
                // generic error.
                ProtocolNode protocolNode = response.data;
                PayUtils.checkNotNull(protocolNode);
                resumeAddCardId = protocolNode.getAttributeString("resume_add_card_id");
                startStepUp(response.stepUp, 3);
                return;
            } catch (ProtocolException e) {
                Log.e("[PAY] NoviPayBloksActivity/onAddCardResponse/no resume add card ID for step-up flow");
                callback.trigger("on_failure");
                reportGenericError(null);
                return;
            }
        }
        if (response.isSuccess()) {
            ProtocolNode data = response.data;
            if (data != null) {
                try {
                    // The card child is required and its parsed result is cast to DebitCard; a
                    // null result shows a generic error and triggers on_failure, the same as a
                    // parse failure.
                    DebitCard debitCard = (DebitCard) bankParser.parse(data.getRequiredChild("card"));
                    if (debitCard == null) {
                        ServerError genericError = NoviPayUtils.genericError();
                        super.errorReporter.showError(genericError, new ErrorCallbackF(this, 0), null);
                        callback.trigger("on_failure");
                        return;
                    }
                    bankCredentialStore.getPaymentStore().store(new IntentResultCallback(callback, debitCard, this), debitCard);
                    return;
                } catch (ProtocolException e) {
                    Log.e("PAY: NoviPayBloksActivity/onAddCardResponse can't parse result");
                    ServerError genericError = NoviPayUtils.genericError();
                    super.errorReporter.showError(genericError, new ErrorCallbackF(this, 0), null);
                    callback.trigger("on_failure");
                    return;
                }
            }
        }
        // Unlike adding a bank, failures here go to ParamReader.handleErrorResponse, and the
        // screen is told on_failure_handled_natively.
        ParamReader.handleErrorResponse(response, this);
        callback.trigger("on_failure_handled_natively");
    }

    /**
     * Shows the given error with ErrorCallbackF mode 0; the step-up and bank-field failure paths
     * call it with null.
     */
    public final void reportGenericError(ServerError serverError) {
        super.errorReporter.showError(serverError, new ErrorCallbackF(this, 0), null);
    }

    /**
     * Bloks callback handler for the actions of Novi's screens. Runs the request needed for the action.
     *
     * @param callback notified with on_success, on_failure or another result of the action
     * @param action   the name of the called action
     * @param params   the key-value params of the form
     */
    @Override
    public void onBloksAsyncAction(BloksCallback callback, String action, Map params) {
        // An empty or null action answers with an empty result name instead of reaching the string
        // switch, which would throw on null.
        if (TextUtils.isEmpty(action)) {
            callback.trigger("");
            return;
        }
        switch (action) {
            // The address, subdivision, name and picture-id text actions all send the same
            // onboarding-config request for the country code; only the wrapped callback and its
            // mode differ (0, 1, 4 and 2).
            case "get_address_fields": {
                String countryCode = ParamReader.getRequiredString("country_code_alpha2", params);
                NoviRequestSender requestSender = super.requestSender;
                CountryConfigCallback configCallback = new CountryConfigCallback(callback, this, countryCode, 0);
                ProtocolAttributeBuilder[] attributes = new ProtocolAttributeBuilder[2];
                ProtocolAttributeBuilder.setAt("action", "novi-get-onboarding-config", attributes, 0);
                ProtocolRequest request = NoviPayUtils.newRequest("account", PayUtils.toAttributeList(ProtocolAttributeBuilder.create("code", countryCode), attributes, 1));
                requestSender.send(new OnboardingConfigCallback(configCallback), request, "get", 2);
                return;
            }
            case "get_country_subdivisions": {
                String countryCode = ParamReader.getRequiredString("country_code_alpha2", params);
                NoviRequestSender requestSender = super.requestSender;
                OnboardingFieldCallback fieldCallback = new OnboardingFieldCallback(this, countryCode, callback, 1);
                ProtocolAttributeBuilder[] attributes = new ProtocolAttributeBuilder[2];
                ProtocolAttributeBuilder.setFirst("action", "novi-get-onboarding-config", attributes);
                ProtocolRequest request = NoviPayUtils.newRequest("account", PayUtils.toAttributeList(ProtocolAttributeBuilder.create("code", countryCode), attributes, 1));
                requestSender.send(new OnboardingConfigCallback(fieldCallback), request, "get", 2);
                return;
            }
            case "add_bank": {
                // Collects typed bank fields and per-field error flags in one pass over the form
                // params; the request is sent only if every checked field passes.
                ArrayList bankFields = PayUtils.newArrayList();
                Set entries = params.entrySet();
                HashMap errorParams = MapFactory.newHashMap();
                String clientRequestId = JsonBuilder.getString("client_request_id", params);
                Iterator iterator = entries.iterator();
                boolean formValid = true;
                while (iterator.hasNext()) {
                    Map.Entry entry = IntentFactory.nextEntry(iterator);
                    String key = (String) entry.getKey();
                    String value = NoviPayUtils.entryValue(entry);
                    // Only keys in the schema's confirmationFields set are checked or sent; every
                    // other param is skipped.
                    if (bankSchemaCache.confirmationFields.contains(key)) {
                        boolean fieldValid;
                        try {
                            // Confirmation fields must repeat the value of the field they confirm
                            switch (key) {
                                case "confirm_postal_code":
                                    // A confirmation field passes only when it equals its source
                                    // field exactly. Example: account_number 12345678 with
                                    // confirm_account_number 12345679 fails and sets
                                    // confirm_account_number-show-error to 1.
                                    fieldValid = ParamReader.getRequiredString("postal_code", params).equals(entry.getValue());
                                    break;
                                case "confirm_account_tax_number":
                                    fieldValid = ParamReader.getRequiredString("account_tax_number", params).equals(entry.getValue());
                                    break;
                                case "confirm_sort_code":
                                    fieldValid = ParamReader.getRequiredString("sort_code", params).equals(entry.getValue());
                                    break;
                                case "confirm_routing_number":
                                    fieldValid = ParamReader.getRequiredString("routing_number", params).equals(entry.getValue());
                                    break;
                                case "confirm_account_number":
                                    fieldValid = ParamReader.getRequiredString("account_number", params).equals(entry.getValue());
                                    break;
                                case "confirm_swift":
                                    fieldValid = ParamReader.getRequiredString("swift", params).equals(entry.getValue());
                                    break;
                                case "confirm_national_id_number":
                                    fieldValid = ParamReader.getRequiredString("national_id_number", params).equals(entry.getValue());
                                    break;
                                case "confirm_iban":
                                    fieldValid = ParamReader.getRequiredString("iban", params).equals(entry.getValue());
                                    break;
                                case "confirm_bank_code":
                                    fieldValid = ParamReader.getRequiredString("bank_code", params).equals(entry.getValue());
                                    break;
                                // Any other checked key is a real bank field: it is mapped to its
                                // type name, checked against the schema pattern and added to
                                // bankFields; confirmation keys are never added.
                                default: {
                                    String fieldKey = (String) entry.getKey();
                                    String typename;
                                    switch (fieldKey) {
                                        case "postal_code":
                                            typename = "POSTAL_CODE";
                                            break;
                                        case "bank_name_list_dropdown":
                                        case "bank_name_list":
                                            typename = "BANK_NAME_LIST";
                                            break;
                                        case "bank_code":
                                            typename = "BANK_CODE";
                                            break;
                                        case "bank_name":
                                        case "bank_name_dropdown":
                                            typename = "BANK_NAME";
                                            break;
                                        case "account_type_dropdown":
                                        case "account_type":
                                            typename = "ACCOUNT_TYPE";
                                            break;
                                        case "country_alpha_2":
                                            typename = "COUNTRY_ALPHA_2";
                                            break;
                                        case "national_id_number":
                                            typename = "NATIONAL_ID_NUMBER";
                                            break;
                                        case "branch_code":
                                            typename = "BRANCH_CODE";
                                            break;
                                        case "sort_code":
                                            typename = "SORT_CODE";
                                            break;
                                        case "iban":
                                            typename = "IBAN";
                                            break;
                                        case "swift":
                                            typename = "SWIFT";
                                            break;
                                        case "routing_number":
                                            typename = "ROUTING_NUMBER";
                                            break;
                                        case "account_number":
                                            typename = "ACCOUNT_NUMBER";
                                            break;
                                        case "account_name":
                                            typename = "ACCOUNT_NAME";
                                            break;
                                        case "account_name_english":
                                            typename = "ACCOUNT_NAME_ENGLISH";
                                            break;
                                        case "account_tax_number":
                                            typename = "ACCOUNT_TAX_NUMBER";
                                            break;
                                        // A checked key outside this list throws
                                        // InvalidFieldException, which ends the whole action with
                                        // on_failure and a generic error.
                                        default:
                                            throw new InvalidFieldException(StringConcat.concat("[PAY] NoviBloksActivity/bloksKeyToBankTypename/unknown bank field key type: ",
                                                    fieldKey));
                                    }
                                    BankSchemaCache schemaCache = bankSchemaCache;
                                    Preconditions.checkNotNull(typename, "");
                                    // No pattern for the type means the field passes. With a
                                    // pattern, String.matches needs the whole value to match, so a
                                    // pattern of six digits accepts 123456 but rejects 12-34-56.
                                    String pattern = JsonBuilder.getString(typename, schemaCache.validationPatterns);
                                    if (pattern != null) {
                                        fieldValid = value.matches(pattern);
                                    } else {
                                        fieldValid = true;
                                    }
                                    String fieldValue = NoviPayUtils.entryValue(entry);
                                    // Every checked type must have a flag in fieldFlags; the flag
                                    // travels with the type and value in BankTypedField.
                                    Boolean fieldFlag = bankSchemaCache.fieldFlags.get(typename);
                                    Preconditions.checkNotNull(fieldFlag, "");
                                    bankFields.add(new BankTypedField(typename, fieldValue, fieldFlag));
                                    break;
                                }
                            }
                        } catch (InvalidFieldException ex) {
                            callback.trigger("on_failure");
                            reportGenericError(null);
                            return;
                        }
                        // Results accumulate instead of stopping at the first failure, so the
                        // screen gets a flag for every checked key, for example iban-show-error=0
                        // and confirm_iban-show-error=1.
                        formValid = formValid && fieldValid;
                        errorParams.put(PayUtils.appendAndBuild("-show-error", PayUtils.newStringBuilder(key)), !fieldValid ? "1" : "0");
                    }
                }
                // With any invalid field the screen gets on_invalid_form with the flags, provided
                // its callback is still active, and no request is sent.
                if (!formValid) {
                    if (callback.active) {
                        BloksResultSender.dispatch(callback, callback.actionMap, "on_invalid_form", errorParams);
                    }
                    return;
                }
                // The add runs inside a session from the login coordinator; the request callback
                // receives the client request id and the typed fields.
                super.loginCoordinator.runWithSession(new NoviRequestCallback(callback, this, clientRequestId, bankFields));
                return;
            }
            case "add_card": {
                // Spaces are removed from the card number, so 4242 4242 4242 4242 becomes sixteen
                // digits; the cvv is passed on unchanged.
                String cardNumber = ParamReader.getRequiredString("card_number", params).replace(" ", "");
                String cvv = ParamReader.getRequiredString("cvv", params);
                // The expiry is split on the slash: 08/27 gives 08 and 27, and the year part gets
                // 2000 added, so 27 becomes 2027. Input with no slash leaves one element, and
                // reading expiries[1] throws ArrayIndexOutOfBoundsException.
                String[] expiries = ParamReader.getRequiredString("expiry_date", params).split("/");
                int[] expiry = {IntParser.parseInt(expiries[0], 0), IntParser.parseInt(expiries[1], -2000) + 2000};
                String postalCode = JsonBuilder.getString("postal_code", params);
                String clientRequestId = JsonBuilder.getString("client_request_id", params);
                // Only the exact string 1 marks a top-up.
                boolean isTopUp = "1".equals(params.get("is_top_up"));
                CardProcessor cardProcessor = super.cardPaymentProcessor.getCardProcessor("NOVI-CKO", "ADD-CARD", true);
                // When no processor is cached for this card flow, CkoAddCardRequest fetches one
                // first and CkoCardCallback continues with the same card data; otherwise the add
                // runs inside a session right away.
                if (cardProcessor == null) {
                    CardPaymentProcessor paymentProcessor = super.cardPaymentProcessor;
                    new CkoAddCardRequest(this, connectionState, configSource, backendContext, paymentProcessor, "ADD-CARD")
                            .fetch(new CkoCardCallback(callback, this, cardNumber, cvv, postalCode, clientRequestId, expiry, isTopUp), "NOVI-CKO");
                    return;
                }
                int expiryMonth = expiry[0];
                int expiryYear = expiry[1];
                super.loginCoordinator.runWithSession(new CardAddedCallback(callback, cardProcessor, this, cardNumber, cvv, postalCode, clientRequestId, expiryMonth, expiryYear, isTopUp));
                return;
            }
            case "accept_tos": {
                // tos_version must be an integer string; anything else makes Integer.parseInt
                // throw NumberFormatException before a request is built.
                int tosVersion = Integer.parseInt(ParamReader.getRequiredString("tos_version", params));
                TosAcceptCallback tosAcceptCallback = new TosAcceptCallback(callback, this);
                ConsentManager consentManager = backendContext.consentManager;
                // One request id from the consent manager keys both the client headers and the
                // send, and AcceptTosCallback passes the outcome on to TosAcceptCallback.
                String requestId = consentManager.newRequestId();
                Long version = (long) tosVersion;
                TosRequestKey tosRequestKey = new TosRequestKey(requestId, 0);
                ClientHeaders clientHeaders = new ClientHeaders(tosRequestKey);
                IntentPayload intentPayload = new IntentPayload(clientHeaders, version);
                ProtocolNode node = intentPayload.node;
                Context context = backendContext.appContext.context;
                ConnectionState connectionState = backendContext.connectionState;
                ConfigSource configSource = backendContext.configSource;
                consentManager.sendIq(new AcceptTosCallback(context, connectionState, tosAcceptCallback, configSource, backendContext, intentPayload), node, requestId, 204, 0L);
                return;
            }
            case "complete_phone_verification": {
                String otpId = JsonBuilder.getString("sms_otp_id", params);
                PayUtils.checkNotNull(otpId);
                String otpCode = JsonBuilder.getString("sms_otp_code", params);
                PayUtils.checkNotNull(otpCode);
                // Spaces typed into the code are stripped, so 123 456 is sent as 123456; the otp
                // id goes as its own attribute and both must be non-null.
                String code = otpCode.replace(" ", "");
                NoviRequestSender requestSender = super.requestSender;
                ProtocolAttributeBuilder[] attributes = new ProtocolAttributeBuilder[3];
                ProtocolAttributeBuilder.setFirst("action", "novi-complete-phone-verification", attributes);
                ProtocolAttributeBuilder.setSecond("sms-otp-id", otpId, attributes);
                ProtocolRequest request = NoviPayUtils.newRequest("account", PayUtils.toAttributeList(ProtocolAttributeBuilder.create("code", code), attributes, 2));
                requestSender.sendTracked(new PhoneVerificationCallback(callback, this, 0), request, 13, "set", 2);
                return;
            }
            case "change_password": {
                String newPassword = JsonBuilder.getString("new_password", params);
                PayUtils.checkNotNull(newPassword);
                // Changing the password and checking the current one both run inside a session
                // through OnboardingFieldCallback, with modes 3 and 0.
                super.loginCoordinator.runWithSession(new OnboardingFieldCallback(callback, this, newPassword, 3));
                return;
            }
            case "verify_current_password": {
                String password = JsonBuilder.getString("password_input", params);
                PayUtils.checkNotNull(password);
                super.loginCoordinator.runWithSession(new OnboardingFieldCallback(callback, this, password, 0));
                return;
            }
            case "get_app_country_list": {
                String nameKey = ParamReader.getRequiredString("country_key_name", params);
                String isoKey = ParamReader.getRequiredString("country_key_iso", params);
                // Country names come from the repository for the device's default locale, and the
                // screen chooses the JSON key names: keys label and value give entries such as
                // {"label":"France","value":"FR"}.
                List countries = countryRepository.getCountries(LocaleUtils.toLanguageTag(Locale.getDefault()));
                JSONArray array = NoviPayUtils.newJsonArray();
                try {
                    for (CountryEntry country : (List<CountryEntry>) countries) {
                        array.put(JsonBuilder.newJsonObject().put(nameKey, country.name).put(isoKey, country.code));
                    }
                    AbstractMap result = MapFactory.newHashMap();
                    result.put("country_list", array.toString());
                    JsonBuilder.sendResult(callback, "on_success", result);
                    return;
                } catch (JSONException e) {
                    Log.e(PayUtils.concat("Pay: NoviPayBloksActivity/getCountryList ", e));
                    ToastDisplayer.createErrorDialog(this, null, R.string.novi_onboarding_country_list_error).show();
                    callback.trigger("on_failure_handled_natively");
                    return;
                }
            }
            case "get_password_recovery_token": {
                String clientSecret = JsonBuilder.getString("password_recovery_client_secret", params);
                // An empty or missing client secret is replaced by a random UUID;
                // CountryConfigCallback mode 1 later receives the plaintext secret.
                if (TextUtils.isEmpty(clientSecret)) {
                    clientSecret = MapFactory.randomUuid();
                }
                String attemptId = JsonBuilder.getString("recover_password_attempt_id", params);
                ProtocolAttributeBuilder[] attributes = new ProtocolAttributeBuilder[2];
                ProtocolAttributeBuilder.setFirst("action", "novi-begin-reset-password", attributes);
                KeyManager keyManager = super.keyManager;
                // The secret is encrypted with the key stored under AUTH and Base64-encoded for
                // the client_secret attribute; the plaintext appears only inside the optional
                // signed intent.
                ProtocolRequest request = NoviPayUtils.newRequest("account",
                        PayUtils.toAttributeList(ProtocolAttributeBuilder.create("client_secret",
                        NoviPayUtils.encodeBase64(keyManager.cryptoHelper.encrypt(keyManager.keyStore.getKey("AUTH"), clientSecret.getBytes(), null, true))), attributes, 1));
                // The attempt id is appended only when non-empty.
                if (!TextUtils.isEmpty(attemptId)) {
                    ArrayList requestAttributes = request.attributes;
                    Preconditions.checkNotNull(attemptId, "");
                    ProtocolAttributeBuilder.addTo("recover_password_attempt_id", attemptId, requestAttributes);
                }
                SignedIntentPayloadManager payloadManager = super.signedIntentManager;
                KeyPair trustedAppKeyPair = payloadManager.keyManager.getTrustedAppKeyPair();
                // The signed intent is added only when a trusted-app key pair exists and signing
                // returns non-null; its payload is stamped with the payload manager's clock rather
                // than server time.
                if (trustedAppKeyPair != null) {
                    JSONObject payload = payloadManager.newPayload(payloadManager.clock.now());
                    payloadManager.addDeviceInfo(payload);
                    try {
                        payload.put("client_secret", clientSecret);
                    } catch (JSONException e) {
                        Log.e("PAY: SignedIntentPayloadManager/addClientSecret/toJson can't construct json");
                    }
                    KeyManager intentKeyManager = payloadManager.keyManager;
                    String signedIntent = new SignedIntentBuilder(intentKeyManager, "BEGIN_PASSWORD_RECOVERY_INTENT", payload).sign(trustedAppKeyPair);
                    if (signedIntent != null) {
                        ProtocolAttributeBuilder.addTo("begin_password_signed_intent", signedIntent, request.attributes);
                    }
                }
                super.requestSender.sendTracked(new CountryConfigCallback(callback, this, clientSecret, 1), request, 10, "set", 2);
                return;
            }
            case "notify_welcome_screen_shown":
                notifyWelcomeScreenShown(callback);
                return;
            case "save_date_of_birth": {
                String dateOfBirth = ParamReader.getRequiredString("date_of_birth", params);
                // Locale.US keeps the yyyy-MM-dd output in ASCII digits whatever the device
                // locale, giving for example 2001-03-09; the callback gets the raw input, not this
                // formatted form.
                Locale locale = Locale.US;
                String formattedDate = new SimpleDateFormat("yyyy-MM-dd", locale).format(DateParser.parse(dateOfBirth));
                NoviRequestSender requestSender = super.requestSender;
                ProtocolAttributeBuilder[] attributes = new ProtocolAttributeBuilder[2];
                ProtocolAttributeBuilder.setFirst("action", "novi-save-dob", attributes);
                ProtocolRequest request = NoviPayUtils.newRequest("account", PayUtils.toAttributeList(ProtocolAttributeBuilder.create("dob", formattedDate), attributes, 1));
                requestSender.sendTracked(new OnboardingFieldCallback(this, dateOfBirth, callback, 2), request, 5, "set", 5);
                return;
            }
            case "fetch_form_based_onboarding": {
                NoviRequestSender requestSender = super.requestSender;
                ProtocolRequest request = JsonBuilder.newRequest("action", "novi-fetch-form-based-onboarding", "account");
                requestSender.send(new FormBasedCallback(callback, this, 0), request, "get", 5);
                return;
            }
            case "reset_password": {
                // New password and client secret must be present; they form a JSON object with
                // keys password and client-secret, which is encrypted using the recovery token's
                // bytes.
                Object newPassword = params.get("new_password");
                Preconditions.checkNotNull(newPassword, "");
                String recoveryToken = ParamReader.getRequiredString("password_recovery_token", params);
                Object clientSecret = params.get("password_recovery_client_secret");
                Preconditions.checkNotNull(clientSecret, "");
                JSONObject payload = JsonBuilder.newJsonObject();
                try {
                    payload.put("password", newPassword);
                    payload.put("client-secret", clientSecret);
                } catch (JSONException e) {
                    Log.e("PAY: NoviPayBloksActivity/resetPassword can't construct json");
                }
                String encryptedPassword = KeyManager.encryptPassword(super.keyManager, payload.toString(), recoveryToken.getBytes());
                // A null from encryptPassword stops the action with on_failure and sends nothing.
                if (encryptedPassword == null) {
                    Log.e("PAY: resetPassword failed");
                    callback.trigger("on_failure");
                    return;
                }
                ProtocolAttributeBuilder[] attributes = new ProtocolAttributeBuilder[3];
                ProtocolAttributeBuilder.setFirst("action", "novi-reset-password", attributes);
                ProtocolAttributeBuilder.setSecond("recovery_token", recoveryToken, attributes);
                ProtocolRequest request = NoviPayUtils.newRequest("account", PayUtils.toAttributeList(ProtocolAttributeBuilder.create("password", encryptedPassword), attributes, 2));
                super.requestSender.sendTracked(new OnboardingActionCallback(callback, this, 0), request, 11, "set", 2);
                return;
            }
            case "biometric_login": {
                // When useBiometricPrompt is false, the fingerprint bottom sheet is used, and its
                // listener carries the screen params into the login.
                if (!FingerprintAvailability.useBiometricPrompt(this, abTestManager)) {
                    FingerprintBottomSheet bottomSheet = FingerprintBottomSheet.newInstance(R.string.novi_fingerprint_title,
                            R.string.fingerprint_bottom_sheet_negative_button,
                            R.string.novi_fingerprint_password_bypass, R.layout.novi_header,
                            R.layout.novi_finger_print, R.style.FingerprintView_Novi);
                    bottomSheet.listener = new BiometricSheetCallbackB(bottomSheet, callback, this, params);
                    showFragment(bottomSheet);
                    return;
                }
                // On the prompt path BiometricRegistrationAction receives the result; the prompt
                // is shown only if a crypto object can be created, otherwise the action returns
                // and the screen gets no result.
                BloksTask prompt = FingerprintAvailability.createPrompt(this, new BiometricRegistrationAction(callback, this, params));
                String title = getString(R.string.novi_fingerprint_title);
                String negativeButtonText = getString(R.string.novi_fingerprint_password_bypass);
                BloksDialogParams promptParams = new BloksDialogParams();
                promptParams.title = title;
                promptParams.allowedAuthenticators = 15;
                promptParams.negativeButtonText = negativeButtonText;
                promptParams.confirmationRequired = false;
                BloksDialogBuilder promptInfo = promptParams.build();
                BloksHandler cryptoObject = BloksHandlerRegistry.createCryptoObject();
                if (cryptoObject != null) {
                    prompt.authenticate(cryptoObject, promptInfo);
                }
                return;
            }
            case "enter_password": {
                // The password is encrypted with the public key of the signing pair, which must
                // exist; the login intent then carries the encrypted password, a fresh login
                // request id and the server time.
                onboardingStep = 1;
                String password = JsonBuilder.getString("password_input", params);
                PayUtils.checkNotNull(password);
                String loginAttemptId = JsonBuilder.getString("login_attempt_id", params);
                KeyManager keyManager = super.keyManager;
                KeyPair signingKeyPair = keyManager.getSigningKeyPair();
                PayUtils.checkNotNull(signingKeyPair);
                String encryptedPassword = KeyManager.encryptPassword(keyManager, password, signingKeyPair.getPublic().getEncoded());
                long timestamp = NoviPayUtils.getServerTime(this);
                ProtocolRequest signingKeyNode = SigningKeyProvider.signingKeyNode(super.keyManager);
                ProtocolRequest encryptionKeyNode = SigningKeyProvider.encryptionKeyNode(super.keyManager);
                // Without both key-registration nodes the login is not sent: a generic error shows
                // and the screen callback gets no result.
                if (signingKeyNode != null && encryptionKeyNode != null) {
                    String loginRequestId = MapFactory.randomUuid();
                    SignedIntentBuilder loginIntent = super.signedIntentManager.passwordIntent("LOGIN", encryptedPassword, loginRequestId, timestamp);
                    SignedIntentBuilder encryptionIntent = super.signedIntentManager.encryptionKeyIntent(timestamp);
                    ProtocolAttributeBuilder[] attributes = new ProtocolAttributeBuilder[2];
                    ProtocolAttributeBuilder.setFirst("action", "novi-login", attributes);
                    ArrayList attributeList = PayUtils.toAttributeList(ProtocolAttributeBuilder.create("login-request-id", loginRequestId), attributes, 1);
                    if (!NullableStrings.isNullOrEmpty(loginAttemptId)) {
                        ProtocolAttributeBuilder.addTo("login-attempt-id", loginAttemptId, attributeList);
                    }
                    KeyPair encryptionKeyPair = super.keyManager.getSigningKeyPair();
                    KeyPair trustedAppKeyPair = super.keyManager.getTrustedAppKeyPair();
                    NoviRequestSender requestSender = super.requestSender;
                    ProtocolRequest request = NoviPayUtils.newRequest("account", attributeList);
                    request.addChild("password", ProtocolAttributeBuilder.createList("password", encryptedPassword));
                    AbstractCollection children = request.children;
                    children.add(signingKeyNode);
                    children.add(encryptionKeyNode);
                    // The login intent is signed with the signing key pair and, when a trusted-app
                    // key exists, signed a second time with it; the encryption-key intent uses the
                    // signing pair as well.
                    request.addChild("login_signed_intent", ProtocolAttributeBuilder.createList("login_signed_intent", loginIntent.sign(super.keyManager.getSigningKeyPair())));
                    request.addChild("encryption_key_registration_signed_intent",
                            ProtocolAttributeBuilder.createList("encryption_key_registration_signed_intent", encryptionIntent.sign(encryptionKeyPair)));
                    if (trustedAppKeyPair != null) {
                        children.add(NoviPayUtils.newRequest("trusted_app_login_signed_intent",
                                ProtocolAttributeBuilder.createList("trusted_app_login_signed_intent", loginIntent.sign(trustedAppKeyPair))));
                    }
                    Integer timeout = IntentFactory.requestTimeout();
                    // The reply goes into a promise observed by LoginResultCallback with this
                    // activity as owner.
                    PromiseResult promise = NoviPayUtils.newPromise();
                    requestSender.sendTracked(new SignedRequestCallback(promise), request, timeout, "set", 2);
                    promise.observe(this, new LoginResultCallback(callback, this));
                    return;
                }
                Log.e("PAY: NoviPayBloksActivity/performEnterPassword signingKeyNode or encryptionKeyNode is null");
                super.errorReporter.showError(NoviPayUtils.genericError(), null, null);
                return;
            }
            case "save_citizenship": {
                String countryCode = ParamReader.getRequiredString("country_code_alpha2", params);
                ProtocolAttributeBuilder[] attributes = new ProtocolAttributeBuilder[2];
                ProtocolAttributeBuilder.setFirst("action", "novi-save-citizenship", attributes);
                ProtocolRequest request = NoviPayUtils.newRequest("account", PayUtils.toAttributeList(ProtocolAttributeBuilder.create("country_alpha2", countryCode), attributes, 1));
                super.requestSender.send(new OnboardingActionCallbackB(callback, this, 1), request, "set", 5);
                return;
            }
            case "start_fingerprint_registration": {
                // Registration needs the password held by the login coordinator and a registration
                // key pair from the biometric manager; both must be non-null before any prompt
                // shows.
                String password = super.loginCoordinator.getPassword();
                Preconditions.checkNotNull(password, "");
                AccountState accountState = super.accountState;
                NoviRequestSender requestSender = super.requestSender;
                KeyManager keyManager = super.keyManager;
                SignedIntentPayloadManager payloadManager = super.signedIntentManager;
                // The action runner is built per request from the shared account, network, flag,
                // sender, key and payload components; the sheet and prompt listeners register
                // through it.
                PaymentActionRunner actionRunner = new PaymentActionRunner(accountState, networkManager, abTestManager, requestSender, keyManager, payloadManager);
                Pair keyPair = super.biometricManager.getRegistrationKeyPair();
                Preconditions.checkNotNull(keyPair, "");
                if (!FingerprintAvailability.useBiometricPrompt(this, abTestManager)) {
                    FingerprintBottomSheet bottomSheet = FingerprintBottomSheet.newInstance(R.string.novi_fingerprint_start,
                            R.string.fingerprint_bottom_sheet_negative_button, 0, R.layout.novi_header,
                            R.layout.novi_finger_print, R.style.FingerprintView_Novi);
                    bottomSheet.listener = new BiometricSheetCallback(keyPair, bottomSheet, callback, actionRunner, this, password);
                    showFragment(bottomSheet);
                    return;
                }
                // The prompt path mirrors biometric_login but uses the registration title and
                // BiometricStartAction; without a crypto object nothing shows.
                BloksTask prompt = FingerprintAvailability.createPrompt(this, new BiometricStartAction(keyPair, callback, actionRunner, this, password));
                String title = getString(R.string.novi_biometrics_registration_start);
                String negativeButtonText = getString(R.string.fingerprint_bottom_sheet_negative_button);
                BloksDialogParams promptParams = new BloksDialogParams();
                promptParams.title = title;
                promptParams.negativeButtonText = negativeButtonText;
                promptParams.confirmationRequired = false;
                BloksDialogBuilder promptInfo = promptParams.build();
                BloksHandler cryptoObject = BloksHandlerRegistry.createCryptoObject();
                if (cryptoObject != null) {
                    prompt.authenticate(cryptoObject, promptInfo);
                }
                return;
            }
            case "get_tos_content": {
                // Cached terms answer at once; otherwise they are fetched with the device locale
                // and a fresh client request id, and TosFetchCallback is handed the screen
                // callback and params.
                TosConfig config = tosConfig;
                if (config == null) {
                    ProtocolAttribute[] attributes = new ProtocolAttribute[3];
                    ProtocolAttributeBuilder.setFirst("action", "novi-get-tos", attributes);
                    attributes[1] = ProtocolAttributeBuilder.create("device_locale", LocaleResolver.getLocale(super.requestSender.context).toString());
                    attributes[2] = ProtocolAttributeBuilder.create("client_request_id", MapFactory.randomUuid());
                    ProtocolNode protocolNode = new ProtocolNode("account", null, attributes, null);
                    backendContext.sendQuery(new TosFetchCallback(this, connectionState, callback, configSource, this, params), protocolNode, "get", RequestTimeout.DEFAULT);
                    return;
                }
                onTosContentLoaded(callback, config, params);
                return;
            }
            case "process_login_after_retos_accepted": {
                // Replays the reply parked by onLoginResponse with no bottom sheet; with nothing
                // parked the screen gets on_failure_handled_natively.
                ProtocolResponse response = pendingResponse;
                if (response != null) {
                    handleLoginResponse(null, callback, response);
                    return;
                }
                callback.trigger("on_failure_handled_natively");
                return;
            }
            case "get_supported_country_list": {
                String nameKey = ParamReader.getRequiredString("country_key_name", params);
                String isoKey = ParamReader.getRequiredString("country_key_iso", params);
                NoviRequestSender requestSender = super.requestSender;
                ProtocolRequest request = JsonBuilder.newRequest("action", "novi-get-supported-countries", "account");
                requestSender.send(new NoviRequestCallback(callback, this, nameKey, isoKey), request, "get", 2);
                return;
            }
            case "upload_kyc_image": {
                String imageName = ParamReader.getRequiredString("image_name", params);
                // The image must already exist in the document store; the upload is tagged
                // DOC_SMART_CAPTURE.
                File file = documentStore.getFile(imageName);
                if (file != null && file.exists()) {
                    documentCapturer.upload(new DocumentUploadCallback(callback, this), file, "DOC_SMART_CAPTURE", null);
                    return;
                }
                callback.trigger("on_failure");
                return;
            }
            case "save_name": {
                // Two passes: screen keys become name types, then types become request attributes.
                // Example: first=Ana and last1=Ruiz send only first-name=Ana, while both types
                // reach ProfileUpdateCallback.
                AbstractMap nameFields = MapFactory.newHashMap();
                Iterator mapIterator = IntentFactory.entryIterator(params);
                while (mapIterator.hasNext()) {
                    Map.Entry entry = IntentFactory.nextEntry(mapIterator);
                    String entryKey = (String) entry.getKey();
                    String nameType;
                    switch (entryKey) {
                        case "middle":
                            nameType = "MIDDLE_NAME";
                            break;
                        case "secondary":
                            nameType = "SECONDARY_NAME";
                            break;
                        case "full":
                            nameType = "FULL_NAME";
                            break;
                        case "last":
                            nameType = "LAST_NAME";
                            break;
                        case "first":
                            nameType = "FIRST_NAME";
                            break;
                        case "last1":
                            nameType = "LAST1_NAME";
                            break;
                        case "last2":
                            nameType = "LAST2_NAME";
                            break;
                        default:
                            // An unknown screen key aborts the action with AssertionError before
                            // any request is built.
                            throw new AssertionError(StringConcat.concat("[PAY] NoviBloksActivity/bloksNoviKeyToNameType/unknown name key type: ", entryKey));
                    }
                    nameFields.put(nameType, entry.getValue());
                }
                ArrayList nameAttributes = PayUtils.newArrayList();
                Iterator nameIterator = nameFields.entrySet().iterator();
                while (nameIterator.hasNext()) {
                    Map.Entry entry = IntentFactory.nextEntry(nameIterator);
                    String key = (String) entry.getKey();
                    String attributeName;
                    switch (key) {
                        case "MIDDLE_NAME":
                            attributeName = "middle-name";
                            break;
                        case "FIRST_NAME":
                            attributeName = "first-name";
                            break;
                        case "LAST_NAME":
                            attributeName = "last-name";
                            break;
                        case "LAST1_NAME":
                        case "LAST2_NAME":
                        case "SECONDARY_NAME":
                        case "FULL_NAME":
                            // These name types are not sent
                            continue;
                        default:
                            ErrorLogger.logError("[PAY] NoviPayBloksActivity/nameFieldTypeToAttribute/unknown field type: ", key);
                            continue;
                    }
                    // A null value is sent as an empty attribute.
                    ProtocolAttributeBuilder.addTo(attributeName, entry.getValue() == null ? "" : NoviPayUtils.entryValue(entry), nameAttributes);
                }
                ProtocolRequest request = JsonBuilder.newRequest("action", "novi-save-name", "account");
                request.addChild("name", nameAttributes);
                super.requestSender.sendTracked(new ProfileUpdateCallback(callback, this, nameFields), request, 6, "set", 5);
                return;
            }
            case "tpp_perform_account_link": {
                // Linking needs tpp_name, tpp_access_code and tpp_scopes; the signed
                // TPP_ACCOUNT_LINK payload holds all three, and the access code is also sent as a
                // plain attribute.
                TppAccountLinker linker = tppAccountLinker;
                ErrorReporter errorReporter = super.errorReporter;
                ErrorCallbackH errorCallback = new ErrorCallbackH(this, 0);
                Object tppName = params.get("tpp_name");
                Preconditions.checkNotNull(tppName, "");
                String tppAccessCode = ParamReader.getRequiredString("tpp_access_code", params);
                Object tppScopes = params.get("tpp_scopes");
                Preconditions.checkNotNull(tppScopes, "");
                KeyManager keyManager = linker.keyManager;
                ProtocolRequest signingKeyNode = SigningKeyProvider.signingKeyNode(keyManager);
                ProtocolRequest encryptionKeyNode = SigningKeyProvider.encryptionKeyNode(keyManager);
                // Both key nodes serve only as a gate here; unlike the login requests they are not
                // attached to this request.
                if (signingKeyNode != null && encryptionKeyNode != null) {
                    long timestamp = linker.clock.now();
                    JSONObject payload = linker.signedIntentManager.newPayload(timestamp);
                    try {
                        payload.put("tpp_name", tppName);
                        payload.put("access_code", tppAccessCode);
                        payload.put("scopes", tppScopes);
                    } catch (JSONException e) {
                        Log.e("PAY: IntentPayloadHelper/getAccountIntentPayload/toJson can't construct json");
                    }
                    String signedIntent = SignedIntentBuilder.signWithSigningKey(keyManager, new SignedIntentBuilder(keyManager, "TPP_ACCOUNT_LINK", payload));
                    ProtocolAttributeBuilder[] attributes = new ProtocolAttributeBuilder[3];
                    ProtocolAttributeBuilder.setAt("action", "novi-link-tpp", attributes, 0);
                    ProtocolAttributeBuilder.setAt("link_tpp_signed_intent", signedIntent, attributes, 1);
                    ProtocolRequest request = NoviPayUtils.newRequest("account", PayUtils.toAttributeList(ProtocolAttributeBuilder.create("access_code", tppAccessCode), attributes, 2));
                    linker.requestSender.send(new ProfileUpdateCallback(callback, errorReporter, errorCallback), request, "set", 5);
                    return;
                }
                // Missing key nodes show the reporter's error for null and tell the screen
                // on_failure_handled_natively.
                Log.e("PAY: NoviPayBloksActivity/performTPPAccountLink accessCode, signingKeyNode or encryptionKeyNode is null");
                errorReporter.showError(null, null, null);
                callback.trigger("on_failure_handled_natively");
                return;
            }
            case "start_phone_verification": {
                // Starting and resending phone verification both send a bare action; their
                // callbacks differ by mode, 1 here and ResumeFlowCallback mode 1 for the resend.
                NoviRequestSender requestSender = super.requestSender;
                ProtocolRequest request = JsonBuilder.newRequest("action", "novi-start-phone-verification", "account");
                requestSender.sendTracked(new PhoneVerificationCallback(callback, this, 1), request, 13, "set", 2);
                return;
            }
            case "pass_step_up_callback": {
                Map callbackRegistry = super.callbackRegistry;
                Object callbackIdentifier = params.get("callback_identifier");
                Preconditions.checkNotNull(callbackIdentifier, "");
                // Stores the callback under the screen-chosen id, so the end of the step-up under
                // way answers it.
                callbackRegistry.put(callbackIdentifier, callback);
                StepUpHandler.ENDS.observe(this, new StepUpCallbackObserver(callbackRegistry, callbackIdentifier));
                return;
            }
            case "get_name_fields": {
                String countryCode = ParamReader.getRequiredString("country_code_alpha2", params);
                NoviRequestSender requestSender = super.requestSender;
                CountryConfigCallback configCallback = new CountryConfigCallback(callback, this, countryCode, 4);
                ProtocolAttributeBuilder[] attributes = new ProtocolAttributeBuilder[2];
                ProtocolAttributeBuilder.setFirst("action", "novi-get-onboarding-config", attributes);
                ProtocolRequest request = NoviPayUtils.newRequest("account", PayUtils.toAttributeList(ProtocolAttributeBuilder.create("code", countryCode), attributes, 1));
                requestSender.send(new OnboardingConfigCallback(configCallback), request, "get", 2);
                return;
            }
            case "save_address": {
                // Missing lines and fields become empty attributes; line3 and line4 are not sent
                // but reach AddressSaveCallback with the rest. The country comes from
                // selectedCountryCode, set by save_country_of_residence.
                String line1 = JsonBuilder.getString("line1", params);
                String line2 = JsonBuilder.getString("line2", params);
                String line3 = JsonBuilder.getString("line3", params);
                String line4 = JsonBuilder.getString("line4", params);
                String city = JsonBuilder.getString("city", params);
                String state = JsonBuilder.getString("state", params);
                String zip = JsonBuilder.getString("zip", params);
                ProtocolRequest request = JsonBuilder.newRequest("action", "novi-save-address", "account");
                ProtocolAttributeBuilder[] attributes = new ProtocolAttributeBuilder[6];
                ProtocolAttributeBuilder.setFirst("line_one", line1 != null ? line1 : "", attributes);
                ProtocolAttributeBuilder.setSecond("line_two", line2 != null ? line2 : "", attributes);
                attributes[2] = ProtocolAttributeBuilder.create("city", city != null ? city : "");
                attributes[3] = ProtocolAttributeBuilder.create("state", state != null ? state : "");
                attributes[4] = ProtocolAttributeBuilder.create("zip", zip != null ? zip : "");
                request.addChild("address", PayUtils.toAttributeList(ProtocolAttributeBuilder.create("country_alpha2", selectedCountryCode), attributes, 5));
                super.requestSender.sendTracked(new AddressSaveCallback(callback, this, line1, line2, line3, line4, city, state, zip), request, 7, "set", 5);
                return;
            }
            case "tpp_account_details": {
                // Looks up details for the access code through the linker's sender; the request
                // callback also gets the error reporter and the linker.
                TppAccountLinker linker = tppAccountLinker;
                ErrorReporter errorReporter = super.errorReporter;
                String tppAccessCode = JsonBuilder.getString("tpp_access_code", params);
                ProtocolAttributeBuilder[] attributes = new ProtocolAttributeBuilder[2];
                ProtocolAttributeBuilder.setFirst("action", "novi-get-tpp-details", attributes);
                Preconditions.checkNotNull(tppAccessCode, "");
                ArrayList attributeList = PayUtils.toAttributeList(ProtocolAttributeBuilder.create("access_code", tppAccessCode), attributes, 1);
                NoviRequestSender requestSender = linker.requestSender;
                ProtocolRequest request = NoviPayUtils.newRequest("account", attributeList);
                requestSender.send(new NoviRequestCallback(callback, errorReporter, linker, tppAccessCode), request, "get", 5);
                return;
            }
            case "save_document": {
                String docHandle = ParamReader.getRequiredString("doc_handle", params);
                NoviRequestSender requestSender = super.requestSender;
                ProtocolAttributeBuilder[] attributes = new ProtocolAttributeBuilder[2];
                ProtocolAttributeBuilder.setFirst("action", "novi-save-document", attributes);
                ProtocolRequest request = NoviPayUtils.newRequest("account", PayUtils.toAttributeList(ProtocolAttributeBuilder.create("doc-handle", docHandle), attributes, 1));
                // The document handle is sent and also handed to CountryConfigCallback mode 3.
                requestSender.sendTracked(new CountryConfigCallback(callback, this, docHandle, 3), request, 8, "set", 5);
                return;
            }
            case "get_assessment_decision":
                // This action and a cache miss in get_onboarding_success_params both resubmit the
                // onboarding details with no sheet and empty params.
                submitOnboardingDetails(null, callback, MapFactory.newHashMap());
                return;
            case "resume_add_bank": {
                // The resume id comes from the screen params; the resumeAddBankId field filled by
                // onAddBankResponse is not read here.
                String resumeId = ParamReader.getRequiredString("resume_add_bank_id", params);
                NoviRequestSender requestSender = super.requestSender;
                ProtocolAttributeBuilder[] attributes = new ProtocolAttributeBuilder[2];
                attributes[0] = ProtocolAttributeBuilder.create("action", "novi-resume-add-bank");
                ProtocolRequest request = NoviPayUtils.newRequest("account", PayUtils.toAttributeList(ProtocolAttributeBuilder.create("resume_add_bank_id", resumeId), attributes, 1));
                requestSender.sendTracked(new ResumeFlowCallback(callback, this, 0), request, 16, "set", 5);
                return;
            }
            case "resume_add_card": {
                String resumeId = ParamReader.getRequiredString("resume_add_card_id", params);
                NoviRequestSender requestSender = super.requestSender;
                ProtocolAttributeBuilder[] attributes = new ProtocolAttributeBuilder[2];
                ProtocolAttributeBuilder.setAt("action", "novi-resume-add-card", attributes, 0);
                ProtocolRequest request = NoviPayUtils.newRequest("account", PayUtils.toAttributeList(ProtocolAttributeBuilder.create("resume_add_card_id", resumeId), attributes, 1));
                requestSender.sendTracked(new OnboardingActionCallbackB(callback, this, 2), request, 17, "set", 5);
                return;
            }
            case "get_bank_schema": {
                // A cached schema map is returned as-is; otherwise it is fetched and
                // OnboardingActionCallbackB mode 0 handles the reply.
                Map schema = bankSchemaCache.schema;
                if (schema == null) {
                    NoviRequestSender requestSender = super.requestSender;
                    OnboardingActionCallbackB schemaCallback = new OnboardingActionCallbackB(callback, this, 0);
                    ProtocolRequest request = JsonBuilder.newRequest("action", "novi-get-bank-schema", "account");
                    requestSender.send(new BankSchemaCallback(schemaCallback), request, "get", 5);
                    return;
                }
                if (callback.active) {
                    BloksResultSender.dispatch(callback, callback.actionMap, "on_success", schema);
                }
                return;
            }
            case "get_config_picture_id_text": {
                String countryCode = ParamReader.getRequiredString("country_code_alpha2", params);
                NoviRequestSender requestSender = super.requestSender;
                CountryConfigCallback configCallback = new CountryConfigCallback(callback, this, countryCode, 2);
                ProtocolAttributeBuilder[] attributes = new ProtocolAttributeBuilder[2];
                ProtocolAttributeBuilder.setFirst("action", "novi-get-onboarding-config", attributes);
                ProtocolRequest request = NoviPayUtils.newRequest("account", PayUtils.toAttributeList(ProtocolAttributeBuilder.create("code", countryCode), attributes, 1));
                requestSender.send(new OnboardingConfigCallback(configCallback), request, "get", 2);
                return;
            }
            case "get_onboarding_success_params": {
                // Success params need payment settings, success text and the bank account profile
                // all cached; if any is null the onboarding details are submitted again instead.
                NoviProfileCache cache = profileCache;
                NoviPaymentSettings paymentSettings = cache.paymentSettings;
                if (paymentSettings != null) {
                    BloksStyleSet successText = cache.successText;
                    if (successText != null) {
                        NoviBankAccountProfile accountProfile = cache.bankAccountProfile;
                        if (accountProfile != null) {
                            HashMap successParams = MapFactory.newHashMap();
                            PaymentMetadataBinder.bindSuccessParams(this, successText, localeFormatter, accountProfile, paymentSettings, successParams);
                            JsonBuilder.sendResult(callback, "on_success", successParams);
                            return;
                        }
                    }
                }
                submitOnboardingDetails(null, callback, MapFactory.newHashMap());
                return;
            }
            case "perform_remove_account": {
                // Removing the account sends the logout action, and OnboardingActionCallback mode
                // 2 handles the reply.
                ArrayList attributes = PayUtils.newArrayList();
                ProtocolAttributeBuilder.addTo("action", "novi-logout", attributes);
                ProtocolRequest request = NoviPayUtils.newRequest("account", attributes);
                super.requestSender.send(new OnboardingActionCallback(callback, this, 2), request, "set", 4);
                return;
            }
            case "get_card_schema": {
                NoviRequestSender requestSender = super.requestSender;
                OnboardingActionCallback schemaCallback = new OnboardingActionCallback(callback, this, 1);
                ProtocolRequest request = JsonBuilder.newRequest("action", "novi-get-debit-card-schema", "account");
                requestSender.send(new DebitCardSchemaCallback(schemaCallback), request, "get", 3);
                return;
            }
            case "get_request_uuid": {
                // Hands out a fresh UUID under client_request_id, the key add_bank and add_card
                // read from their params.
                HashMap result = MapFactory.newHashMap();
                result.put("client_request_id", MapFactory.randomUuid());
                if (callback.active) {
                    BloksResultSender.dispatch(callback, callback.actionMap, "on_success", result);
                }
                return;
            }
            case "save_country_of_residence": {
                String countryCode = ParamReader.getRequiredString("country_code_alpha2", params);
                String countryName = ParamReader.getRequiredString("country_name", params);
                String subdivisionName = JsonBuilder.getString("subdivision_name", params);
                // The code is stored before any branch, so save_address picks it up even when the
                // flag path below skips the server.
                selectedCountryCode = countryCode;
                OnboardingState cachedState = profileCache.getOnboardingState();
                // With flag 714 on, the choice is only cached locally as a location draft without
                // a subdivision, and the screen is told should_skip_capture_photo_id=0 with no
                // request sent.
                if (abTestManager.isEnabled(714)) {
                    if (cachedState != null) {
                        LocationDraft location = new LocationDraft(countryName, countryCode);
                        cachedState.countryChoice = new CountryChoice(null, location);
                    }
                    HashMap result = new HashMap<>(1);
                    result.put("should_skip_capture_photo_id", "0");
                    JsonBuilder.sendResult(callback, "on_success", result);
                    return;
                }
                ArrayList attributes = PayUtils.newArrayList();
                ProtocolAttributeBuilder.addTo("action", "novi-save-country", attributes);
                ProtocolAttributeBuilder.addTo("country_alpha2", countryCode, attributes);
                if (!NullableStrings.isNullOrEmpty(subdivisionName)) {
                    ProtocolAttributeBuilder.addTo("subdivision", !TextUtils.isEmpty(subdivisionName) ? subdivisionName : null, attributes);
                }
                // Whether the saved country and subdivision match the cached, already confirmed choice
                boolean countryConfirmed;
                // countryConfirmed copies the cached flag only when the codes match and the
                // subdivisions agree. Example: cached FR, no subdivision, confirmed true; saving
                // FR with no subdivision gives true, saving FR with subdivision X gives false.
                if (cachedState != null) {
                    CountryChoice countryChoice = cachedState.countryChoice;
                    if (countryChoice != null) {
                        Boolean confirmed = cachedState.countryConfirmed;
                        if (confirmed != null && countryCode.equals(countryChoice.country.code)) {
                            if (countryChoice.subdivision != null || !NullableStrings.isNullOrEmpty(subdivisionName)) {
                                SubdivisionRecord subdivision = cachedState.countryChoice.subdivision;
                                if (subdivision == null || !subdivision.name.equals(subdivisionName)) {
                                    countryConfirmed = false;
                                } else {
                                    countryConfirmed = confirmed;
                                }
                            } else {
                                countryConfirmed = confirmed;
                            }
                        } else {
                            countryConfirmed = false;
                        }
                    } else {
                        countryConfirmed = false;
                    }
                } else {
                    countryConfirmed = false;
                }
                ProtocolRequest request = NoviPayUtils.newRequest("account", attributes);
                super.requestSender.sendTracked(new LoginStepCallback(callback, this, countryName, countryCode, subdivisionName, countryConfirmed), request, 19, "set", 5);
                return;
            }
            case "resend_phone_verification": {
                NoviRequestSender requestSender = super.requestSender;
                ProtocolRequest request = JsonBuilder.newRequest("action", "novi-resend-phone-verification", "account");
                requestSender.sendTracked(new ResumeFlowCallback(callback, this, 1), request, 13, "set", 2);
                return;
            }
            case "close_novi_account":
                super.loginCoordinator.runWithSession(new ResumeFlowCallback(callback, this, 2));
                return;
            case "create_account": {
                // Account creation needs the password, the phone verification token, both key
                // nodes and a non-null encrypted password; the login, register and encryption-key
                // intents share one request id, timestamp and signing pair.
                String password = ParamReader.getRequiredString("password_input", params);
                KeyManager keyManager = super.keyManager;
                KeyPair signingKeyPair = keyManager.getSigningKeyPair();
                PayUtils.checkNotNull(signingKeyPair);
                String encryptedPassword = KeyManager.encryptPassword(keyManager, password, signingKeyPair.getPublic().getEncoded());
                long timestamp = NoviPayUtils.getServerTime(this);
                String verificationToken = ParamReader.getRequiredString("phone_verification_token", params);
                ProtocolRequest signingKeyNode = SigningKeyProvider.signingKeyNode(super.keyManager);
                ProtocolRequest encryptionKeyNode = SigningKeyProvider.encryptionKeyNode(super.keyManager);
                if (signingKeyNode != null && encryptionKeyNode != null && encryptedPassword != null) {
                    String loginRequestId = MapFactory.randomUuid();
                    KeyPair keyPair = super.keyManager.getSigningKeyPair();
                    SignedIntentBuilder loginIntent = super.signedIntentManager.passwordIntent("LOGIN", encryptedPassword, loginRequestId, timestamp);
                    SignedIntentBuilder registerIntent = super.signedIntentManager.passwordIntent("REGISTER_ACCOUNT", encryptedPassword, loginRequestId, timestamp);
                    SignedIntentBuilder encryptionIntent = super.signedIntentManager.encryptionKeyIntent(timestamp);
                    AbstractCollection attributeList = IntentFactory.newArrayList(5);
                    ProtocolAttributeBuilder[] attributes = new ProtocolAttributeBuilder[3];
                    ProtocolAttributeBuilder.setFirst("action", "novi-create-account", attributes);
                    ProtocolAttributeBuilder.setSecond("phone-verification-token", verificationToken, attributes);
                    attributeList.addAll(PayUtils.toAttributeList(ProtocolAttributeBuilder.create("login-request-id", loginRequestId), attributes, 2));
                    // With flag 714 on, the country comes from the cached onboarding choice, which
                    // must exist.
                    if (abTestManager.isEnabled(714)) {
                        OnboardingState state = profileCache.getOnboardingState();
                        Preconditions.checkNotNull(state, "");
                        CountryChoice countryChoice = state.countryChoice;
                        Preconditions.checkNotNull(countryChoice, "");
                        ProtocolAttributeBuilder.addTo("country_alpha2", countryChoice.country.code, attributeList);
                    }
                    ProtocolRequest request = NoviPayUtils.newRequest("account", IntentFactory.toArrayList(attributeList));
                    request.addChild("password", ProtocolAttributeBuilder.createList("password", encryptedPassword));
                    AbstractCollection children = request.children;
                    children.add(signingKeyNode);
                    children.add(encryptionKeyNode);
                    request.addChild("login_signed_intent", ProtocolAttributeBuilder.createList("login_signed_intent", loginIntent.sign(keyPair)));
                    request.addChild("encryption_key_registration_signed_intent",
                            ProtocolAttributeBuilder.createList("encryption_key_registration_signed_intent", encryptionIntent.sign(keyPair)));
                    request.addChild("register_account_signed_intent",
                            ProtocolAttributeBuilder.createList("register_account_signed_intent", registerIntent.sign(keyPair)));
                    // No trusted-app intent is added here, unlike enter_password.
                    super.requestSender.sendTracked(new FormBasedCallback(callback, this, 1), request, 4, "set", 2);
                    return;
                }
                Log.e("PAY: NoviPayBloksActivity/createAccount signingKeyNode or encryptionKeyNode is null");
                ErrorReporter errorReporter = super.errorReporter;
                errorReporter.showError(null, null, null);
                callback.trigger("on_failure_handled_natively");
                return;
            }
            case "save_place_of_birth": {
                String city = ParamReader.getRequiredString("city", params);
                String country = ParamReader.getRequiredString("country", params);
                ProtocolAttributeBuilder[] attributes = new ProtocolAttributeBuilder[3];
                ProtocolAttributeBuilder.setFirst("action", "novi-save-place-of-birth", attributes);
                ProtocolAttributeBuilder.setSecond("city", city, attributes);
                ProtocolRequest request = NoviPayUtils.newRequest("account", PayUtils.toAttributeList(ProtocolAttributeBuilder.create("country", country), attributes, 2));
                super.requestSender.send(new PhoneVerificationCallback(callback, this, 2), request, "set", 5);
                return;
            }
            default:
                // Unknown actions go to the base activity unchanged.
                super.onBloksAsyncAction(callback, action, params);
        }
    }

    /**
     * Handles the synchronous Bloks commands of Novi's screens.
     *
     * @param value  the value passed with the command
     * @param params the key-value params of the command; its "case" entry names the command
     * @return the result of the command, or the default handling for unknown commands
     */
    @Override
    public String onBloksSyncAction(String value, Map params) {
        // case is removed so the handlers see only their own params; the default branch puts it
        // back before delegating, so the base class still finds it.
        String caseName = (String) params.remove("case");
        if (TextUtils.isEmpty(caseName)) {
            return "";
        }
        switch (caseName) {
            // The saved lookups read the cached onboarding state and answer an empty string, or 0
            // for the supported check, when nothing is cached.
            case "saved_subdivision_name": {
                OnboardingState state = profileCache.getOnboardingState();
                if (state != null) {
                    CountryChoice countryChoice = state.countryChoice;
                    if (countryChoice != null) {
                        SubdivisionRecord subdivision = countryChoice.subdivision;
                        if (subdivision != null) {
                            return subdivision.name;
                        }
                        return "";
                    }
                }
                return "";
            }
            case "launch_withdraw_cash_store_locator": {
                // The interstitial flag is saved before the permission check, so it is set even
                // when the locator doesn't open. With the check asked for and permission missing,
                // the gate takes over; onActivityResult code 1001 with RESULT_OK later starts the
                // locator.
                IntentFactory.putBooleanAndApply(PreferencesStore.edit(super.preferencesStore), "location_permission_interstitial_shown", true);
                if (NoviPayUtils.paramEquals("with_location_permission_check", "1", params) && !biometricPermissionGate.hasPermissionOrRequest()) {
                    return "";
                }
                Intent intent = IntentFactory.newIntent(this, NoviWithdrawCashStoreLocatorActivity.class);
                // Request code 1005 makes the locator's result code this activity's result, then
                // finishes.
                startActivityForResult(intent, 1005);
                return "";
            }
            case "open_novi_app_on_play_store":
                try {
                    // Opens the store page; the result is on_success even when no app can handle
                    // the intent.
                    startActivity(IntentFactory.newViewIntent(Uri.parse("market://details?id=com.novi.wallet")));
                    return "on_success";
                } catch (ActivityNotFoundException e) {
                    Log.w("PAY: NoviPayBloksActivity Couldn't navigate to Novi in play store", e);
                    return "on_success";
                }
            case "skip_biometrics": {
                PreferencesStore preferencesStore = super.preferencesStore;
                // Each skip adds one to the stored counter, so the first skip stores 1;
                // show_bio_prompt stops offering biometrics once the counter reaches 3.
                int skipCount = preferencesStore.getPreferences().getInt("wavi_bio_skip_counter", 0) + 1;
                PreferencesStore.edit(preferencesStore).putInt("wavi_bio_skip_counter", skipCount).apply();
                super.preferencesStore.getPreferences().getInt("wavi_bio_skip_counter", 0);
                return "";
            }
            case "novipay_launch_claimable_transaction_list": {
                Intent intent = IntentFactory.newIntent(this, NoviClaimableTransactionListActivity.class);
                // Request code 1004 finishes this activity when the list returns, forwarding the
                // result with the original intent only for the report_transaction_nfm origin.
                startActivityForResult(intent, 1004);
                return "";
            }
            case "novipay_create_claim": {
                String transactionId = JsonBuilder.getString("novi_claims_transaction_id", params);
                Intent intent = IntentFactory.newIntent(this, NoviCreateClaimActivity.class);
                intent.putExtra("novi_claims_transaction_id", transactionId);
                // The transaction id may be null; request code 1002 makes this activity finish
                // when the claim screen returns.
                startActivityForResult(intent, 1002);
                return "";
            }
            case "phone_number": {
                resourceProvider.load();
                // The session's phone number is wrapped for left-to-right display so its digits
                // keep their order inside right-to-left text.
                return localeFormatter.wrapLtr(JidStrings.toPhoneNumber(resourceProvider.sessionInfo));
            }
            case "check_location_permission":
                return deviceOperator.hasLocationPermission() ? "1" : "0";
            case "launch_novi_shared_payment": {
                // All extras of this intent are copied to the settings activity; request code 1006
                // copies its result onto this activity before finishing.
                Intent intent = IntentFactory.newIntent(this, DataStore.getPaymentService(bankCredentialStore).getSettingsActivityClass());
                Intent currentIntent = getIntent();
                if (currentIntent != null) {
                    intent.putExtras(currentIntent.getExtras());
                }
                startActivityForResult(intent, 1006);
                return "on_success";
            }
            case "launch_novi_hub": {
                // Only the action extra is carried over, and this activity finishes right after
                // starting the hub.
                Intent intent = IntentFactory.newIntent(this, NoviPayHubActivity.class);
                Intent currentIntent = getIntent();
                if (currentIntent != null && currentIntent.hasExtra("action")) {
                    NoviPayUtils.copyStringExtra(currentIntent, intent, "action");
                }
                startActivity(intent);
                finish();
                return "on_success";
            }
            case "saved_dob": {
                OnboardingState state = profileCache.getOnboardingState();
                if (state != null) {
                    DateRangeInfo dateOfBirth = state.dateOfBirth;
                    if (dateOfBirth != null) {
                        // The cached year, month and day are formatted back into the string form
                        // DateParser handles; no cached date gives an empty string.
                        return DateParser.format(dateOfBirth.year, dateOfBirth.month, dateOfBirth.day);
                    }
                }
                return "";
            }
            case "is_saved_subdivision_supported": {
                OnboardingState state = profileCache.getOnboardingState();
                if (state != null) {
                    CountryChoice countryChoice = state.countryChoice;
                    if (countryChoice != null) {
                        SubdivisionRecord subdivision = countryChoice.subdivision;
                        if (subdivision != null) {
                            return subdivision.supported ? "1" : "0";
                        }
                        return "0";
                    }
                }
                return "0";
            }
            case "calculate_max_dob_date": {
                // value is the age in years, so "18" gives now minus 18
                // years, in epoch milliseconds, as the latest allowed birth date. Non-numeric
                // input throws.
                int years = Integer.parseInt(value);
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.YEAR, -years);
                return String.valueOf(calendar.getTimeInMillis());
            }
            case "show_bio_prompt":
                // Offered only with flag 703 on, an active account, an enrolled biometric or
                // prompt support, a biometric state other than 1, and fewer than three skips.
                if (abTestManager.isEnabled(703)) {
                    if (super.loginCoordinator.isAccountActive()
                            && (super.biometricManager.isEnrolled() || FingerprintAvailability.useBiometricPrompt(this, abTestManager))
                            && super.biometricManager.getState() != 1 && super.preferencesStore.getPreferences().getInt("wavi_bio_skip_counter", 0) < 3) {
                        return "1";
                    }
                    return "0";
                }
                return "0";
            case "launch_tpp_consent_page": {
                Intent currentIntent = getIntent();
                // Relaunches this activity on the consent screen, carrying the action extra and
                // the deep-link access code as a screen param.
                Intent intent = IntentFactory.newIntent(this, NoviPayBloksActivity.class);
                intent.putExtra("screen_name", "novipay_p_tpp_account_link_consent");
                if (currentIntent != null && currentIntent.hasExtra("action")) {
                    NoviPayUtils.copyStringExtra(currentIntent, intent, "action");
                }
                HashMap screenParams = MapFactory.newHashMap();
                NoviPayUtils.putScreenParam(intent, "tpp_access_code_from_deeplink",
                        currentIntent != null ? currentIntent.getStringExtra("tpp_access_code_from_deeplink") : null, screenParams);
                startActivity(intent);
                return "on_success";
            }
            case "open_novi_app_download_info":
                try {
                    // When no app handles the deep link, an alert with the open_novi_app message
                    // shows; the result is on_success in both cases.
                    LocaleResolver.openDeepLink(this, "novi://settings/security/download_your_information");
                    return "on_success";
                } catch (ActivityNotFoundException e) {
                    Log.w("PAY: NoviPayBloksActivity Couldn't start Novi app", e);
                    AlertDialogBuilder dialogBuilder = IntentFactory.newDialogBuilder(this);
                    dialogBuilder.setMessage(R.string.open_novi_app);
                    dialogBuilder.setPositiveButton(ErrorDialogCallback.INSTANCE, R.string.ok_short);
                    JsonBuilder.show(dialogBuilder);
                    return "on_success";
                }
            case "saved_country_code": {
                OnboardingState state = profileCache.getOnboardingState();
                if (state != null) {
                    CountryChoice countryChoice = state.countryChoice;
                    if (countryChoice != null) {
                        return countryChoice.country.code;
                    }
                }
                // With nothing cached and flag 714 on, the current location decides: its country
                // name is resolved through localeFormatter and stored in the profile cache as a
                // draft before returning.
                NoviLocation location = countryProvider.getCurrentLocation();
                if (abTestManager.isEnabled(714) && location != null) {
                    CountryRepository repository = countryRepository;
                    String countryCode = location.countryCode;
                    String countryName = repository.getCountryName(localeFormatter, countryCode);
                    profileCache.setCountry(null, new LocationDraft(countryName, countryCode));
                    return countryCode;
                }
                return "";
            }
            case "saved_country_name": {
                OnboardingState state = profileCache.getOnboardingState();
                if (state != null) {
                    CountryChoice countryChoice = state.countryChoice;
                    if (countryChoice != null) {
                        return countryChoice.country.name;
                    }
                }
                NoviLocation location = countryProvider.getCurrentLocation();
                if (abTestManager.isEnabled(714) && location != null) {
                    CountryRepository repository = countryRepository;
                    String countryCode = location.countryCode;
                    String countryName = repository.getCountryName(localeFormatter, countryCode);
                    profileCache.setCountry(null, new LocationDraft(countryName, countryCode));
                    return countryName;
                }
                return "";
            }
            case "launch_novi_care_chat": {
                Intent intent = IntentFactory.newIntent(this, Conversation.class);
                // The care chat contact depends on the env_tier stored by checkEnvironmentTier; a
                // missing tier passes null to getCareJid.
                intent.putExtra("jid", LocaleResolver.getCareJid(super.preferencesStore.getPreferences().getString("env_tier", null)));
                startActivity(intent);
                return "";
            }
            case "launch_add_payment_method": {
                Intent intent = IntentFactory.newIntent(this, NoviPayHubAddPaymentMethodActivity.class);
                // Opens the add-payment-method hub tagged with the payment_settings funding
                // category.
                intent.putExtra("extra_funding_category", "payment_settings");
                startActivity(intent);
                return "";
            }
            case "saved_id_handle": {
                OnboardingState state = profileCache.getOnboardingState();
                if (state != null) {
                    String idHandle = state.idHandle;
                    if (idHandle != null) {
                        return idHandle;
                    }
                }
                return "";
            }
            default:
                params.put("case", caseName);
                return super.onBloksSyncAction(value, params);
        }
    }

    /**
     * Handles the results of the activities started from the Bloks screens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code has its own rule; codes not listed return early and leave the activity
        // open, and every path that doesn't return ends at finish().
        super.onActivityResult(requestCode, resultCode, data);
        // 1006: the shared payment settings result becomes this activity's result unchanged.
        if (requestCode == 1006) {
            setResult(resultCode, data);
        } else {
            // 1001 with RESULT_OK starts the store locator under code 1005; other results do
            // nothing, and the activity stays open either way.
            if (requestCode == 1001) {
                if (resultCode == Activity.RESULT_OK) {
                    startActivityForResult(IntentFactory.newIntent(this, NoviWithdrawCashStoreLocatorActivity.class), 1005);
                }
                return;
            }
            if (requestCode != 1002) {
                // 1003 with RESULT_OK shows a spinner and resubmits onboarding details with the
                // callback stored by the last submitOnboardingDetails; any other result finishes.
                if (requestCode == 1003) {
                    if (resultCode == Activity.RESULT_OK) {
                        BloksCallback callback = (BloksCallback) super.callbackRegistry.get("submit_onboarding_details_key_callback");
                        showProgressDialog(R.string.loading_spinner);
                        submitOnboardingDetails(null, callback, MapFactory.newHashMap());
                        return;
                    }
                } else if (requestCode == 1004) {
                    // 1004 forwards the result with this activity's own intent only for the
                    // report_transaction_nfm origin, then finishes.
                    if ("report_transaction_nfm".equals(getIntent().getStringExtra("report_transaction_origin"))) {
                        setResult(resultCode, getIntent());
                    }
                } else if (requestCode == 1005) {
                    setResult(resultCode);
                } else {
                    // 7387 with RESULT_OK hands off to the message handler created in onCreate and
                    // keeps the activity open; any other result finishes.
                    if (requestCode != 7387) {
                        return;
                    }
                    if (resultCode == Activity.RESULT_OK) {
                        messageHandler.handleResult(this);
                        return;
                    }
                }
            }
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back on the card-added screen reports RESULT_OK and finishes instead of navigating back.
        if ("novipay_p_card_added".equals(getScreenName())) {
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }
        // Leaving the card processing interstitial logs a flow session end for the ADD_MONEY flow;
        // onDestroy logs a flow end for the same screen.
        if ("novipay_p_deposit_card_processing_interstitial".equals(getScreenName())) {
            EventLogger eventLogger = super.eventLogger;
            AnalyticsEvent analyticsEvent = AnalyticsEvent.create();
            analyticsEvent.eventName = "FLOW_SESSION_END";
            analyticsEvent.screenName = "TRANSACTION_STATUS";
            AnalyticsEvent.log(eventLogger, analyticsEvent, "ADD_MONEY");
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The permission gate uses request code 1001, matched later in onRequestPermissionsResult.
        biometricPermissionGate = new BiometricPermissionGate(this, deviceOperator, 1001);
        ParamReader.setUpActivity(this);
        // Intents without a screen name default to the connect-account education screen; every
        // extra below is written before loadBloksScreen runs.
        if (getIntent() != null && !getIntent().hasExtra("screen_name")) {
            getIntent().putExtra("screen_name", "novipay_p_connect_account_education");
        }
        // On the password screen with flag 703: state 1 enables biometric login, state 3 clears
        // stored biometric data and disables it; other states add nothing.
        if ("novipay_p_login_password".equals(getScreenName()) && abTestManager.isEnabled(703)) {
            int biometricState = super.biometricManager.getState();
            if (biometricState == 1) {
                IntentExtras.putStringParam(getIntent(), "can_login_with_biometric", "1");
            } else if (biometricState == 3) {
                super.preferencesStore.clearBiometricData();
                IntentExtras.putStringParam(getIntent(), "can_login_with_biometric", "0");
            }
        } else if ("novipay_p_close_novi_account".equals(getScreenName())) {
            // The closure screen gets flag 1122 as the string true or false.
            IntentExtras.putStringParam(getIntent(), "automatic_account_closure_enabled", String.valueOf(abTestManager.isEnabled(1122)));
        }
        // The current location's country code is passed to every screen when a location is known.
        if (countryProvider.getCurrentLocation() != null) {
            IntentExtras.putStringParam(getIntent(), "country_code_alpha2", countryProvider.getCurrentLocation().countryCode);
        }
        String stringExtra = getIntent().getStringExtra("screen_name");
        if (("novipay_p_connect_account_education".equals(stringExtra) || "novipay_p_login_password".equals(stringExtra))
                && sharedPreferences.hasIntervalElapsed("payment_currency_metadata_last_sync_timestamp", 1209600000L)) {
            CurrencyMetadataStore metadataStore = currencyMetadataStore;
            CurrencyMetadataCallback metadataCallback = new CurrencyMetadataCallback(this);
            if (metadataStore.needsRefresh(metadataStore.getFile("currency_metadata.json"))) {
                metadataStore.fetch(metadataCallback, null, null, CurrencyListQuery.create("currencies", metadataStore.localeProvider.getLanguage(), null, null));
            }
        }
        super.inviterJid = UserJid.getNullable(getIntent().getStringExtra("extra_inviter_jid"));
        loadBloksScreen();
        NoviAccountViewModel viewModel = accountViewModel;
        NoviRequestSender requestSender = super.requestSender;
        ErrorReporter errorReporter = super.errorReporter;
        // The message handler is created after loadBloksScreen and before the observers;
        // onActivityResult code 7387 depends on it.
        messageHandler = new PaymentsMessageHandler(requestSender, errorReporter, viewModel);
        // Navigation, account and security updates are observed with this activity as lifecycle
        // owner.
        viewModel.navigationEvents.observe(this, new NoviNavigationObserver(this));
        super.loginCoordinator.accountLiveData.observe(this, new SettingsObserver(this));
        super.loginCoordinator.securityLiveData.observe(this, new SecurityObserver(this));
    }

    @Override
    public void onDestroy() {
        if ("novipay_p_deposit_card_processing_interstitial".equals(getScreenName())) {
            EventLogger eventLogger = super.eventLogger;
            // createFlowEnd builds the end event, logged for ADD_MONEY like the back-press event
            // for the same screen.
            AnalyticsEvent analyticsEvent = AnalyticsEvent.createFlowEnd();
            analyticsEvent.screenName = "TRANSACTION_STATUS";
            AnalyticsEvent.log(eventLogger, analyticsEvent, "ADD_MONEY");
        }
        super.onDestroy();
    }

    /**
     * Continues when all requested permissions are granted; otherwise opens the app settings
     * when the permission can no longer be requested.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BiometricPermissionGate permissionGate = biometricPermissionGate;
        ErrorCallbackG onGranted = new ErrorCallbackG(this, 0);
        // Results for other request codes are ignored here.
        if (permissionGate.requestCode == requestCode) {
            // With an empty permissions array the loop is skipped and onGranted runs.
            for (int i = 0; i < permissions.length; i++) {
                // Any denial stops the loop. App
                // settings open only when no rationale was shown and the system will not show one,
                // meaning the request was permanently denied.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (!permissionGate.rationaleShown) {
                        Activity activity = permissionGate.activity;
                        if (!ContextColors.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                            AppStoreNavigator.openAppSettings(activity, "com.lanvedor");
                            return;
                        }
                    }
                    return;
                }
            }
            // Reached only when every result is granted; ErrorCallbackG mode 0 runs.
            onGranted.run();
        }
    }
}
