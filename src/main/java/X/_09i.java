package X;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/** A fragment transaction. */
public class _09i {
    private final FragmentTransaction t;

    _09i(FragmentTransaction t) {
        this.t = t;
    }

    /** Puts fragment into the container. */
    public void A0A(Fragment fragment, int container) {
        t.replace(container, fragment);
    }

    public void A01() {
        t.commit();
    }
}
