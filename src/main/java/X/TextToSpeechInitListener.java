package X;

import android.speech.tts.TextToSpeech;

import com.dorberio.payments.ui.widget.NoviSelfieFaceAnimationView;

/**
 * Speech is used once its engine is ready; the animation reports its end either way.
 */
public final class TextToSpeechInitListener implements TextToSpeech.OnInitListener {
    private final NoviSelfieFaceAnimationView view;

    public TextToSpeechInitListener(NoviSelfieFaceAnimationView view, AnimationCallback callback) {
        this.view = view;
        // The callback is attached at construction, before the engine reports, so the animation
        // can report its end even when speech fails.
        view.animationCallback = callback;
    }

    @Override
    public void onInit(int status) {
        // Any status other than SUCCESS leaves speech off.
        this.view.speechReady = status == TextToSpeech.SUCCESS;
    }
}
