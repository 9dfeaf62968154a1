/*
 * Lets the user choose who receives their status from three radio buttons: my contacts, my
 * contacts except, and only share with. onCreate binds the views, checks the button that matches
 * the mode read from distributionSettings, and attaches click listeners. The check is repeated
 * when a request with code 0 returns. On API 21 and up, scroll and pre-draw listeners are added to
 * the scroll view, and updateBottomElevation sets the bottom bar's elevation from whether more
 * content lies below. If distributionSettings is not loaded yet, a PrivacyLoadListener is
 * registered on contactRepository.
 */
package com.dorberio.status;

import X.AbTestManager;
import androidx.appcompat.app.ActionBar;
import X.ActivityComponent;
import X.ActivityDelegate;
import X.AnalyticsLogger;
import X.AppGraph;
import X.ChatEventBus;
import X.ClockProvider;
import X.ConnectionState;
import X.ContactRepository;
import X.ContactSync;
import X.ConversationStore;
import X.DeviceCapabilities;
import X.DeviceInfo;
import X.FileStorage;
import X.LocalizationHelper;
import X.MediaCache;
import X.MediaManager;
import X.MessageSender;
import X.NetworkManager;
import X.NetworkStateProvider;
import X.NotificationHelper;
import X.PreDrawListener;
import X.Preconditions;
import X.PrivacyController;
import X.PrivacyLoadListener;
import X.ProfileStore;
import X.RecipientsPrefs;
import X.ResourceProvider;
import X.ScrollChangedListener;
import X.SettingsStore;
import X.StatusPrivacyInjector;
import X.ThemeManager;
import X.ThreadManager;
import X.TimeProvider;
import X.UserRepository;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.ScrollView;

import com.dorberio.R;
import com.lanvedor.util.ViewOnClickCListenerShape2S0100000_I0_1;

public class StatusPrivacyActivity extends ActivityDelegate {
    /**
     * Pixel size read in onCreate only on API 21 and up; on older versions it stays 0.
     */
    public int bottomElevation;
    public View bottomButtonContainer;
    public RadioButton myContactsExceptButton;
    public RadioButton myContactsButton;
    public RadioButton onlyShareWithButton;
    public ScrollView scrollView;
    public PrivacyController privacyController;
    /**
     * A second reference taken from conversationStoreProvider, used for the distribution mode and
     * its loaded flag.
     */
    public ConversationStore distributionSettings;
    public RecipientsPrefs recipientsPrefs;
    public boolean injected = false;

    public StatusPrivacyActivity() {
        this(0);
    }

    public StatusPrivacyActivity(int unused) {
        addOnContextAvailableListener(new StatusPrivacyInjector(this));
    }

