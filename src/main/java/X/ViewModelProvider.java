package X;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;

/**
 * The view models kept by an activity: one per class, made on first use.
 */
public class ViewModelProvider {
    private final androidx.lifecycle.ViewModelProvider provider;

    public ViewModelProvider(FragmentActivity activity) {
        // Models live in the activity's ViewModelStore, so they survive configuration changes. New
        // ones are built by ViewModelFactory.
        this.provider = new androidx.lifecycle.ViewModelProvider(activity, new ViewModelFactory());
    }

    public <T extends ViewModel> T get(Class<T> modelClass) {
        return this.provider.get(modelClass);
    }
}
