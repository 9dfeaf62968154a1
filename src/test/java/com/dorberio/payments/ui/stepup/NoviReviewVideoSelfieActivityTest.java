/*
 * Robolectric tests for the screen that reviews a recorded selfie video and uploads it for a
 * SELFIE challenge on the in-memory PaymentBackend. Each test writes a zero-filled file of a
 * chosen size and launches the activity with that file's path. It then presses submit, retake,
 * back or upload-in-background and runs idle() so queued upload work finishes. The assertions
 * check the challenge status, the bytes received, whether the file was deleted, the result code,
 * the step-up state and the progress text on screen.
 */
package com.dorberio.payments.ui.stepup;

import static com.dorberio.payments.PaymentsTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorberio.CircularProgressBar;
import com.dorberio.R;
import com.dorberio.payments.PaymentsTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import X.AnalyticsEvent;
import X.AppGraph;
import X.EventLogger;
import X.StepUpHandler;
import backend.PaymentBackend;
import common.StepUpState;

@RunWith(RobolectricTestRunner.class)
public class NoviReviewVideoSelfieActivityTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets a fresh challenge for user
     * "0". The challenge id names the video file, so the files of separate tests do not collide.
     */
    private final PaymentBackend.Challenge challenge = PaymentBackend.get().newChallenge(PaymentsTestSupport.signIn("0"), "SELFIE");
    private final File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "selfie" + challenge.id + ".mp4");
    private final AppGraph graph = AppGraph.get(RuntimeEnvironment.getApplication());

    /**
     * Writes exactly bytes zero bytes, replacing any earlier file, then builds the activity
     * through setup(), so create, start and resume have run before it is returned. The intent
     * comes from the capture test's helper, with the file path added as "video_selfie_path".
     */
    private NoviReviewVideoSelfieActivity review(int bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[bytes]);
        }
        return Robolectric.buildActivity(NoviReviewVideoSelfieActivity.class,
                NoviCaptureVideoSelfieActivityTest.selfieIntent(NoviReviewVideoSelfieActivity.class, challenge)
                        .putExtra("video_selfie_path", video.getPath())).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void submitUploadsTheVideoAndTheServerPassesTheChallenge() throws IOException {
        ((StepUpState) graph.stepUpStateProvider.get()).start(new common.StepUp("LIMITATION", null, "A7"), 1);
        NoviReviewVideoSelfieActivity activity = review(70 * 1024);
        activity.findViewById(R.id.submit_selfie_button).performClick();
        // This is read before idle(), so nothing has been sent yet: 70 * 1024 = 71680 bytes is
        // shown as "70 KB" and the progress as "0 B".
        assertEquals("0 B of 70 KB", text(activity, R.id.file_upload_progress));
        assertEquals(View.GONE, activity.findViewById(R.id.action_buttons_container).getVisibility());
        idle();

        assertEquals("SUCCESS", challenge.status);
        // All 71680 bytes must have reached the challenge, and the local file is gone once the
        // upload is done.
        assertEquals(70 * 1024, challenge.video.size());
        assertFalse(video.exists());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("SUCCESS", ((StepUpState) graph.stepUpStateProvider.get()).result);
        assertEquals("A7", StepUpHandler.RESULTS.getValue());
    }

    @Test
    public void progressIsCappedAndVerifyingFollows() throws IOException {
        NoviReviewVideoSelfieActivity activity = review(64 * 1024);
        activity.findViewById(R.id.submit_selfie_button).performClick();
        idle();
        assertEquals("Verify in background", ((TextView) activity.findViewById(R.id.upload_selfie_background)).getText().toString());
        assertEquals("Verifying your video", text(activity, R.id.selfie_upload_title));
        // After the whole 64 KB upload, the bar is expected to rest at 95, not 100, while the
        // title switches to verifying.
        assertEquals(95, ((CircularProgressBar) activity.findViewById(R.id.circular_progress_bar)).getProgress());
    }

    @Test
    public void aFailedUploadRestoresTheReviewAndSaysSo() throws IOException {
        // One byte is put into the challenge's video buffer before submitting. With that byte
        // present, this test expects the upload to fail, the status to stay PENDING, the review
        // buttons to return and an error dialog to show.
        challenge.video.write(1);
        NoviReviewVideoSelfieActivity activity = review(40 * 1024);
        activity.findViewById(R.id.submit_selfie_button).performClick();
        idle();
        assertEquals("PENDING", challenge.status);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.action_buttons_container).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.circular_progress_bar).getVisibility());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.novi_selfie_upload_media_failed),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backRetakeAndCloseDropTheVideoAndCancel() throws IOException {
        EventLogger logger = (EventLogger) graph.eventLoggerProvider.get();
        // The value 0 is not a view id; it selects the back-press branch, while the other value
        // taps the retake button. review() rewrites the file on each pass.
        for (int button : new int[]{0, R.id.retake_selfie_button}) {
            NoviReviewVideoSelfieActivity activity = review(1024);
            if (button == 0) {
                activity.onBackPressed();
                // A back press must log an exit event, checked here as the newest entry in the
                // logger's list.
                AnalyticsEvent exit = logger.events.get(logger.events.size() - 1);
                assertEquals("EXIT_CLICK SELFIE_UPLOAD", exit.eventName + " " + exit.screenName);
            } else {
                activity.findViewById(button).performClick();
            }
            assertFalse(video.exists());
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        }
    }

    @Test
    public void uploadInBackgroundClosesAndTheUploadGoesOn() throws IOException {
        NoviReviewVideoSelfieActivity activity = review(50 * 1024);
        activity.findViewById(R.id.submit_selfie_button).performClick();
        activity.findViewById(R.id.upload_selfie_background).performClick();
        // A background upload finishes the screen with RESULT_OK at once, and the upload still
        // completes when the queue is idled.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        idle();
        assertEquals("SUCCESS", challenge.status);
    }
}
