/*
 * Makes hub view models that all share the one analytics logger.
 */
package X;

import androidx.lifecycle.ViewModel;

public class HubViewModelFactory extends ViewModelFactory {
    private final EventLogger analyticsSession;

    public HubViewModelFactory(EventLogger analyticsSession) {
        this.analyticsSession = analyticsSession;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // A HubViewModel is made whatever class is asked for; asking for any other class makes the
        // cast throw.
        return modelClass.cast(new HubViewModel(this.analyticsSession));
    }
}
