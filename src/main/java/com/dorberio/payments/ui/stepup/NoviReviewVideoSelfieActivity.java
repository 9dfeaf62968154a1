/*
 * Shows a recorded video selfie for review, then drives its upload and verification. onCreate
 * binds views, styles the toolbar and progress ring, wires the replay, submit, retake and
 * background-upload buttons, and builds the review view model from intent extras or saved state
 * plus the shared session state. handleStateUpdate turns each numeric state code into screen
 * changes, switching between the review and upload layouts, reporting progress and finishing with
 * a result. A local broadcast receiver registered in onCreate is unregistered in onDestroy, and
 * analytics start and end events bracket the screen.
 */
package com.dorberio.payments.ui.stepup;

import X.ActivityComponent;
import X.ActivityDelegate;
import X.AddCardCloseListener;
import X.AlertDialogBuilder;
import X.AnalyticsEvent;
import X.AppGraph;
import X.ContextColors;
import X.ContinueClickListener;
import X.DialogIcon;
import X.DurationFormatter;
import X.ErrorReporter;
import X.EventLogger;
import X.IconTinter;
import X.IntentFactory;
import X.JsonBuilder;
import X.LocalBroadcastManager;
import X.LocaleFormatter;
import X.MethodSelectListener;
import X.NavigationClickListener;
import X.NavigationIconDrawable;
import X.NoviAccountViewModel;
import X.NoviPayUtils;
import X.NoviReviewStateUpdate;
import X.NoviReviewViewModel;
import X.PayUtils;
import X.ReviewSelfieEvent;
import X.SelfieEventReceiver;
import X.SelfieResult;
import X.SelfieResultNavigator;
import X.SelfieSessionState;
import X.SelfieViewModelFactory;
import X.SettingsObserver;
import X.UploadErrorCallback;
import X.VideoCompletionListener;
import X.VideoErrorListener;
import androidx.lifecycle.ViewModelStore;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.dorberio.CircularProgressBar;
import com.dorberio.R;
import com.dorberio.WaButton;
import com.dorberio.WaTextView;
import com.dorberio.payments.ui.widget.NoviSelfieFaceAnimationView;
import com.dorberio.videoplayback.VideoSurfaceView;

import java.util.Objects;

public class NoviReviewVideoSelfieActivity extends ActivityDelegate {
    public VideoSurfaceView videoView;
    public View replayButton;
    public NoviSelfieFaceAnimationView faceAnimationView;
    public View uploadInstructionsView;
    public View actionButtonsContainer;
    public View securityNoteView;
    public View loadingProgressView;
    public View reviewInstructionsView;
    public WaButton uploadInBackgroundButton;
    public WaTextView uploadProgressText;
    public WaTextView uploadTitleText;
    public WaTextView uploadDescriptionText;
    public CircularProgressBar uploadProgressBar;
    public NoviReviewViewModel reviewViewModel;
    public NoviAccountViewModel selfieMediaStore;
    public EventLogger eventLogger;
    /**
     * Created in the no-argument constructor and registered in onCreate for the selfie service
     * action; onDestroy unregisters it.
     */
    public BroadcastReceiver selfieEventReceiver;
    /**
     * Set in onCreate; state code 6 uses it to show upload errors.
     */
    public ErrorReporter selfieUploader;
    public SelfieSessionState sessionState;
    /**
     * Guard so inject builds its dependencies once.
     */
    public boolean initialized = false;

    public NoviReviewVideoSelfieActivity() {
        this(0);
        this.selfieEventReceiver = new SelfieEventReceiver(this);
    }

    /**
     * The argument is not read; the activity is passed to initActivity with a fixed value.
     */
    public NoviReviewVideoSelfieActivity(int ignored) {
        PayUtils.initActivity(this, 45);
    }

    @Override
    public void inject() {
        // Once initialized is set, repeated calls do nothing.
        if (!initialized) {
            initialized = true;
            ActivityComponent component = PayUtils.getActivityComponent(this);
            AppGraph appGraph = component.appGraph;
            PayUtils.injectBaseActivity(appGraph, this);
            super.activityHelper = PayUtils.createBaseHelper(component, appGraph, this, PayUtils.getBaseDependency(appGraph, this));
            this.selfieMediaStore = (NoviAccountViewModel) appGraph.accountViewModelProvider.get();
            this.eventLogger = JsonBuilder.provideEventLogger(appGraph);
            appGraph.selfieUploadManagerProvider.get();
            appGraph.selfieFileManagerProvider.get();
            // onCreate hands this session state to the view model factory, so it is still null
            // there unless inject has already run.
            this.sessionState = NoviPayUtils.provideSessionState(appGraph);
        }
    }

