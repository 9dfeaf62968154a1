package X;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Makes the review view model from the screen's arguments and the selfie session.
 */
public final class SelfieViewModelFactory implements ViewModelProvider.Factory {
    private final Bundle args;
    private final SelfieSessionState session;

    public SelfieViewModelFactory(Bundle args, SelfieSessionState session) {
        this.args = args;
        this.session = session;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Every requested class gets the review view model. Any other class fails the cast with
        // ClassCastException.
        return modelClass.cast(new NoviReviewViewModel(this.args, this.session));
    }
}
