package X;

import androidx.fragment.app.Fragment;

/**
 * Gives a fragment the component of the app it runs in.
 */
public class ComponentManager {
    private final Fragment fragment;

    public ComponentManager(Fragment fragment) {
        this.fragment = fragment;
    }

    public Object generatedComponent() {
        // Builds a new AppComponent on each call. requireActivity throws if the fragment is not
        // attached.
        return new AppComponent(AppGraph.get(this.fragment.requireActivity()));
    }
}
