package com.dorberio.base;

import X.ViewModelFactory;

import androidx.fragment.app.Fragment;

/**
 * The app's fragment base: the default view model factory that injected fragments wrap.
 */
public class WaFragment extends Fragment {
    /**
     * Each call returns a new factory; nothing is cached.
     */
    public ViewModelFactory getDefaultViewModelProviderFactory() {
        return new ViewModelFactory();
    }
}
