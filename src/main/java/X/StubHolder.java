package X;

import android.view.View;

/**
 * Binds the views of a layout that a ViewStub inflates.
 */
public interface StubHolder {
    /**
     * The layout resource the stub inflates; StubInflater reads it before inflate.
     */
    int getLayoutId();

    void onInflated(View view);
}
