package X;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

/**
 * Base of the app's screens: injection when the context becomes available, and small screen helpers.
 */
public class ActivityDelegate extends ActivityLocale {
    /**
     * Listeners added after onCreate has run are stored but never called.
     */
    private final ArrayList<OnContextAvailableListener> contextListeners = new ArrayList<>();
    private ActivityComponent component;

    public void inject() {
    }

    public Object generatedComponent() {
        // Built on first request and reused afterwards, bound to the graph of this activity's
        // application.
        if (this.component == null) {
            this.component = new ActivityComponent(this, AppGraph.get(this));
        }
        return this.component;
    }

    public void addOnContextAvailableListener(OnContextAvailableListener listener) {
        this.contextListeners.add(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A copy is iterated, so a listener that adds another listener causes no
        // ConcurrentModificationException; the added one is not called in this pass. Listeners run
        // before super.onCreate, so injection happens before the framework restores fragments.
        for (OnContextAvailableListener listener : new ArrayList<>(this.contextListeners)) {
            listener.onContextAvailable(this);
        }
        super.onCreate(savedInstanceState);
    }

    public void showDialogFragment(DialogFragment fragment) {
        // A null tag is used, so the fragment can't be found later by tag.
        fragment.show(getSupportFragmentManager(), null);
    }

    /**
     * True when there is no network; then the message is shown.
     */
    public boolean checkNetwork(int msgRes) {
        // networkStateProvider must be set before this is called; when connected, no toast is
        // shown.
        if (this.networkStateProvider.isConnected()) {
            return false;
        }
        showToast(msgRes);
        return true;
    }

    public void showToast(int msgRes) {
        Toast.makeText(this, msgRes, Toast.LENGTH_SHORT).show();
    }
    public java.util.concurrent.Executor workerExecutor;
    public Activity baseHelper;
    public Navigator navigator;
}