    /**
     * Releases the video player and face animation before setting the result, so every exit
     * through here (states 5, 7 and 9) frees playback first.
     */
    public final void finishWithResult(int resultCode) {
        this.videoView.release();
        this.faceAnimationView.release();
        setResult(resultCode);
        finish();
    }

    /**
     * There is no default branch, so a code outside 0 to 10 changes nothing on screen.
     */
    public void handleStateUpdate(NoviReviewStateUpdate stateUpdate) {
        long uploadedSoFar;
        switch (stateUpdate.state) {
            case 0:
                // An empty or null path leaves the screen unchanged; otherwise the video is loaded
                // and played and the head directions are animated with both flags false.
                if (!TextUtils.isEmpty(stateUpdate.videoPath)) {
                    this.videoView.setVideoPath(stateUpdate.videoPath);
                    this.videoView.start();
                    this.faceAnimationView.startAnimation(stateUpdate.headDirections, false, false);
                    break;
                }
                break;
            case 1:
                // Replay: playback and animation restart only when the video is not already
                // playing, so a replay request during playback is ignored.
                if (!this.videoView.isPlaying()) {
                    this.videoView.start();
                    this.faceAnimationView.startAnimation(stateUpdate.headDirections, false, false);
                    break;
                }
                break;
            case 2:
                // Switches to the upload layout: review text, security note and action buttons
                // hide, upload instructions and the background button show, and the video is
                // paused at its start under the black_alpha_50 colour.
                this.reviewInstructionsView.setVisibility(View.GONE);
                this.uploadInstructionsView.setVisibility(View.VISIBLE);
                this.securityNoteView.setVisibility(View.GONE);
                this.actionButtonsContainer.setVisibility(View.GONE);
                this.uploadInBackgroundButton.setVisibility(View.VISIBLE);
                this.videoView.pause();
                this.videoView.seekTo(0);
                this.faceAnimationView.stopAnimation();
                this.replayButton.setVisibility(View.GONE);
                this.loadingProgressView.setVisibility(View.GONE);
                this.faceAnimationView.setVisibility(View.GONE);
                Resources resources = getResources();
                this.videoView.setBackgroundColor(resources.getColor(R.color.black_alpha_50));
                this.uploadProgressBar.setVisibility(View.VISIBLE);
                // Progress starts from zero bytes; totalBytes has to be non-zero, since the long
                // division below throws ArithmeticException on zero.
                long totalBytes = stateUpdate.totalBytes;
                long uploadedBytes = 0;
                Object[] startProgressArgs = IntentFactory.newTwoElementArray();
                startProgressArgs[0] = DurationFormatter.formatFileSize(this.localeFormatter, uploadedBytes);
                startProgressArgs[1] = DurationFormatter.formatFileSize(this.localeFormatter, totalBytes);
                this.uploadProgressText.setText(getString(R.string.novi_selfie_upload_progress, startProgressArgs));
                this.uploadProgressBar.setMax(100);
                // Percent is uploaded*100/total capped at 95, so at 0 bytes the ring starts empty
                // and byte counts alone never fill it.
                this.uploadProgressBar.setProgress(Math.min(95, (int) ((uploadedBytes * 100) / totalBytes)));
                break;
            case 3:
                // Example: 3,000,000 of 4,000,000 bytes gives 75, and 4,000,000 of 4,000,000 gives
                // 100, capped to 95; multiplying by 100 in long before dividing keeps the fraction
                // from truncating to 0.
                uploadedSoFar = stateUpdate.uploadedBytes;
                Object[] progressArgs = IntentFactory.newTwoElementArray();
                progressArgs[0] = DurationFormatter.formatFileSize(this.localeFormatter, uploadedSoFar);
                progressArgs[1] = DurationFormatter.formatFileSize(this.localeFormatter, stateUpdate.totalBytes);
                this.uploadProgressText.setText(getString(R.string.novi_selfie_upload_progress, progressArgs));
                this.uploadProgressBar.setMax(100);
                this.uploadProgressBar.setProgress(Math.min(95, (int) ((uploadedSoFar * 100) / stateUpdate.totalBytes)));
                // Returning has the same effect as break here, as nothing follows the switch.
                return;
            case 4:
                // Verification phase: the byte counter is hidden and the title, description and
                // background button text change to verifying strings; the progress ring is left as
                // it was.
                this.uploadProgressText.setVisibility(View.GONE);
                this.uploadTitleText.setText(getResources().getString(R.string.novi_selfie_verifying));
                this.uploadDescriptionText.setText(getResources().getString(R.string.novi_selfie_verify_progress_description));
                this.uploadInBackgroundButton.setText(R.string.novi_selfie_verify_in_background);
                break;
            case 5:
                finishWithResult(RESULT_OK);
                break;
            case 6:
                // The error callback receives this state update, and the third argument is passed
                // as null.
                this.selfieUploader.showError(stateUpdate.error, new UploadErrorCallback(this, stateUpdate), null);
                break;
            case 7:
                finishWithResult(RESULT_CANCELED);
                break;
            case 8:
                // Restores the review layout by undoing the upload layout view by view, clears the
                // video colour to 0 (fully transparent), then shows a dialog with the
                // upload-failed message.
                this.reviewInstructionsView.setVisibility(View.VISIBLE);
                this.uploadInstructionsView.setVisibility(View.GONE);
                this.securityNoteView.setVisibility(View.VISIBLE);
                this.actionButtonsContainer.setVisibility(View.VISIBLE);
                this.uploadInBackgroundButton.setVisibility(View.GONE);
                this.replayButton.setVisibility(View.VISIBLE);
                this.faceAnimationView.setVisibility(View.VISIBLE);
                this.videoView.setBackgroundColor(0);
                this.uploadProgressBar.setVisibility(View.GONE);
                AlertDialogBuilder dialogBuilder = IntentFactory.newDialogBuilder(this);
                String okText = NoviPayUtils.prepareErrorDialog(this, dialogBuilder, R.string.novi_selfie_upload_media_failed);
                // The dialog has one default button labelled with the text returned by
                // prepareErrorDialog.
                dialogBuilder.setButton(DialogIcon.DEFAULT, okText);
                dialogBuilder.show();
                break;
            case 9:
                finishWithResult(RESULT_OK);
                break;
            case 10:
                // Releases playback like finishWithResult, but when a selfie result is present it
                // does not call finish; the navigator gets the result, media store and action flow
                // instead.
                this.videoView.release();
                this.faceAnimationView.release();
                setResult(RESULT_OK);
                SelfieResult selfieResult = stateUpdate.selfieResult;
                if (selfieResult != null) {
                    SelfieResultNavigator.navigate(this, selfieResult, this.selfieMediaStore, stateUpdate.actionFlow);
                    break;
                } else {
                    finish();
                    break;
                }
        }
    }

