/*
 * Builds the capture view model from the stored argument bundle, whichever class is requested. If
 * that class cannot hold the model, cast throws ClassCastException.
 */
package X;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Makes the capture view model from the screen's arguments.
 */
public final class SavedStateBundle implements ViewModelProvider.Factory {
    private final Bundle args;

    public SavedStateBundle(Bundle args) {
        this.args = args;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return modelClass.cast(new NoviCaptureViewModel(this.args));
    }
}
