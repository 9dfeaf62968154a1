package common;

import java.util.Map;

import X.BloksBaseActivity;
import X.BloksCallback;

/**
 * The step-up screens' Bloks host: X.BloksBaseActivity with the step-up's names for its action hooks, its
 * network client and a controller that follows the shown screen.
 */
public abstract class NoviBloksActivity extends BloksBaseActivity {
    public NoviNetworkClient networkClient;
    public BloksController bloksController;
    public boolean isClosing;

    @Override
    public void onBloksAsyncAction(BloksCallback callback, String action, Map params) {
        // Both hooks route through handleAsyncAction and handleSyncAction, so subclasses override
        // those; unhandled actions reach the base class.
        handleAsyncAction(callback, action, params);
    }

    public void handleAsyncAction(BloksCallback callback, String action, Map params) {
        super.onBloksAsyncAction(callback, action, params);
    }

    @Override
    public String onBloksSyncAction(String value, Map params) {
        return handleSyncAction(value, params);
    }

    public String handleSyncAction(String value, Map params) {
        return super.onBloksSyncAction(value, params);
    }

    @Override
    public void loadBloksScreen() {
        super.loadBloksScreen();
        // The controller hears the screen name only after the base class loads the screen.
        this.bloksController.screenLiveData.setValue(getScreenName());
    }

    @Override
    public void finish() {
        // isClosing is set before the base finish runs, so code reacting during finishing can see
        // the screen is going.
        this.isClosing = true;
        super.finish();
    }
}
