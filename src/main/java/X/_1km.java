package X;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

/** Starts fragment transactions. */
public class _1km {
    public static _09i A0N(Activity activity) {
        return new _09i(((FragmentActivity) activity).getSupportFragmentManager().beginTransaction());
    }
}
