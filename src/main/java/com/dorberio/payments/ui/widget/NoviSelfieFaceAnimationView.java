/*
 * Shows a sequence of head-direction prompts in one text view by posting one delayed main-thread
 * task per step, STEP_MS apart, plus a final task that clears the text and can fire the callback.
 * Every task goes through the same handler, so stopAnimation cancels a running sequence, and
 * startAnimation calls it first so a new sequence replaces the old one. Speech uses the public
 * textToSpeech and speechReady fields, which other code sets. release stops the sequence and shuts
 * the speech engine down.
 */
package com.dorberio.payments.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorberio.R;

import java.util.List;

import X.AnimationCallback;

/**
 * Shows the head movements a selfie video asks for, one after the other, and can speak each one.
 */
public class NoviSelfieFaceAnimationView extends LinearLayout {
    public static final long STEP_MS = 1500;
    public Context context;
    public TextToSpeech textToSpeech;
    public boolean speechReady;
    public AnimationCallback animationCallback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView directionText;

    public NoviSelfieFaceAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.novi_selfie_face_animation_view, this, true);
        this.directionText = (TextView) findViewById(R.id.novi_selfie_animation_direction);
    }

    /**
     * Shows each direction for STEP_MS; speak reads them out once speech is ready; notify calls the animation
     * callback after the last one.
     */
    public void startAnimation(List headDirections, boolean speak, boolean notify) {
        // Clears pending steps so two sequences never interleave on the same text view.
        stopAnimation();
        // The loop runs size+1 times, and the extra index posts the end step; with 3 directions
        // the steps run at 0, 1500 and 3000 ms and the end step at 4500 ms.
        for (int i = 0; i <= headDirections.size(); i++) {
            boolean last = i == headDirections.size();
            String direction = last ? null : (String) headDirections.get(i);
            this.handler.postDelayed(() -> {
                if (last) {
                    this.directionText.setText("");
                    if (notify && this.animationCallback != null) {
                        this.animationCallback.onAnimationFinished();
                    }
                    return;
                }
                String text = directionText(direction);
                this.directionText.setText(text);
                // When speech is not ready, the step is only shown; it is not queued to be spoken
                // later.
                if (speak && this.speechReady) {
                    // QUEUE_FLUSH drops any utterance still playing, and the raw direction is
                    // passed as the utterance id.
                    this.textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, direction);
                }
            }, i * STEP_MS);
        }
    }

    /**
     * Maps the four known direction keys to localized strings; any other value is shown as given.
     */
    private String directionText(String direction) {
        switch (direction) {
            case "LEFT":
                return this.context.getString(R.string.novi_selfie_head_left);
            case "RIGHT":
                return this.context.getString(R.string.novi_selfie_head_right);
            case "UP":
                return this.context.getString(R.string.novi_selfie_head_up);
            case "DOWN":
                return this.context.getString(R.string.novi_selfie_head_down);
            default:
                return direction;
        }
    }

    public void stopAnimation() {
        // A null token removes every pending callback and message of this handler.
        this.handler.removeCallbacksAndMessages(null);
        this.directionText.setText("");
    }

    public void release() {
        stopAnimation();
        if (this.textToSpeech != null) {
            this.textToSpeech.shutdown();
            // Cleared so that a second release skips shutdown.
            this.textToSpeech = null;
        }
    }
}
