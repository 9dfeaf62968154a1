/*
 * Turns screen events and upload service events into NoviReviewStateUpdate values published on
 * state. Each update also carries the video path, the head directions, the file's size and the
 * action flow, all read from the launch arguments. Screen event 2 starts the upload, and events 3
 * and 4 delete the video. Service events for other challenges are ignored.
 */
package X;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.File;

/**
 * The selfie review: playback, then the upload and verification the selfie session runs, reported back through
 * its service events.
 */
public class NoviReviewViewModel extends ViewModel {
    public final MutableLiveData<NoviReviewStateUpdate> state = new MutableLiveData<>();
    private final Bundle args;
    private final SelfieSessionState session;
    private final String challengeId;
    private final File video;

    public NoviReviewViewModel(Bundle args, SelfieSessionState session) {
        this.args = args;
        this.session = session;
        // Both the challenge id and the path come from the launching bundle; a missing path makes
        // the File constructor throw NullPointerException.
        this.challengeId = args.getString("video_selfie_challenge_id");
        this.video = new File(args.getString("video_selfie_path"));
    }

    private NoviReviewStateUpdate update(int code) {
        NoviReviewStateUpdate update = new NoviReviewStateUpdate(code);
        update.videoPath = this.video.getPath();
        update.headDirections = this.args.getStringArrayList("video_selfie_head_directions");
        // The file's size is read from disk on every update, so it is 0 once the file has been
        // deleted or is missing.
        update.totalBytes = this.video.length();
        // Defaults to 1 when the launcher left the flag out.
        update.actionFlow = this.args.getInt("step_up_origin_action", 1);
        return update;
    }

    public void processEvent(Activity activity, ReviewSelfieEvent event) {
        // Codes 0, 1 and 2 are published unchanged (2 also starts the upload); 3 and 4 become 7,
        // and 5 becomes 9. Any other code publishes nothing.
        switch (event.value) {
            case 0:
            case 1:
                this.state.setValue(update(event.value));
                break;
            case 2:
                this.state.setValue(update(2));
                this.session.uploadManager.upload(this.challengeId, this.video);
                break;
            case 3:
            case 4:
                // Deletion happens before the update is built, so its totalBytes reads 0.
                this.session.fileManager.delete(this.video);
                this.state.setValue(update(7));
                break;
            case 5:
                this.state.setValue(update(9));
                break;
        }
    }

    /**
     * An event of the upload for this screen's challenge: its state code with the bytes sent, the verdict or the error.
     */
    public void onServiceEvent(Intent event) {
        if (!this.challengeId.equals(event.getStringExtra("challenge_id"))) {
            return;
        }
        // A missing state extra gives code 8.
        NoviReviewStateUpdate update = update(event.getIntExtra("state", 8));
        // A missing byte count reads as 0.
        update.uploadedBytes = event.getLongExtra("uploaded", 0);
        if (event.hasExtra("error_code")) {
            update.error = new ServerError(event.getIntExtra("error_code", 0), event.getStringExtra("error_text"));
        }
        if (event.hasExtra("status")) {
            update.selfieResult = new SelfieResult(this.challengeId, event.getStringExtra("status"));
        }
        // setValue must run on the main thread, so service events have to be delivered there.
        this.state.setValue(update);
    }
}
