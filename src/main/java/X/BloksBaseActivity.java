package X;

import androidx.fragment.app.DialogFragment;

import com.dorberio.dialogs.ProgressDialogFragment;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lanvedor.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import bloks.BloksRenderer;

/**
 * Base of the screens that host a Bloks (server-driven) screen: it loads the screen named by the intent's
 * screen_name with its screen_params into the renderer, and answers the screen's actions and commands.
 */
public abstract class BloksBaseActivity extends PaymentBaseComponent implements BloksRenderer.Host {
    public EventLogger eventLogger;
    public NoviRequestSender requestSender;
    public PreferencesStore preferencesStore;
    public Map callbackRegistry;
    public BloksRenderer bloksRenderer;
    private final ArrayList<BloksCallback> screenCallbacks = new ArrayList<>();
    private ProgressDialogFragment progressDialog;

    public String getScreenName() {
        return getIntent().getStringExtra("screen_name");
    }

    public void loadBloksScreen() {
        this.bloksRenderer = new BloksRenderer(this, this);
        setContentView(this.bloksRenderer.view);
        Serializable params = getIntent().getSerializableExtra("screen_params");
        this.bloksRenderer.load(getScreenName(), params instanceof Map ? (Map) params : new HashMap());
    }

    @Override
    public void onBloksAction(String action, Map params, Map<String, BloksRenderer.Answer> answers) {
        BloksCallback callback = new BloksCallback(answers);
        this.screenCallbacks.add(callback);
        onBloksAsyncAction(callback, action, params);
    }

    @Override
    public String onBloksCommand(String value, Map params) {
        return onBloksSyncAction(value, params);
    }

    /**
     * Actions no screen host handles: the screen is told they failed.
     */
    public void onBloksAsyncAction(BloksCallback callback, String action, Map params) {
        Log.e("PAY: BloksBaseActivity/onBloksAsyncAction unhandled action " + action);
        callback.trigger("on_failure");
    }

    public String onBloksSyncAction(String value, Map params) {
        Log.e("PAY: BloksBaseActivity/onBloksSyncAction unhandled command " + params.get("case"));
        return "";
    }

    /**
     * The welcome screen is shown once: the flag is kept in the payments preferences.
     */
    public void notifyWelcomeScreenShown(BloksCallback callback) {
        this.preferencesStore.getPreferences().edit().putBoolean("novi_welcome_screen_shown", true).apply();
        callback.trigger("on_success");
    }

    public void onAttachDialogFragment(DialogFragmentBase dialogFragment) {
    }

    public void showFragment(DialogFragment fragment) {
        fragment.show(getSupportFragmentManager(), null);
    }

    public void showProgressDialog(int messageRes) {
        dismissProgressDialog();
        this.progressDialog = ProgressDialogFragment.newInstance(messageRes);
        this.progressDialog.show(getSupportFragmentManager(), "progress");
    }

    public void dismissProgressDialog() {
        if (this.progressDialog != null) {
            this.progressDialog.dismissAllowingStateLoss();
            this.progressDialog = null;
        }
    }

    public static void dismissFragment(BottomSheetDialogFragment fragment) {
        if (fragment != null && fragment.getFragmentManager() != null) {
            fragment.dismissAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        for (BloksCallback callback : this.screenCallbacks) {
            callback.active = false;
        }
        super.onDestroy();
    }
    public SignedIntentPayloadManager signedIntentManager;
    public KeyManager keyManager;
    public LoginCoordinator loginCoordinator;
    public ErrorReporter errorReporter;
    public CardPaymentProcessor cardPaymentProcessor;
    public AccountState accountState;
    public com.lanvedor.jid.UserJid inviterJid;
}
