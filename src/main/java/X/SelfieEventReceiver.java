/*
 * Passes each received intent, unchanged, to the review view model. The context argument is never
 * read, so which broadcasts arrive depends only on how the receiver is registered.
 */
package X;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorberio.payments.ui.stepup.NoviReviewVideoSelfieActivity;

/**
 * Hands the selfie upload's events to the review screen's view model.
 */
public final class SelfieEventReceiver extends BroadcastReceiver {
    private final NoviReviewVideoSelfieActivity activity;

    public SelfieEventReceiver(NoviReviewVideoSelfieActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.reviewViewModel.onServiceEvent(intent);
    }
}
