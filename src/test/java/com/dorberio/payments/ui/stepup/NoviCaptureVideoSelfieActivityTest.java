/*
 * Robolectric tests for the video selfie capture screen. Each instance creates a SELFIE challenge
 * in the backend for a newly signed-in user and starts the activity with the intent selfieIntent
 * builds. The tests move the main looper's clock with wait rather than sleeping. Start shows a
 * three-second countdown, head-direction prompts follow, and recording ends by starting the review
 * screen with the video's path. Closing mid-recording deletes the partial file and cancels, the
 * chip toggles spoken instructions, and the camera education result either records that it was
 * seen or cancels the screen.
 */
package com.dorberio.payments.ui.stepup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dorberio.R;
import com.dorberio.payments.PaymentsTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import backend.PaymentBackend;

@RunWith(RobolectricTestRunner.class)
public class NoviCaptureVideoSelfieActivityTest {
    /**
     * Carries the challenge id and a copy of its head directions; disable_face_rec is passed as
     * the string "false" and the origin action as 1.
     */
    static Intent selfieIntent(Class<?> screen, PaymentBackend.Challenge challenge) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("video_selfie_challenge_id", challenge.id)
                .putExtra("disable_face_rec", "false").putExtra("step_up_origin_action", 1)
                .putStringArrayListExtra("video_selfie_head_directions", new ArrayList<>(challenge.headDirections));
    }

    /**
     * Field initializers run per test instance, so every test gets a new user, a new challenge and
     * a new activity started with that challenge.
     */
    private final PaymentBackend.Challenge challenge = PaymentBackend.get().newChallenge(PaymentsTestSupport.signIn("0"), "SELFIE");
    private final NoviCaptureVideoSelfieActivity capture =
            Robolectric.buildActivity(NoviCaptureVideoSelfieActivity.class, selfieIntent(NoviCaptureVideoSelfieActivity.class, challenge)).setup().get();

    /**
     * idleMainLooper advances the looper's clock by ms and runs the tasks that come due, so
     * countdowns and recording timers fire without real waiting.
     */
    private static void wait(int ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void recordsTheHeadMovementsAndHandsTheVideoToTheReview() {
        capture.findViewById(R.id.start_video_capture).performClick();
        assertEquals("3", ((TextView) capture.findViewById(R.id.selfie_countdown_timer)).getText().toString());
        // 3100 ms takes the countdown that started at "3" past its end, so the first direction
        // prompt shows; its text must end with a space and the first direction, compared
        // upper-cased.
        wait(3100);
        String shown = ((TextView) capture.findViewById(R.id.novi_selfie_animation_direction)).getText().toString();
        assertTrue(shown, shown.toUpperCase().endsWith(" " + challenge.headDirections.get(0)));
        // A further 4500 ms ends recording and starts the review for a result.
        wait(4500);

        Intent review = shadowOf(capture).getNextStartedActivityForResult().intent;
        assertEquals(NoviReviewVideoSelfieActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(challenge.id, review.getStringExtra("video_selfie_challenge_id"));
        assertEquals(challenge.headDirections, review.getStringArrayListExtra("video_selfie_head_directions"));
        // The expected length comes from that 4500 ms step: 4500 * 30 / 1000 is 135, times 1024
        // gives 138240 bytes.
        assertEquals(4500 * 30 / 1000 * 1024, new File(review.getStringExtra("video_selfie_path")).length());

        // The review's RESULT_OK is passed on: the capture screen finishes with RESULT_OK too.
        shadowOf(capture).receiveResult(review, Activity.RESULT_OK, null);
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
    }

    @Test
    public void closeWhileRecordingDeletesTheVideoAndCancels() {
        capture.findViewById(R.id.start_video_capture).performClick();
        // 3500 ms is 500 ms past the countdown, so recording has begun and tempFile names the
        // partial video.
        wait(3500);
        File partial = capture.selfieCameraView.tempFile;
        capture.findViewById(R.id.close).performClick();
        // The long wait lets any timers still pending run out; afterwards the file must be gone
        // and no review screen started.
        wait(5000);
        assertFalse(partial.exists());
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());
        assertEquals(null, shadowOf(capture).getNextStartedActivity());
    }

    @Test
    public void theChipTurnsTheSpokenInstructionsOffAndOn() {
        TextView chip = (TextView) capture.findViewById(R.id.audio_instructions_toggle_chip);
        // Each click flips audioEnabled and the chip text, so two clicks return it to on.
        chip.performClick();
        assertEquals("Audio instructions off", chip.getText().toString());
        assertFalse(capture.audioEnabled);
        chip.performClick();
        assertEquals("Audio instructions on", chip.getText().toString());
    }

    @Test
    public void theCameraEducationResultMarksItSeenOrCancels() {
        // Request code 30 with RESULT_OK marks the camera education as seen in the default
        // preferences file; wait(0) runs posted work without moving the clock, and the screen
        // stays open.
        capture.onActivityResult(30, Activity.RESULT_OK, null);
        wait(0);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("com.dorberio_preferences", 0)
                .getBoolean("wavi_seen_camera_permission_education", false));
        assertFalse(capture.isFinishing());
        // RESULT_CANCELED for the same request code finishes the screen with RESULT_CANCELED.
        capture.onActivityResult(30, Activity.RESULT_CANCELED, null);
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());
    }
}
