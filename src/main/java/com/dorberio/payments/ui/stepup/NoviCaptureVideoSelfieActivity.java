/*
 * Runs the video selfie capture screen. onCreate binds the views, places the oval, face animation
 * and numbered instructions from the overlay's oval bounds, and gives the face animation view a
 * text-to-speech engine. It then builds the capture view model from intent extras or saved state,
 * observes its state and sends an initial event. Back presses go through cancelCapture, which
 * tears down the camera view and returns RESULT_CANCELED. onActivityResult either resumes the
 * camera after request 30 succeeds or closes the screen, and onSaveInstanceState copies the
 * required extras so a recreated activity rebuilds the view model from the same inputs.
 */
package com.dorberio.payments.ui.stepup;

import X.ActivityComponent;
import X.ActivityDelegate;
import X.AnimationCallback;
import X.AppGraph;
import X.BackButtonListener;
import X.CameraPreviewRunnable;
import X.CaptureStateObserver;
import X.ContextAvailableListener;
import X.ContinueClickListener;
import X.EventObserver;
import X.IconTinter;
import X.IntentFactory;
import X.JsonBuilder;
import X.LocalePreferenceStore;
import X.LocaleResolver;
import X.LocaleUtils;
import X.LocalizedDeviceManager;
import X.MapFactory;
import X.MyLocationClickListener;
import X.NoviCaptureViewModel;
import X.NoviPayUtils;
import X.PayUtils;
import X.Preconditions;
import X.SavedStateBundle;
import X.SelfieSessionState;
import X.SurfaceStartRunnable;
import X.TextToSpeechInitListener;
import androidx.lifecycle.ViewModelStore;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.dorberio.R;
import com.dorberio.WaButton;
import com.dorberio.WaTextView;
import com.dorberio.payments.ui.NoviSelfieCameraOverlay;
import com.dorberio.payments.ui.NoviSelfieCameraView;
import com.dorberio.payments.ui.widget.NoviSelfieFaceAnimationView;
import com.google.android.material.chip.Chip;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class NoviCaptureVideoSelfieActivity extends ActivityDelegate {
    /**
     * Key for an int extra that onSaveInstanceState copies into saved state, reading 1 when the
     * extra is absent.
     */
    private static final String SELFIE_ORIGIN_ACTION_KEY = "step_up_origin_action";
    /**
     * Key for a parcelable extra that is copied into saved state as is; no null check is made, so
     * a null value is saved as null.
     */
    private static final String SELFIE_REQUEST_PARAMS_KEY = "step_up";

    public Handler uiHandler;
    public LocalizedDeviceManager navigationHelper;
    public NoviSelfieCameraView selfieCameraView;
    public View selfieOvalView;
    public NoviSelfieCameraOverlay selfieCameraOverlay;
    public NoviSelfieFaceAnimationView faceAnimationView;
    public View selfieInstructionsView;
    public WaTextView countdownTimerText;
    public View closeButton;
    public LocalePreferenceStore selfieSettings;
    public View startVideoCaptureView;
    public WaButton startVideoCaptureButton;
    public Chip audioInstructionsChip;
    /**
     * Picks the chip's text and icon in updateAudioInstructionsChip; the no-argument constructor
     * starts it as true, so the chip shows the "on" variant until this changes.
     */
    public boolean audioEnabled;
    /**
     * Set to 3 by the no-argument constructor.
     */
    public int pendingCountdown;
    public NoviCaptureViewModel selfieViewModel;
    /**
     * Guard that makes inject do its work once; later calls return at once.
     */
    public boolean injected = false;
    public SelfieSessionState sessionState;

    /**
     * Delegates to the int constructor first, so the context-available listener is registered
     * before the countdown and audio defaults are set.
     */
    public NoviCaptureVideoSelfieActivity() {
        this(0);
        this.pendingCountdown = 3;
        this.audioEnabled = true;
    }

    /**
     * The argument is not read; this constructor registers a listener for when the context becomes
     * available.
     */
    public NoviCaptureVideoSelfieActivity(int ignored) {
        addOnContextAvailableListener(new ContextAvailableListener(this));
    }

    @Override
    public void inject() {
        // Guarded so a repeated call neither injects the base activity nor creates the helper a
        // second time.
        if (!this.injected) {
            this.injected = true;
            ActivityComponent component = PayUtils.getActivityComponent(this);
            AppGraph appGraph = component.appGraph;
            // Base injection runs before the helper is built, and the helper takes a dependency
            // from the same graph.
            PayUtils.injectBaseActivity(appGraph, this);
            super.activityHelper = PayUtils.createBaseHelper(component, appGraph, this, PayUtils.getBaseDependency(appGraph, this));
            this.navigationHelper = MapFactory.provideLocalizedDeviceManager(appGraph);
            this.selfieSettings = (LocalePreferenceStore) appGraph.localePreferenceStoreProvider.get();
            this.sessionState = NoviPayUtils.provideSessionState(appGraph);
        }
    }

    /**
     * Stops the camera, then drops the view's pending timeout, its listeners and its recorded
     * files before releasing the face animation and finishing with RESULT_CANCELED. Each field is
     * nulled after use, so a second call skips the handler and file steps.
     */
    public final void cancelCapture() {
        NoviSelfieCameraView view = this.selfieCameraView;
        view.stopCamera();
        Handler handler = view.handler;
        // A null handler means no timeout can be pending, so there is nothing to remove.
        if (handler != null) {
            Runnable runnable = view.timeoutRunnable;
            if (runnable != null) {
                // Removing the timeout keeps it from running against the camera view after the
                // activity has finished.
                handler.removeCallbacks(runnable);
                view.timeoutRunnable = null;
            }
            view.handler = null;
        }
        // Clearing both listeners leaves the camera view with no callbacks into this activity.
        view.recordingListener = null;
        view.captureListener = null;
        File videoFile = view.videoFile;
        if (videoFile != null) {
            // The boolean from delete is ignored, so a file that fails to delete is still dropped
            // from the view.
            videoFile.delete();
            view.videoFile = null;
        }
        File tempFile = view.tempFile;
        if (tempFile != null) {
            tempFile.delete();
            view.tempFile = null;
        }
        this.faceAnimationView.release();
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Text and icon both follow audioEnabled: true gives the "on" string and the volume-on icon,
     * false the "off" pair; the icon is tinted before it is set on the chip.
     */
    public final void updateAudioInstructionsChip() {
        this.audioInstructionsChip.setText(this.audioEnabled ? R.string.novi_selfie_audio_instructions_on : R.string.novi_selfie_audio_instructions_off);
        int iconRes = this.audioEnabled ? R.drawable.ic_volume_on : R.drawable.ic_volume_off;
        Resources resources = getResources();
        Drawable icon = resources.getDrawable(iconRes);
        // Fails with NullPointerException if the drawable cannot be loaded, before tinting is
        // attempted.
        Objects.requireNonNull(icon);
        Drawable tinted = IconTinter.tint(this, icon, R.color.novi_selfie_audio_chip_icon_tint);
        this.audioInstructionsChip.setChipIcon(tinted);
    }

    /**
     * Request 30 with RESULT_OK records that the camera permission education was seen and restarts
     * the camera without finishing; request 30 with any other result finishes with
     * RESULT_CANCELED, request 0 finishes with the child's own result code, and every other
     * request code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 30) {
            if (resultCode == RESULT_OK) {
                IntentFactory.putBooleanPreference(LocalePreferenceStore.getPreferences(this.selfieSettings), "wavi_seen_camera_permission_education", true);
                NoviSelfieCameraView view = this.selfieCameraView;
                // Preview is posted before the surface start on the same camera handler, so the
                // two run in that order on the handler's thread.
                view.cameraHandler.post(new CameraPreviewRunnable(view));
                SurfaceHolder holder = view.surfaceHolder;
                view.cameraHandler.post(new SurfaceStartRunnable(holder, view));
                // Returning here keeps the capture screen open once the camera is restarting.
                return;
            }
            setResult(RESULT_CANCELED);
        } else {
            if (requestCode != 0) {
                return;
            }
            setResult(resultCode);
        }
        finish();
    }

    /**
     * Back presses take the same path as cancelling, so the recorded files are deleted and the
     * result is RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        cancelCapture();
    }

    /**
     * Views are bound before the margin maths because the margins read the overlay's ovalTop and
     * ovalBottom; the view model is created and observed last, from saved state when the activity
     * is being recreated and from the intent extras otherwise.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_video_selfie);
        LocaleResolver.setupActivity(this, this.navigationHelper, this.selfieSettings);
        this.selfieCameraView = (NoviSelfieCameraView) findViewById(R.id.selfie_camera);
        this.selfieOvalView = findViewById(R.id.selfie_oval);
        this.selfieCameraOverlay = (NoviSelfieCameraOverlay) findViewById(R.id.selfie_overlay);
        this.faceAnimationView = (NoviSelfieFaceAnimationView) findViewById(R.id.selfie_face_animation);
        this.selfieInstructionsView = findViewById(R.id.selfie_capture_instructions);
        this.countdownTimerText = (WaTextView) findViewById(R.id.selfie_countdown_timer);
        this.closeButton = findViewById(R.id.close);
        Chip chip = (Chip) findViewById(R.id.audio_instructions_toggle_chip);
        this.audioInstructionsChip = chip;
        chip.setOnClickListener(new BackButtonListener(this));
        NoviSelfieFaceAnimationView view = this.faceAnimationView;
        AnimationCallback animationCallback = new AnimationCallback(this);
        Context context = view.context;
        TextToSpeechInitListener initListener = new TextToSpeechInitListener(view, animationCallback);
        // The engine is created with the face animation view's own context, and its init listener
        // carries both that view and a callback bound to this activity.
        view.textToSpeech = new TextToSpeech(context, initListener);
        this.closeButton.setOnClickListener(new MyLocationClickListener(this));
        this.startVideoCaptureButton = (WaButton) findViewById(R.id.start_video_capture_button);
        Drawable videoIcon = IconTinter.getTinted(this, R.drawable.ic_voip_video_control, R.color.primary_surface);
        this.startVideoCaptureButton.setCompoundDrawablesWithIntrinsicBounds(videoIcon, null, null, null);
        this.startVideoCaptureView = findViewById(R.id.start_video_capture);
        this.startVideoCaptureView.setOnClickListener(new ContinueClickListener(this));
        ViewGroup.MarginLayoutParams ovalParams = MapFactory.getMarginLayoutParams(this.selfieOvalView);
        // Top margin is the overlay's ovalTop plus a fixed dimension, truncated to int; for
        // example ovalTop 200.0 and a margin of 24.0 give 224 pixels.
        ovalParams.setMargins(0, (int) (this.selfieCameraOverlay.ovalTop + getResources().getDimension(R.dimen.novi_selfie_oval_top_margin)), 0, 0);
        this.selfieOvalView.setLayoutParams(ovalParams);
        ViewGroup.MarginLayoutParams faceParams = MapFactory.getMarginLayoutParams(this.faceAnimationView);
        // The animation's top is pulled up from the oval's bottom by the camera padding, so
        // ovalBottom 900.0 with padding 40.0 gives a top margin of 860.
        faceParams.setMargins(0, (int) (this.selfieCameraOverlay.ovalBottom - getResources().getDimension(R.dimen.novi_selfie_face_animation_view_camera_padding)), 0, 0);
        this.faceAnimationView.setLayoutParams(faceParams);
        // The animation starts hidden.
        this.faceAnimationView.setVisibility(View.GONE);
        ViewGroup.MarginLayoutParams instructionsParams = MapFactory.getMarginLayoutParams(this.selfieInstructionsView);
        int marginLeft = (int) getResources().getDimension(R.dimen.novi_selfie_capture_instructions_side_margin);
        // Instructions sit below the oval at ovalBottom plus the top margin dimension, with the
        // same side margin on left and right and no bottom margin.
        int marginTop = (int) (this.selfieCameraOverlay.ovalBottom + getResources().getDimension(R.dimen.novi_selfie_capture_instructions_top_margin));
        int marginRight = (int) getResources().getDimension(R.dimen.novi_selfie_capture_instructions_side_margin);
        instructionsParams.setMargins(marginLeft, marginTop, marginRight, 0);
        this.selfieInstructionsView.setLayoutParams(instructionsParams);
        // Each step label is built from a literal such as "1." passed through localizeDigits with
        // the formatter's locale rather than set as a fixed string.
        MapFactory.findTextView(this, R.id.novi_selfie_instructions_one).setText(LocaleUtils.localizeDigits(this.localeFormatter.getLocale(), "1."));
        MapFactory.findTextView(this, R.id.novi_selfie_instructions_two).setText(LocaleUtils.localizeDigits(this.localeFormatter.getLocale(), "2."));
        MapFactory.findTextView(this, R.id.novi_selfie_instructions_three).setText(LocaleUtils.localizeDigits(this.localeFormatter.getLocale(), "3."));
        // A non-null saved state wins over the intent extras; onSaveInstanceState fills it from
        // those same extras, so both paths hand the view model the same keys.
        Bundle bundleExtraOrSaved = savedInstanceState == null ? JsonBuilder.getIntentExtras(this) : savedInstanceState;
        SavedStateBundle viewModelFactory = new SavedStateBundle(bundleExtraOrSaved);
        ViewModelStore viewModelStore = getViewModelStore();
        Class<NoviCaptureViewModel> cls = NoviCaptureViewModel.class;
        String canonicalName = cls.getCanonicalName();
        // getCanonicalName returns null for local and anonymous classes, which cannot serve as a
        // view model key.
        if (canonicalName == null) {
            throw PayUtils.newIllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        NoviCaptureViewModel viewModel = (NoviCaptureViewModel) JsonBuilder.getViewModel(viewModelFactory, viewModelStore, cls, canonicalName);
        this.selfieViewModel = viewModel;
        CaptureStateObserver stateObserver = new CaptureStateObserver(this);
        viewModel.state.observe(this, stateObserver);
        // The first event is sent only after the state observer is attached.
        this.selfieViewModel.processEvent(this, new EventObserver(0));
    }

    /**
     * Copies only when the activity has an intent with extras; the challenge id, face-recognition
     * flag and head directions are required, and checkNotNull throws with the message built from
     * the extras if any is missing, while the last two keys are copied unchecked.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getIntent() != null && JsonBuilder.getIntentExtras(this) != null) {
            Bundle bundleExtras = JsonBuilder.getIntentExtras(this);
            String errorMessage = MapFactory.getMissingExtraMessage(bundleExtras);
            String challengeId = bundleExtras.getString("video_selfie_challenge_id");
            Preconditions.checkNotNull(challengeId, errorMessage);
            outState.putString("video_selfie_challenge_id", challengeId);
            String disableFaceRec = bundleExtras.getString("disable_face_rec");
            Preconditions.checkNotNull(disableFaceRec, errorMessage);
            outState.putString("disable_face_rec", disableFaceRec);
            ArrayList<String> headDirections = bundleExtras.getStringArrayList("video_selfie_head_directions");
            Preconditions.checkNotNull(headDirections, errorMessage);
            outState.putStringArrayList("video_selfie_head_directions", headDirections);
            outState.putParcelable(SELFIE_REQUEST_PARAMS_KEY, bundleExtras.getParcelable(SELFIE_REQUEST_PARAMS_KEY));
            outState.putInt(SELFIE_ORIGIN_ACTION_KEY, bundleExtras.getInt(SELFIE_ORIGIN_ACTION_KEY, 1));
        }
    }
}
