package X;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dorberio.payments.ui.NoviTransactionReviewDetailsFragment;
import com.dorberio.payments.ui.PaymentBottomSheet;
import com.dorberio.payments.ui.fragment.NoviWithdrawCashReviewSheet;

/**
 * Back button of a sheet page: goes back to the page under it, or closes the sheet on its first page.
 */
public final class BackButtonListener implements View.OnClickListener {
    private final Fragment fragment;

    public BackButtonListener(NoviTransactionReviewDetailsFragment fragment) {
        this.fragment = fragment;
    }

    public BackButtonListener(NoviWithdrawCashReviewSheet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Built for the selfie capture, fragment is null, so this branch must return before the
        // fragment is touched; it flips spoken instructions and redraws the chip.
        if (this.capture != null) {
            this.capture.audioEnabled = !this.capture.audioEnabled;
            this.capture.updateAudioInstructionsChip();
            return;
        }
        FragmentManager manager = this.fragment.requireFragmentManager();
        // With pages stacked above the first one, go back one page; on the first page nothing is
        // left to pop, so the whole sheet closes.
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            PaymentBottomSheet.close(this.fragment);
        }
    }

    private com.dorberio.payments.ui.stepup.NoviCaptureVideoSelfieActivity capture;

    /**
     * The selfie capture's audio chip: turns the spoken instructions on or off.
     */
    public BackButtonListener(com.dorberio.payments.ui.stepup.NoviCaptureVideoSelfieActivity activity) {
        this.fragment = null;
        this.capture = activity;
    }
}