    /**
     * Logs an EXIT_CLICK event for SELFIE_UPLOAD unless the attach step returns value 10, then
     * passes event 3 to the view model; the activity does not finish itself here.
     */
    @Override
    public void onBackPressed() {
        AnalyticsEvent event = AnalyticsEvent.forClick();
        event.eventName = "EXIT_CLICK";
        event.screenName = "SELFIE_UPLOAD";
        if (AnalyticsEvent.attach(event, this, "LINK").value != 10) {
            this.eventLogger.log(event);
        }
        this.reviewViewModel.processEvent(this, new ReviewSelfieEvent(3));
    }

    /**
     * The view model is built from saved state when recreating and from intent extras otherwise,
     * together with the session state from inject, and gets event 0 once its observer is attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_video_selfie);
        this.videoView = (VideoSurfaceView) findViewById(R.id.selfie_video_view);
        this.replayButton = findViewById(R.id.selfie_replay_button);
        this.loadingProgressView = findViewById(R.id.loading_progress);
        this.faceAnimationView = (NoviSelfieFaceAnimationView) findViewById(R.id.review_selfie_face_animation);
        this.reviewInstructionsView = findViewById(R.id.review_instructions);
        this.uploadInstructionsView = findViewById(R.id.selfie_upload_instructions);
        this.securityNoteView = findViewById(R.id.security_note);
        this.actionButtonsContainer = findViewById(R.id.action_buttons_container);
        this.uploadInBackgroundButton = (WaButton) findViewById(R.id.upload_selfie_background);
        this.uploadProgressText = (WaTextView) findViewById(R.id.file_upload_progress);
        this.uploadTitleText = (WaTextView) findViewById(R.id.selfie_upload_title);
        this.uploadDescriptionText = (WaTextView) findViewById(R.id.selfie_upload_description);
        this.uploadProgressBar = (CircularProgressBar) findViewById(R.id.circular_progress_bar);
        CircularProgressBar progressView = this.uploadProgressBar;
        // White progress on a white_alpha_40 track, set directly on the ring's fields.
        progressView.progressColor = ContextColors.getColor(this, R.color.white);
        this.uploadProgressBar.trackColor = ContextColors.getColor(this, R.color.white_alpha_40);
        Toolbar toolbar = (Toolbar) findViewById(R.id.review_selfie_toolbar);
        Drawable logoDrawable = ContextColors.getDrawable(this, R.drawable.novi_wordmark);
        // Throws before tinting if the wordmark drawable cannot be loaded.
        Objects.requireNonNull(logoDrawable);
        Drawable tintedLogo = IconTinter.tint(this, logoDrawable, R.color.novi_header);
        toolbar.setLogo(tintedLogo);
        LocaleFormatter localeFormatter = this.localeFormatter;
        Drawable navIcon = ContextColors.getDrawable(this, R.drawable.ic_close);
        // The close icon is wrapped with the locale formatter before it becomes the toolbar's
        // navigation icon; its clicks use listener variant 0, while retake uses variant 1.
        Drawable navigationDrawable = new NavigationIconDrawable(navIcon, localeFormatter);
        toolbar.setNavigationIcon(navigationDrawable);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this, 0));
        View faceContainer = this.faceAnimationView.findViewById(R.id.novi_selfie_animation_face_container);
        ViewGroup.LayoutParams layoutParams = faceContainer.getLayoutParams();
        int size = (int) getResources().getDimension(R.dimen.novi_selfie_review_face_animation_size);
        ((LinearLayout.LayoutParams) layoutParams).height = size;
        layoutParams.width = size;
        faceContainer.setLayoutParams(layoutParams);
        // View.setElevation exists from API 21, so older devices keep the default; newer ones lift
        // the animation to the video card's elevation.
        if (Build.VERSION.SDK_INT >= 21) {
            this.faceAnimationView.setElevation(findViewById(R.id.video_card_view).getElevation());
        }
        VideoSurfaceView surfaceView = this.videoView;
        // Playback completion and playback errors both go to listeners bound to this activity.
        surfaceView.completionListener = new VideoCompletionListener(this);
        surfaceView.errorListener = new VideoErrorListener(this);
        this.replayButton.setOnClickListener(new ContinueClickListener(this));
        findViewById(R.id.submit_selfie_button).setOnClickListener(new AddCardCloseListener(this));
        findViewById(R.id.retake_selfie_button).setOnClickListener(new NavigationClickListener(this, 1));
        this.uploadInBackgroundButton.setOnClickListener(new MethodSelectListener(this));
        SelfieSessionState sessionState = this.sessionState;
        Bundle bundleExtraOrSaved = savedInstanceState == null ? JsonBuilder.getIntentExtras(this) : savedInstanceState;
        SelfieViewModelFactory factory = new SelfieViewModelFactory(bundleExtraOrSaved, sessionState);
        ViewModelStore viewModelStore = getViewModelStore();
        Class<NoviReviewViewModel> cls = NoviReviewViewModel.class;
        String nameCanonicalName = cls.getCanonicalName();
        if (nameCanonicalName == null) {
            // Same canonical-name rule as in any view model lookup: local and anonymous classes
            // have none.
            throw PayUtils.newIllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        NoviReviewViewModel viewModel = (NoviReviewViewModel) JsonBuilder.getViewModel(factory, viewModelStore, cls, nameCanonicalName);
        this.reviewViewModel = viewModel;
        SettingsObserver settingsObserver = new SettingsObserver(this);
        viewModel.state.observe(this, settingsObserver);
        this.reviewViewModel.processEvent(this, new ReviewSelfieEvent(0));
        BroadcastReceiver selfieReviewBroadcastReceiver = this.selfieEventReceiver;
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        String actionName = "NoviReviewVideoSelfieActivity.selfie_service_events";
        // Only intents with this exact action reach the receiver; onDestroy unregisters it through
        // the same manager.
        lbm.registerReceiver(selfieReviewBroadcastReceiver, new IntentFilter(actionName));
        this.selfieUploader = ErrorReporter.getInstance(this);
        // Start of the screen's analytics, logged under SELFIE_UPLOAD with the BODY tag unless
        // attach returns value 10; onDestroy logs the matching end event.
        AnalyticsEvent event = AnalyticsEvent.createStartEvent();
        event.screenName = "SELFIE_UPLOAD";
        if (AnalyticsEvent.attach(event, this, "BODY").value != 10) {
            this.eventLogger.log(event);
        }
    }

    /**
     * Unregisters the receiver registered in onCreate, then logs the end event under the same
     * screen name and the same skip rule.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastReceiver eventReceiver = this.selfieEventReceiver;
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
        lbm.unregisterReceiver(eventReceiver);
        AnalyticsEvent monitorLogEvent = AnalyticsEvent.createEndEvent();
        monitorLogEvent.screenName = "SELFIE_UPLOAD";
        if (AnalyticsEvent.attach(monitorLogEvent, this, "BODY").value != 10) {
            this.eventLogger.log(monitorLogEvent);
        }
    }
}