    @Override
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ActivityComponent component = (ActivityComponent) generatedComponent();
            AppGraph graph = component.appGraph;
            this.abTestManager = (AbTestManager) graph.abTestManagerProvider.get();
            this.connectionState = (ConnectionState) graph.connectionStateProvider.get();
            this.deviceInfo = (DeviceInfo) graph.deviceInfoProvider.get();
            this.timeProvider = (TimeProvider) graph.timeProviderProvider.get();
            this.profileStore = (ProfileStore) graph.profileStoreProvider.get();
            this.conversationStore = (ConversationStore) graph.conversationStoreProvider.get();
            this.networkStateProvider = (NetworkStateProvider) graph.networkStateProvider.get();
            this.settingsStore = (SettingsStore) graph.settingsStoreProvider.get();
            this.themeManager = (ThemeManager) graph.themeManagerProvider.get();
            this.deviceCapabilities = (DeviceCapabilities) graph.deviceCapabilitiesProvider.get();
            this.localizationHelper = (LocalizationHelper) graph.localizationHelperProvider.get();
            this.networkManager = (NetworkManager) graph.networkManagerProvider.get();
            this.userRepository = (UserRepository) graph.userRepositoryProvider.get();
            this.resourceProvider = (ResourceProvider) graph.resourceProviderProvider.get();
            this.contactRepository = (ContactRepository) graph.contactRepositoryProvider.get();
            this.threadManager = (ThreadManager) graph.threadManagerProvider.get();
            this.activityHelper = component.getActivityContext();
            this.messageSender = (MessageSender) graph.messageSenderProvider.get();
            this.analyticsLogger = (AnalyticsLogger) graph.analyticsLoggerProvider.get();
            this.clockProvider = (ClockProvider) graph.clockProviderProvider.get();
            this.mediaManager = (MediaManager) graph.mediaManagerProvider.get();
            this.chatEventBus = (ChatEventBus) graph.chatEventBusProvider.get();
            this.notificationHelper = (NotificationHelper) graph.notificationHelperProvider.get();
            this.fileStorage = (FileStorage) graph.fileStorageProvider.get();
            this.mediaCache = (MediaCache) graph.mediaCacheProvider.get();
            this.contactSync = (ContactSync) graph.contactSyncProvider.get();
            this.distributionSettings = (ConversationStore) graph.conversationStoreProvider.get();
            this.privacyController = (PrivacyController) graph.privacyControllerProvider.get();
            this.recipientsPrefs = (RecipientsPrefs) graph.recipientsPrefsProvider.get();
        }
    }

    public final void updateBottomElevation() {
        // canScrollVertically(1) is true while content remains below. In the middle of the list
        // this gives bottomElevation pixels, and at the end it gives 0, so the shadow shows only
        // when something is hidden under the bar.
        this.bottomButtonContainer.setElevation(this.scrollView.canScrollVertically(1) ? (float) this.bottomElevation : 0.0f);
    }

    public final void checkDistributionButton() {
        CompoundButton button;
        // Mode 0 maps to myContactsButton, 1 to onlyShareWithButton and 2 to
        // myContactsExceptButton; for example mode 2 checks the except button. Any other value
        // throws IllegalStateException, so a new mode needs a branch here.
        int mode = distributionSettings.getDistributionMode();
        if (mode == 0) {
            button = this.myContactsButton;
        } else if (mode == 1) {
            button = this.onlyShareWithButton;
        } else if (mode == 2) {
            button = this.myContactsExceptButton;
        } else {
            throw new IllegalStateException("unknown status distribution mode");
        }
        button.setChecked(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 0 reads the mode again and rechecks a button, because the setting may have
        // changed on the other screen. Other codes go to the superclass.
        if (requestCode != 0) {
            super.onActivityResult(requestCode, resultCode, intent);
        } else {
            checkDistributionButton();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // setElevation needs API 21, so the listener is added only there, and each configuration
        // change adds one more pre-draw listener.
        if (Build.VERSION.SDK_INT >= 21) {
            this.scrollView.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.status_privacy);
        ActionBar actionBar = getSupportActionBar();
        // Throws when the activity has no action bar, because the up button and title set below
        // need one.
        Preconditions.checkNotNull(actionBar, "");
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.status_privacy);
        this.scrollView = (ScrollView) findViewById(R.id.scroll_view);
        this.myContactsButton = (RadioButton) findViewById(R.id.my_contacts_button);
        this.myContactsExceptButton = (RadioButton) findViewById(R.id.my_contacts_except_button);
        this.onlyShareWithButton = (RadioButton) findViewById(R.id.only_share_with_button);
        this.bottomButtonContainer = findViewById(R.id.bottom_button_container);
        checkDistributionButton();
        this.myContactsButton.setText(R.string.select_status_recipients_my_contacts);
        this.myContactsExceptButton.setText(R.string.select_status_recipients_black_list);
        this.onlyShareWithButton.setText(R.string.select_status_recipients_white_list);
        // All four listeners share one class and differ only by the integer passed, 27 to 30.
        this.myContactsButton.setOnClickListener(new ViewOnClickCListenerShape2S0100000_I0_1(this, 27));
        this.myContactsExceptButton.setOnClickListener(new ViewOnClickCListenerShape2S0100000_I0_1(this, 28));
        this.onlyShareWithButton.setOnClickListener(new ViewOnClickCListenerShape2S0100000_I0_1(this, 29));
        findViewById(R.id.confirm_change_btn).setOnClickListener(new ViewOnClickCListenerShape2S0100000_I0_1(this, 30));
        // Registers a PrivacyLoadListener on contactRepository only when the settings are not
        // loaded yet.
        if (!this.distributionSettings.isLoaded()) {
            this.contactRepository.addListener(new PrivacyLoadListener(this));
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // Read before the listeners are added, because updateBottomElevation uses this value.
            this.bottomElevation = getResources().getDimensionPixelSize(R.dimen.settings_bottom_button_elevation);
            this.scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollChangedListener(this));
            this.scrollView.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));
        }
    }
}
