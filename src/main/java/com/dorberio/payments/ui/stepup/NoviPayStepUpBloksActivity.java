/*
 * Hosts the Bloks-driven step-up verification flow. onCreate takes the current step-up option from
 * the shared StepUpState, picks an intro screen for its type and loads it, or hands off to a
 * text-input activity, or finishes. Screens then call back through handleAsyncAction and
 * handleSyncAction. These start step-ups over the network client, upload captured images, submit
 * KYC answers and build the parameter maps the screens render. onCreate reads stepUpState, which
 * inject sets, and many handlers read the stepUp, originAction and errorHandler values that
 * onCreate fills in. Back presses and the video-selfie capture result also feed the flow, by
 * logging a cancellation or closing the activity.
 */
package com.dorberio.payments.ui.stepup;

import X.ActivityComponent;
import X.AppGraph;
import X.BloksCallback;
import X.ContextAvailableListener;
import X.LocaleFormatter;
import X.LocaleUtils;
import X.PayUtils;
import X.Preconditions;

import common.BloksActionListener;
import common.CommonHelpers;
import common.DateFormatter;
import common.DateKycField;
import common.DocUploadCallback;
import common.DocumentList;
import common.DocumentUploadInfo;
import common.FormattedText;
import common.IdentityContent;
import common.JsonListHelper;
import common.KycAnswerManager;
import common.KycConfig;
import common.KycDate;
import common.KycField;
import common.KycFieldKeys;
import common.KycImageStore;
import common.KycImageUploadCallback;
import common.KycImageUploader;
import common.KycStep;
import common.MapHelpers;
import common.MiscHelpers;
import common.NodeAttribute;
import common.NoviBloksActivity;
import common.NoviHelpers;
import common.NoviNetworkClient;
import common.OnboardingContent;
import common.OnboardingDetails;
import common.OnboardingParams;
import common.OnboardingState;
import common.Pair;
import common.PasswordChangeStartCallback;
import common.PaymentsHelpers;
import common.PaymentsNodeHelpers;
import common.ProtocolNode;
import common.RekycStartCallback;
import common.RekycUploadCallback;
import common.ScreenObserver;
import common.ScreenStack;
import common.SelectKycField;
import common.SelfieStartCallback;
import common.StepUp;
import common.StepUpAnswerCallback;
import common.StepUpChallenge;
import common.StepUpErrorHandler;
import common.StepUpLogger;
import common.StepUpOption;
import common.StepUpStartCallback;
import common.StepUpStarter;
import common.StepUpState;
import common.TextKycField;
import common.VideoSelfieChallenge;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvedor.util.Log;

import java.io.File;
import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State shared between the handlers lives in public fields; stepUp and originAction are copied
 * from stepUpState in onCreate and read by most async and sync actions.
 */
public class NoviPayStepUpBloksActivity extends NoviBloksActivity {
    /**
     * Copied from StepUpState.originAction in onCreate; passed to step-up starts, answer sends and
     * result logging, and forwarded to the capture and text-input activities as
     * step_up_origin_action.
     */
    public int originAction;
    /**
     * Set in inject; turns the image names that screens send into files before they are uploaded.
     */
    public KycImageStore imageStore;
    /**
     * Created in onCreate only on the path that loads a Bloks screen; the onboarding-success
     * action uses it to show a generic error, and the other actions pass it to the answer manager
     * or starter listeners.
     */
    public StepUpErrorHandler errorHandler;
    public KycImageUploader imageUploader;
    /**
     * Read by doc_upload_get_next_document_list; while it is null that action falls through to
     * starting the document upload step-up, which sets it back to null.
     */
    public DocumentUploadInfo documentUploadInfo;
    public KycAnswerManager kycAnswerManager;
    /**
     * Current step-up with its options, currentIndex, metadata, entry flow and action id;
     * try_another_method advances currentIndex and relaunches the activity, which then reads the
     * new current option.
     */
    public StepUp stepUp;
    /**
     * Must hold a VideoSelfieChallenge for capture_video_selfie_step_up to launch the capture
     * screen; otherwise only an error is logged.
     */
    public StepUpChallenge stepUpChallenge;
    /**
     * Set during inject and read first in onCreate; holds the current step-up, origin action, KYC
     * step, identity content and the screen stack that back presses pop.
     */
    public StepUpState stepUpState;
    /**
     * Reset to null together with documentUploadInfo whenever the document upload step-up starts.
     */
    public Map uploadedDocuments;
    /**
     * Guards inject so its body runs at most once, however often it is called.
     */
    public boolean injected;

    /**
     * Delegates to the one-argument constructor, which ignores its argument.
     */
    public NoviPayStepUpBloksActivity() {
        this(0);
    }

    /**
     * Registers a context-available listener bound to this activity during construction, before
     * any lifecycle callback runs.
     */
    public NoviPayStepUpBloksActivity(int unused) {
        this.injected = false;
        addOnContextAvailableListener(new ContextAvailableListener(this));
    }

