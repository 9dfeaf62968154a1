package X;

import androidx.fragment.app.Fragment;

public class FactoryWrapper {
    /**
     * The fragment's view models need nothing from the graph, so the default factory serves as it is.
     */
    public static ViewModelFactory wrapFactory(Fragment fragment, ViewModelFactory factory) {
        return factory;
    }
}
