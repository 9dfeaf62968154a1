package X;

import androidx.lifecycle.Observer;

import com.dorberio.payments.ui.NoviPayBloksActivity;

/**
 * The answer to a password login.
 */
public class LoginResultCallback implements Observer<Object> {
    private final BloksCallback callback;
    private final NoviPayBloksActivity activity;

    public LoginResultCallback(BloksCallback callback, NoviPayBloksActivity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object response) {
        this.activity.onLoginResponse(null, this.callback, (ProtocolResponse) response);
    }
}