    /**
     * Wires dependencies from the app graph once. Besides the base and payment helpers, it sets
     * stepUpState and builds a KycAnswerManager from the locale, KYC config, network client,
     * onboarding state and a StepUpState fetched from the provider. The save actions later read
     * that state to fill in the current KYC step.
     */
    @Override
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ActivityComponent activityComponent = PayUtils.getActivityComponent(this);
            AppGraph appComponent = activityComponent.appGraph;
            PayUtils.injectBaseActivity(appComponent, this);
            NoviHelpers.injectPayments(appComponent, this, PayUtils.createBaseHelper(activityComponent, appComponent, this, PayUtils.getBaseDependency(appComponent, this)));
            // stepUpState comes from NoviHelpers.getStepUpState after the injection chain runs,
            // separately from the provider lookup handed to the answer manager below.
            this.stepUpState = NoviHelpers.getStepUpState(appComponent, NoviHelpers.injectNovi(appComponent, this, NoviHelpers.injectNoviBase(appComponent, this, NoviHelpers.injectPaymentsBase(activityComponent, appComponent, this))), this);
            StepUpState state = (StepUpState) appComponent.stepUpStateProvider.get();
            LocaleFormatter locale = CommonHelpers.getAppLocale(appComponent);
            NoviNetworkClient client = (NoviNetworkClient) appComponent.networkClientProvider.get();
            KycConfig config = PaymentsHelpers.getKycConfig(appComponent);
            OnboardingState onboardingState = (OnboardingState) appComponent.onboardingStateProvider.get();
            this.kycAnswerManager = new KycAnswerManager(locale, config, client, onboardingState, state);
            this.imageStore = (KycImageStore) appComponent.imageStoreProvider.get();
            this.imageUploader = (KycImageUploader) appComponent.imageUploaderProvider.get();
        }
    }

    /**
     * Dispatches a screen action in two switches: the first maps the action name to an index, the
     * second runs the handler. Most handlers trigger the callback, or hand it to a network or
     * upload callback, and return. save_date_of_birth, save_name, save_address and
     * save_nationality_birth_info instead break out with an answer manager, an error handler and
     * an answer type set, and share the tail that fills the KYC step and submits the answer.
     */
    @Override
    public void handleAsyncAction(BloksCallback callback, String action, Map map) {
        // An empty action triggers an empty result.
        if (TextUtils.isEmpty(action)) {
            callback.trigger("");
            return;
        }
        // Stays -1 for unknown names; the second switch has no case for it, so it reaches the
        // default branch and the parent class.
        int actionIndex = -1;
        switch (action) {
            case "get_address_fields":
                actionIndex = 0;
                break;
            case "start_kyc_step_ups":
                actionIndex = 1;
                break;
            case "get_identity_content":
                actionIndex = 2;
                break;
            case "start_video_selfie_step_up":
                actionIndex = 3;
                break;
            case "perform_selfie_alternative_doc_upload_step_up":
                actionIndex = 4;
                break;
            case "doc_upload_submit_document":
                actionIndex = 5;
                break;
            case "notify_welcome_screen_shown":
                actionIndex = 6;
                break;
            case "save_date_of_birth":
                actionIndex = 7;
                break;
            case "rekyc_submit_document":
                actionIndex = 8;
                break;
            case "get_kyc_step_challenge":
                actionIndex = 9;
                break;
            case "answer_sms_otp_step_up":
                actionIndex = 10;
                break;
            case "start_doc_upload_step_up":
                actionIndex = 11;
                break;
            case "start_password_change_step_up":
                actionIndex = 12;
                break;
            case "upload_kyc_image":
                actionIndex = 13;
                break;
            case "save_name":
                actionIndex = 14;
                break;
            case "start_sms_otp_step_up":
                actionIndex = 15;
                break;
            case "doc_upload_get_next_document_list":
                actionIndex = 16;
                break;
            case "save_address":
                actionIndex = 17;
                break;
            case "save_document":
                actionIndex = 18;
                break;
            case "answer_password_change_step_up":
                actionIndex = 19;
                break;
            case "get_onboarding_success_params":
                actionIndex = 20;
                break;
            case "save_nationality_birth_info":
                actionIndex = 21;
                break;
            case "start_rekyc_step_up":
                actionIndex = 22;
                break;
            case "perform_selfie_alternative_step_up":
                actionIndex = 23;
                break;
            default:
                break;
        }
        // Assigned only by the four save cases that break out; every other case returns first, so
        // the tail after the switch always sees all three set.
        KycAnswerManager answerManager;
        StepUpErrorHandler handler;
        String answerType;
        HashMap params;
        String message;
        switch (actionIndex) {
            case 0:
                // Gated by experiment flag 714, as are the save actions; with the flag off the
                // action returns without triggering the callback.
                if (this.abTestManager.isEnabled(714)) {
                    params = MapHelpers.newHashMap();
                    KycStep kycStep = this.stepUpState.getCurrentKycStep();
                    if (kycStep != null) {
                        List fields = kycStep.fields;
                        if (fields != null) {
                            // The counter advances before the key is built, so fields are numbered
                            // from 1: the second field's key is built from 2 and "-type". A field
                            // whose type has no key is skipped but still uses up a number.
                            int index = 0;
                            while (index < fields.size()) {
                                KycField field = (KycField) fields.get(index);
                                index++;
                                String fieldKey = KycFieldKeys.keyFor(field.fieldType);
                                if (fieldKey != null) {
                                    params.put(CommonHelpers.appendAndBuild("-type", CommonHelpers.newStringBuilder().append(index)), fieldKey);
                                    // toParams gets the same 1-based position here, while
                                    // get_kyc_step_challenge passes 0-based positions.
                                    params.putAll(field.toParams(kycStep.fieldContext, index));
                                }
                            }
                            NoviHelpers.triggerSuccess(callback, params);
                            return;
                        }
                    }
                    // Reached when there is no current KYC step or it has no field list.
                    callback.trigger("on_failure");
                    return;
                }
                return;
            case 1:
                {
                    // Uses the answer manager's network client rather than the activity's, and
                    // wraps the callback with the error handler and manager in a
                    // BloksActionListener; the first argument to start is null in each start call
                    // in this method.
                    KycAnswerManager manager = this.kycAnswerManager;
                    StepUp currentStepUp = this.stepUp;
                    int origin = this.originAction;
                    StepUpErrorHandler currentHandler = this.errorHandler;
                    NoviNetworkClient client = manager.networkClient;
                    StepUpStarter.start(null, new BloksActionListener(callback, currentHandler, manager), client, currentStepUp, "KYC", origin);
                    return;
                }
            case 2:
                {
                    // Title, subtitle and description are each serialized to JSON; a JSONException
                    // is logged and falls through to on_failure, as does missing identity content.
                    IdentityContent identityContent = this.stepUpState.identityContent;
                    if (identityContent != null) {
                        try {
                            HashMap content = MapHelpers.newHashMap();
                            content.put("title", identityContent.title.toJson());
                            content.put("subtitle", identityContent.subtitle.toJson());
                            content.put("description", identityContent.description.toJson());
                            content.put("actionText", identityContent.actionText);
                            PaymentsHelpers.triggerCallback(callback, "on_success", content);
                            return;
                        } catch (JSONException e) {
                            Log.e("PAY: NoviPayStepUpBloksActivity/getTkycIdentityContent unable to serialize idetity content");
                        }
                    }
                    callback.trigger("on_failure");
                    return;
                }
            case 3:
                {
                    StepUp currentStepUp = this.stepUp;
                    int origin = this.originAction;
                    NoviNetworkClient client = super.networkClient;
                    // Starts the SELFIE step-up, with SelfieStartCallback holding the callback and
                    // this activity to report the outcome.
                    StepUpStarter.start(null, new SelfieStartCallback(callback, this, 0), client, currentStepUp, "SELFIE", origin);
                    return;
                }
            case 4:
                {
                    // Accepts only a primary SELFIE option with a DOCUMENT_UPLOAD alternative. It
                    // launches a new instance of this activity with
                    // should_perform_alternative_step_up set. onCreate in that instance swaps in
                    // the alternative type and so opens the document upload intro screen. Success
                    // is reported as soon as the launch is requested.
                    StepUpOption option = this.stepUp.getCurrentOption();
                    String type = option.type;
                    if ("SELFIE".equals(type) && "DOCUMENT_UPLOAD".equals(option.alternativeType)) {
                        Intent intent = MiscHelpers.newIntent(this, NoviPayStepUpBloksActivity.class);
                        intent.putExtra("should_perform_alternative_step_up", true);
                        startActivity(intent);
                        callback.trigger("on_success");
                        return;
                    }
                    // Any other combination logs both types and fails.
                    StringBuilder builder = CommonHelpers.newStringBuilderWith("Pay:NoviPayStepUpBloksActivity/performVideoSelfieAlternativeDocUploadStepUp step-ups are not primary video-selfie or alternative doc-upload : ")
                            .append(type).append(", ");
                    message = CommonHelpers.appendAndBuild(option.alternativeType, builder);
                    Log.e(message);
                    callback.trigger("on_failure");
                    return;
                }
            case 5:
                {
                    // Looks up the captured image by name and uploads it tagged DOC_SMART_CAPTURE
                    // with the step-up metadata; a missing or nonexistent file fails at once
                    // without a network call.
                    String documentType = NoviHelpers.getString("document_key_type", map);
                    String imageName = NoviHelpers.getString("image_name", map);
                    File image = this.imageStore.getImageFile(imageName);
                    if (image != null && image.exists()) {
                        KycImageUploader uploader = this.imageUploader;
                        String metadata = this.stepUp.metadata;
                        // DocUploadCallback also receives the document type read from
                        // document_key_type.
                        uploader.upload(new DocUploadCallback(callback, this, documentType), image, "DOC_SMART_CAPTURE", metadata);
                        return;
                    }
                    callback.trigger("on_failure");
                    return;
                }
            case 6:
                notifyWelcomeScreenShown(callback);
                return;
            case 7:
                // DOB is the answer type the shared tail submits for this action.
                if (this.abTestManager.isEnabled(714)) {
                    answerManager = this.kycAnswerManager;
                    handler = this.errorHandler;
                    answerType = "DOB";
                    break;
                }
                return;
            case 8:
                {
                    // Same file check and upload as doc_upload_submit_document, but
                    // RekycUploadCallback receives the whole action map instead of a document
                    // type.
                    String imageName = NoviHelpers.getString("image_name", map);
                    File image = this.imageStore.getImageFile(imageName);
                    if (image != null && image.exists()) {
                        KycImageUploader uploader = this.imageUploader;
                        String metadata = this.stepUp.metadata;
                        uploader.upload(new RekycUploadCallback(callback, this, map), image, "DOC_SMART_CAPTURE", metadata);
                        return;
                    }
                    callback.trigger("on_failure");
                    return;
                }
            case 9:
                {
                    // Builds the challenge screen's parameters: the description's text, links,
                    // styles and colors as lists, then one parameter map per field with its
                    // 0-based position.
                    KycStep kycStep = this.stepUpState.getCurrentKycStep();
                    if (kycStep != null) {
                        params = MapHelpers.newHashMap();
                        FormattedText description = kycStep.description;
                        if (description != null) {
                            // A JSONException stops filling the description partway; entries
                            // already put stay in params and success is still reported.
                            try {
                                params.put("text", description.text);
                                ArrayList links = CommonHelpers.newArrayList();
                                Iterator linkIterator = description.links.iterator();
                                while (linkIterator.hasNext()) {
                                    JsonListHelper.addNext(links, linkIterator);
                                }
                                params.put("links", links);
                                ArrayList styles = CommonHelpers.newArrayList();
                                Iterator styleIterator = description.styles.iterator();
                                while (styleIterator.hasNext()) {
                                    JsonListHelper.addNext(styles, styleIterator);
                                }
                                params.put("styles", styles);
                                ArrayList colors = CommonHelpers.newArrayList();
                                Iterator colorIterator = description.colors.iterator();
                                while (colorIterator.hasNext()) {
                                    JsonListHelper.addNext(colors, colorIterator);
                                }
                                params.put("colors", colors);
                            } catch (JSONException e) {
                                Log.e("PAY: fillResponseMap error filling response map");
                            }
                        }
                        // A null field list only leaves out the fields entry; the action still
                        // succeeds.
                        List fields = kycStep.fields;
                        if (fields != null) {
                            ArrayList fieldParams = CommonHelpers.newArrayList();
                            for (int index = 0; index < fields.size(); index++) {
                                fieldParams.add(((KycField) fields.get(index)).toParams(kycStep.fieldContext, index));
                            }
                            params.put("fields", fieldParams);
                        }
                        NoviHelpers.triggerSuccess(callback, params);
                        return;
                    }
                    // Only a missing KYC step fails this action.
                    callback.trigger("on_failure");
                    return;
                }
            case 10:
                {
                    // Spaces are stripped from the entered code, so "123 456" is sent as "123456".
                    String code = NoviHelpers.getString("sms_otp_code", map).replace(" ", "");
                    String challengeId = NoviHelpers.getString("challenge_id", map);
                    // Builds an account node with action and answer attributes and two children:
                    // step_up with entry_flow and metadata, and step_up_challenge with the
                    // challenge id. Each two-slot array gets one attribute put first and the other
                    // passed to putAndList with position 1.
                    NodeAttribute[] stepUpAttributes = new NodeAttribute[2];
                    StepUp currentStepUp = this.stepUp;
                    NodeAttribute.putFirst("entry_flow", currentStepUp.entryFlow, stepUpAttributes);
                    ProtocolNode stepUpNode = PaymentsNodeHelpers.newNode("step_up", CommonHelpers.putAndList(NodeAttribute.of("metadata", currentStepUp.metadata), stepUpAttributes, 1));
                    ProtocolNode challengeNode = PaymentsNodeHelpers.newNode("step_up_challenge", PaymentsNodeHelpers.singleAttribute("challenge_id", challengeId));
                    NodeAttribute[] accountAttributes = new NodeAttribute[2];
                    accountAttributes[0] = NodeAttribute.of("action", "novi-answer-sms-otp-step-up-challenge");
                    ProtocolNode accountNode = PaymentsNodeHelpers.newNode("account", CommonHelpers.putAndList(NodeAttribute.of("answer", code), accountAttributes, 1));
                    AbstractCollection children = accountNode.children;
                    children.add(stepUpNode);
                    children.add(challengeNode);
                    NoviNetworkClient client = super.networkClient;
                    // StepUpAnswerCallback gets 0 as its last argument here, where the selfie
                    // manual review path passes 1.
                    NoviNetworkClient.sendStepUpAnswer(new StepUpAnswerCallback(callback, this, 0), client, accountNode, this.originAction, 4);
                    return;
                }
            case 16:
                {
                    // Describes one page of the document-list screen. document_list_number is
                    // optional and defaults to 0; it must be a valid index into documentLists, or
                    // parseInt or get throws.
                    DocumentUploadInfo uploadInfo = this.documentUploadInfo;
                    if (uploadInfo != null) {
                        String nameKey = NoviHelpers.getString("document_key_name", map);
                        String typeKey = NoviHelpers.getString("document_key_type", map);
                        String rankKey = NoviHelpers.getString("document_key_rank", map);
                        String listNumber = PaymentsHelpers.getOptionalString("document_list_number", map);
                        int listIndex;
                        if (listNumber != null && !TextUtils.isEmpty(listNumber)) {
                            listIndex = Integer.parseInt(listNumber);
                        } else {
                            listIndex = 0;
                        }
                        HashMap screenInfo = MapHelpers.newHashMap();
                        LocaleFormatter currentLocale = this.localeFormatter;
                        // The screen shows 1-based numbers in locale digits: with
                        // document_list_number "1" and three lists, curr_document_number is "2"
                        // and total_document_number is "3".
                        String currentNumber = Integer.toString(listIndex + 1);
                        screenInfo.put("curr_document_number", LocaleUtils.localizeDigits(currentLocale.getLocale(), currentNumber));
                        LocaleFormatter totalLocale = this.localeFormatter;
                        List documentLists = uploadInfo.documentLists;
                        String totalNumber = Integer.toString(documentLists.size());
                        screenInfo.put("total_document_number", LocaleUtils.localizeDigits(totalLocale.getLocale(), totalNumber));
                        DocumentList documentList = (DocumentList) documentLists.get(listIndex);
                        JSONArray documents = PaymentsNodeHelpers.newJsonArray();
                        // Each option pair becomes a JSON object under the caller-supplied name
                        // and type keys. Its rank is its 1-based position, because the counter
                        // advances before the rank is stored.
                        int index = 0;
                        try {
                            while (true) {
                                List options = documentList.options;
                                if (index >= options.size()) {
                                    break;
                                }
                                Pair option = (Pair) options.get(index);
                                JSONObject document = PaymentsHelpers.newJsonObject().put(nameKey, option.first).put(typeKey, option.second);
                                index++;
                                documents.put(document.put(rankKey, index));
                            }
                        } catch (JSONException e) {
                            // On a JSONException the array keeps the documents built so far, and
                            // success is still reported with them.
                            Log.e("Pay:NoviPayStepUpBloksActivity/getDocUploadListScreenInfo parsing document list failed");
                        }
                        screenInfo.put("document_list", documents.toString());
                        callback.triggerWithParams("on_success", screenInfo);
                        return;
                    }
                }
                // Without document upload info, continue by starting the document upload step-up.
            case 11:
                {
                    // Clearing both fields first means a later doc_upload_get_next_document_list
                    // finds no stale lists from an earlier upload.
                    this.documentUploadInfo = null;
                    this.uploadedDocuments = null;
                    StepUp currentStepUp = this.stepUp;
                    int origin = this.originAction;
                    NoviNetworkClient client = super.networkClient;
                    // StepUpStartCallback is shared with the SMS_OTP start and told apart by its
                    // last argument: 1 here, 0 there.
                    StepUpStarter.start(null, new StepUpStartCallback(callback, this, 1), client, currentStepUp, "DOCUMENT_UPLOAD", origin);
                    return;
                }
            case 12:
                {
                    StepUp currentStepUp = this.stepUp;
                    int origin = this.originAction;
                    NoviNetworkClient client = super.networkClient;
                    // Starts the PASSWORD_CHANGE step-up with its own start callback; the answer
                    // goes through answer_password_change_step_up.
                    StepUpStarter.start(null, new PasswordChangeStartCallback(callback, this, 0), client, currentStepUp, "PASSWORD_CHANGE", origin);
                    return;
                }
            case 13:
                {
                    // Uploads a KYC image with null metadata, unlike the document and re-KYC
                    // uploads, which pass the step-up metadata.
                    String imageName = NoviHelpers.getString("image_name", map);
                    File image = this.imageStore.getImageFile(imageName);
                    if (image != null && image.exists()) {
                        this.imageUploader.upload(new KycImageUploadCallback(callback, this), image, "DOC_SMART_CAPTURE", null);
                        return;
                    }
                    callback.trigger("on_failure");
                    return;
                }
            case 14:
                if (this.abTestManager.isEnabled(714)) {
                    answerManager = this.kycAnswerManager;
                    handler = this.errorHandler;
                    // NAME is the answer type the shared tail submits for this action.
                    answerType = "NAME";
                    break;
                }
                return;
            case 15:
                {
                    StepUp currentStepUp = this.stepUp;
                    int origin = this.originAction;
                    NoviNetworkClient client = super.networkClient;
                    StepUpStarter.start(null, new StepUpStartCallback(callback, this, 0), client, currentStepUp, "SMS_OTP", origin);
                    return;
                }
            case 17:
                if (this.abTestManager.isEnabled(714)) {
                    answerManager = this.kycAnswerManager;
                    handler = this.errorHandler;
                    // RESIDENTIAL_ADDRESS is the answer type the shared tail submits for this
                    // action.
                    answerType = "RESIDENTIAL_ADDRESS";
                    break;
                }
                return;
            case 18:
                // Submits the photo handle straight through the answer manager instead of the
                // shared tail. The answer node has attr ID_PHOTO and photo_id_handle taken from
                // doc_handle, and the KYC step fields are not touched.
                if (this.abTestManager.isEnabled(714)) {
                    String docHandle = NoviHelpers.getString("doc_handle", map);
                    KycAnswerManager manager = this.kycAnswerManager;
                    StepUpErrorHandler currentHandler = this.errorHandler;
                    NodeAttribute[] attributes = new NodeAttribute[2];
                    NodeAttribute.putFirst("attr", "ID_PHOTO", attributes);
                    manager.submitAnswer(callback, currentHandler, PaymentsNodeHelpers.newNode("answer", CommonHelpers.putAndList(NodeAttribute.of("photo_id_handle", docHandle), attributes, 1)), "ID_PHOTO");
                    return;
                }
                return;
            case 19:
                // The password change answer is not sent here; a BloksActionListener holding the
                // callback, this activity and the action map is posted to the Bloks controller.
                super.bloksController.post(new BloksActionListener(callback, this, map));
                return;
            case 20:
                {
                    // The onboarding state must have success content, text and details set;
                    // otherwise the error handler shows a generic error and the screen receives
                    // on_failure_handled_natively.
                    KycAnswerManager manager = this.kycAnswerManager;
                    StepUpErrorHandler currentHandler = this.errorHandler;
                    OnboardingState onboardingState = manager.onboardingState;
                    OnboardingContent content = onboardingState.successContent;
                    if (content != null) {
                        FormattedText text = onboardingState.successText;
                        if (text != null) {
                            OnboardingDetails details = onboardingState.successDetails;
                            if (details != null) {
                                HashMap successParams = MapHelpers.newHashMap();
                                // OnboardingParams.fill writes the screen parameters into
                                // successParams, using the answer manager's locale.
                                OnboardingParams.fill(this, text, manager.locale, details, content, successParams);
                                NoviHelpers.triggerSuccess(callback, successParams);
                                return;
                            }
                        }
                    }
                    currentHandler.showError(PaymentsNodeHelpers.newGenericError(), null, null);
                    callback.trigger("on_failure_handled_natively");
                    return;
                }
            case 21:
                if (this.abTestManager.isEnabled(714)) {
                    answerManager = this.kycAnswerManager;
                    handler = this.errorHandler;
                    // NATIONALITY_AND_BIRTH_INFO is the answer type the shared tail submits for
                    // this action.
                    answerType = "NATIONALITY_AND_BIRTH_INFO";
                    break;
                }
                return;
            case 22:
                {
                    StepUp currentStepUp = this.stepUp;
                    int origin = this.originAction;
                    NoviNetworkClient client = super.networkClient;
                    // Starts the REKYC step-up; uploads for it go through rekyc_submit_document.
                    StepUpStarter.start(null, new RekycStartCallback(callback, this, 0), client, currentStepUp, "REKYC", origin);
                    return;
                }
            case 23:
                {
                    // Branches on the current option's alternative type.
                    // MANUAL_REVIEW__SELFIE_ALTERNATIVE sends, as a set request, an account node
                    // with action novi-answer-selfie-manual-review and a step_up child carrying
                    // entry_flow and metadata.
                    String alternativeType = this.stepUp.getCurrentOption().alternativeType;
                    if ("MANUAL_REVIEW__SELFIE_ALTERNATIVE".equals(alternativeType)) {
                        ProtocolNode accountNode = PaymentsHelpers.newNodeWithAttribute("action", "novi-answer-selfie-manual-review", "account");
                        NodeAttribute[] attributes = new NodeAttribute[2];
                        StepUp currentStepUp = this.stepUp;
                        NodeAttribute.putFirst("entry_flow", currentStepUp.entryFlow, attributes);
                        PaymentsNodeHelpers.addChild(accountNode, PaymentsNodeHelpers.newNode("step_up", CommonHelpers.putAndList(NodeAttribute.of("metadata", currentStepUp.metadata), attributes, 1)));
                        super.networkClient.send(new StepUpAnswerCallback(callback, this, 1), accountNode, "set", 4);
                        return;
                    }
                    // DOCUMENT_UPLOAD makes no network call and returns a status that tells the
                    // screen to request a document upload.
                    if ("DOCUMENT_UPLOAD".equals(alternativeType)) {
                        HashMap status = MapHelpers.newHashMap();
                        status.put("video_selfie_alternative_step_up_status",
                                "video_selfie_alternative_request_doc_upload");
                        callback.triggerWithParams("on_success", status);
                        return;
                    }
                    // Any other alternative type is logged and fails.
                    message = CommonHelpers.appendAndBuild(alternativeType,
                            CommonHelpers.newStringBuilderWith("Pay:NoviPayStepUpBloksActivity/performVideoSelfieAlternativeStepUp unsupported video selfie alternative : "));
                    Log.e(message);
                    callback.trigger("on_failure");
                    return;
                }
            default:
                super.handleAsyncAction(callback, action, map);
                return;
        }
        // Copy the submitted values into the current KYC step's fields.
        KycStep kycStep = answerManager.stepUpState.getCurrentKycStep();
        if (kycStep != null) {
            List fields = kycStep.fields;
            if (fields != null) {
                for (KycField field : (List<KycField>) fields) {
                    // Each field's value is looked up in the map under the key for its field type;
                    // a missing key leaves the field unchanged.
                    String value = PaymentsHelpers.getOptionalString(KycFieldKeys.keyFor(field.fieldType), map);
                    if (value != null) {
                        // Text and select fields take the string as it is; any other field is
                        // treated as a date field.
                        if (!(field instanceof TextKycField)) {
                            if (!(field instanceof SelectKycField)) {
                                DateKycField dateField = (DateKycField) field;
                                // The date is stored only if none of the three parsed parts is -1;
                                // otherwise the earlier date stays.
                                int[] dateParts = DateFormatter.parseDate(value);
                                int first = dateParts[0];
                                if (first != -1) {
                                    int second = dateParts[1];
                                    if (second != -1) {
                                        int third = dateParts[2];
                                        if (third != -1) {
                                            dateField.date = new KycDate(first, second, third);
                                        }
                                    }
                                }
                                continue;
                            }
                            ((SelectKycField) field).value = value;
                            continue;
                        }
                        ((TextKycField) field).value = value;
                    }
                }
            }
        }
        // Builds the answer from the whole action map, not just the step's fields: each recognised
        // form key becomes a field child with its question type and value.
        ProtocolNode answerNode = new ProtocolNode("answer");
        // For a map with first "x", last "y" and an extra key "foo", the node gets
        // NAME__FIRST_NAME and NAME__LAST_NAME fields in map iteration order, and foo is dropped.
        Iterator iterator = MiscHelpers.entryIterator(map);
        while (iterator.hasNext()) {
            Map.Entry entry = MiscHelpers.nextEntry(iterator);
            String questionType;
            // Maps form keys to KYC question types; other keys are skipped.
            switch ((String) entry.getKey()) {
                case "date_of_birth":
                    questionType = "DOB";
                    break;
                case "middle":
                    questionType = "NAME__MIDDLE_NAME";
                    break;
                case "zip":
                    questionType = "ADDRESS__ZIP";
                    break;
                case "city":
                    questionType = "ADDRESS__CITY";
                    break;
                case "last":
                    questionType = "NAME__LAST_NAME";
                    break;
                case "nationality":
                    questionType = "NATIONALITY";
                    break;
                case "first":
                    questionType = "NAME__FIRST_NAME";
                    break;
                case "line1":
                    questionType = "ADDRESS__LINE1";
                    break;
                case "line2":
                    questionType = "ADDRESS__LINE2";
                    break;
                case "birth_city":
                    questionType = "PLACE_OF_BIRTH__CITY";
                    break;
                case "birth_country":
                    questionType = "PLACE_OF_BIRTH__COUNTRY";
                    break;
                default:
                    continue;
            }
            NodeAttribute[] attributes = new NodeAttribute[2];
            NodeAttribute.putAt("question_type", questionType, attributes, 0);
            PaymentsNodeHelpers.addChild(answerNode,
                    PaymentsNodeHelpers.newNode("field",
                    CommonHelpers.putAndList(NodeAttribute.of("value", entry.getValue() == null ? "" : PaymentsNodeHelpers.entryValueString(entry)), attributes, 1)));
        }
        // Submits with the answer type the case chose, such as DOB or NAME, and the error handler
        // taken from the activity.
        answerManager.submitAnswer(callback, handler, answerNode, answerType);
    }

    /**
     * Answers synchronous screen queries chosen by the "case" entry, which is removed from the map
     * first. Handled cases return their result directly. For other cases the entry is put back
     * before the parent class sees the map. A missing or empty case returns "" without restoring
     * it.
     */
    @Override
    public String handleSyncAction(String value, Map map) {
        String caseName = (String) map.remove("case");
        if (!TextUtils.isEmpty(caseName)) {
            switch (caseName) {
                case "saved_dob":
                    // Reads the first field of the current KYC step as a date field and returns it
                    // formatted; flag off, no step, no fields or no stored date each give an empty
                    // string.
                    if (this.abTestManager.isEnabled(714)) {
                        KycStep kycStep = this.stepUpState.getCurrentKycStep();
                        if (kycStep != null) {
                            List fields = kycStep.fields;
                            if (fields != null) {
                                KycDate date = ((DateKycField) fields.get(0)).date;
                                if (date != null) {
                                    return DateFormatter.formatDate(date.year, date.month, date.day);
                                }
                            }
                            return "";
                        }
                    }
                    return "";
                case "calculate_max_dob_date":
                    {
                        // value is a number of years as a decimal string; with "18" the result is
                        // the epoch milliseconds of the moment 18 years before now. A value that
                        // is not an integer throws NumberFormatException.
                        int years = Integer.parseInt(value);
                        Calendar calendar = Calendar.getInstance();
                        calendar.add(Calendar.YEAR, -years);
                        return String.valueOf(calendar.getTimeInMillis());
                    }
                case "try_another_method":
                    {
                        StepUp currentStepUp = this.stepUp;
                        // Moves to the next option and wraps around: with three options, index 2
                        // becomes 0. The relaunched activity reads the new current option in
                        // onCreate, which only loads screens when the option list is non-empty.
                        currentStepUp.currentIndex = (currentStepUp.currentIndex + 1) % currentStepUp.options.size();
                        startActivity(MiscHelpers.newIntent(this, NoviPayStepUpBloksActivity.class));
                        return "";
                    }
                case "capture_video_selfie_step_up":
                    {
                        StepUpChallenge challenge = this.stepUpChallenge;
                        // Only a VideoSelfieChallenge can be captured; disable_face_rec defaults
                        // to "false" when it is absent or empty.
                        if (challenge != null && challenge instanceof VideoSelfieChallenge) {
                            String disableFaceRec = PaymentsHelpers.getOptionalString("disable_face_rec", map);
                            if (TextUtils.isEmpty(disableFaceRec)) {
                                disableFaceRec = "false";
                            }
                            VideoSelfieChallenge selfieChallenge = (VideoSelfieChallenge) this.stepUpChallenge;
                            String challengeId = selfieChallenge.challengeId;
                            ArrayList headDirections = selfieChallenge.headDirections;
                            StepUp currentStepUp = this.stepUp;
                            int origin = this.originAction;
                            Intent intent = MiscHelpers.newIntent(this, NoviCaptureVideoSelfieActivity.class);
                            // Each extra is checked for null before it is added, so a null
                            // challenge id, head direction list or step-up throws here.
                            Preconditions.checkNotNull(challengeId, "");
                            intent.putExtra("video_selfie_challenge_id", challengeId);
                            Preconditions.checkNotNull(disableFaceRec, "");
                            intent.putExtra("disable_face_rec", disableFaceRec);
                            Preconditions.checkNotNull(headDirections, "");
                            intent.putStringArrayListExtra("video_selfie_head_directions", headDirections);
                            Preconditions.checkNotNull(currentStepUp, "");
                            intent.putExtra("step_up", currentStepUp);
                            intent.putExtra("step_up_origin_action", origin);
                            // Request code 0 is what onActivityResult checks before finishing this
                            // activity after a successful capture.
                            startActivityForResult(intent, 0);
                            return "";
                        }
                        Log.e("Video Selfie step up challenge missing");
                        return "";
                    }
                default:
                    break;
            }
            map.put("case", caseName);
            return super.handleSyncAction(value, map);
        }
        return "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 with RESULT_OK from the video-selfie capture closes this activity.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * The parent handles the press first. With flag 714 on and the activity not closing, the
     * dropdown selector screen returns early, and a non-empty screen stack returns after popping
     * its top entry. Every other case logs the step-up as CANCELED with the origin action.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (this.abTestManager.isEnabled(714) && !this.isClosing) {
            if ("novipay_p_dropdown_selector".equals(getScreenName())) {
                return;
            }
            ScreenStack screenStack = this.stepUpState.screenStack;
            // An empty stack or a null top entry falls through to the cancellation log.
            if (screenStack.stack.size() != 0 && screenStack.stack.peek() != null) {
                screenStack.stack.pop();
                return;
            }
        }
        StepUpLogger.logResult(this.stepUp, this.stepUpState, "CANCELED", this.originAction);
    }

    /**
     * Copies stepUp and originAction from stepUpState, so inject must have run. It then picks a
     * Bloks screen for the current option type, hands TEXT_INPUT to a separate activity when flag
     * 989 is on, or finishes.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NoviHelpers.setupActivity(this);
        StepUpState state = this.stepUpState;
        StepUp currentStepUp = state.stepUp;
        this.stepUp = currentStepUp;
        this.originAction = state.originAction;
        // A null step-up, or one with no options, skips all of this and reaches the final finish.
        if (currentStepUp != null && currentStepUp.options.size() != 0) {
            String stepUpType = this.stepUp.getCurrentOption().type;
            // Set by perform_selfie_alternative_doc_upload_step_up when it relaunches this
            // activity, so the option's alternative type is used instead.
            if (getIntent().getBooleanExtra("should_perform_alternative_step_up", false)) {
                stepUpType = this.stepUp.getCurrentOption().alternativeType;
            }
            // TEXT_INPUT with flag 989 off enters the switch, matches no case and is logged as
            // FAIL.
            if (!"TEXT_INPUT".equals(stepUpType) || !this.abTestManager.isEnabled(989)) {
                String screenName;
                switch (stepUpType) {
                    case "SELFIE":
                        screenName = "novipay_p_capture_video_selfie_education";
                        break;
                    case "DOCUMENT_UPLOAD":
                        screenName = "novipay_p_doc_upload_intro";
                        break;
                    case "SMS_OTP":
                        screenName = "novipay_p_verify_phone_intro";
                        break;
                    case "KYC":
                        screenName = "novipay_p_identity_content";
                        break;
                    case "REKYC":
                        screenName = "novipay_p_rekyc_intro";
                        break;
                    case "PASSWORD_CHANGE":
                        screenName = "novipay_p_reset_password";
                        break;
                    default:
                        {
                            screenName = null;
                            // For an unsupported type, FAIL is logged and the screen finishes.
                            StepUpLogger.logResult(this.stepUp, this.stepUpState, "FAIL", this.originAction);
                            finish();
                            return;
                        }
                }
                // Screen params already in the intent are kept and extended, then written back to
                // the intent along with the chosen screen name before loadBloksScreen runs.
                Map screenParams = (Map) getIntent().getSerializableExtra("screen_params");
                if (screenParams == null) {
                    screenParams = MapHelpers.newHashMap();
                }
                // For example, two options give "1" and a single option gives "0".
                screenParams.put("multiple_step_up_choices", this.stepUp.options.size() > 1 ? "1" : "0");
                // Origin action 10 adds logging_disabled, and flag 1328 adds the origin action as
                // a decimal string.
                if (this.originAction == 10) {
                    screenParams.put("logging_disabled", "true");
                }
                screenParams.put("step_up_entry_point", this.stepUp.entryFlow);
                if (this.abTestManager.isEnabled(1328)) {
                    screenParams.put("step_up_origin_action", Integer.toString(this.originAction));
                }
                screenParams.put("step_up_action_id", this.stepUp.actionId);
                getIntent().putExtra("screen_params", (Serializable) screenParams);
                getIntent().putExtra("screen_name", screenName);
                loadBloksScreen();
                // The error handler and screen observer are created only on this path; the
                // text-input and finish paths never set them.
                this.errorHandler = StepUpErrorHandler.create(this);
                super.bloksController.screenLiveData.observe(this, new ScreenObserver(this));
                return;
            }
            // Forwards the step-up, the origin action and this intent's account restriction type
            // to the text-input activity, then continues to finish.
            StepUp textInputStepUp = this.stepUp;
            int origin = this.originAction;
            String restrictionType = getIntent().getStringExtra("acct_restriction_type");
            Intent intent = MiscHelpers.newIntent(this, NoviTextInputStepUpActivity.class);
            CommonHelpers.assertNotNull(textInputStepUp);
            intent.putExtra("step_up", textInputStepUp);
            intent.putExtra("step_up_origin_action", origin);
            intent.putExtra("acct_restriction_type", restrictionType);
            startActivity(intent);
        }
        // Reached after the text-input handoff and for a missing or empty step-up.
        finish();
    }
}
