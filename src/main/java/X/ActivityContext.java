/*
 * Base activity that holds public dependency fields for its subclasses and records the application
 * context and the content root view. None of the dependency fields are set in this class; they
 * stay null until something assigns them. The application context is stored when the base context
 * is attached. The root view is looked up whenever the content changes.
 */
package X;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of the app's activity chain: the dependencies every screen gets injected, the app context and the content root.
 */
public class ActivityContext extends AppCompatActivity {
    public AbTestManager abTestManager;
    public ConnectionState connectionState;
    public DeviceInfo deviceInfo;
    public TimeProvider timeProvider;
    public ProfileStore profileStore;
    public ConversationStore conversationStore;
    public NetworkStateProvider networkStateProvider;
    public SettingsStore settingsStore;
    public ThemeManager themeManager;
    public DeviceCapabilities deviceCapabilities;
    public LocalizationHelper localizationHelper;
    public NetworkManager networkManager;
    public UserRepository userRepository;
    public ResourceProvider resourceProvider;
    public ContactRepository contactRepository;
    public ThreadManager threadManager;
    public Activity activityHelper;
    public MessageSender messageSender;
    public AnalyticsLogger analyticsLogger;
    public ClockProvider clockProvider;
    public MediaManager mediaManager;
    public ChatEventBus chatEventBus;
    public NotificationHelper notificationHelper;
    public FileStorage fileStorage;
    public MediaCache mediaCache;
    public ContactSync contactSync;
    public Context appContext;
    public View rootView;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The application context is taken here because it is the earliest point at which a
        // context exists.
        this.appContext = base.getApplicationContext();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // This runs after setContentView, so the content frame exists; before any content is set,
        // rootView is null.
        this.rootView = findViewById(android.R.id.content);
    }
    public IntervalPrefs sharedPreferences;
}
