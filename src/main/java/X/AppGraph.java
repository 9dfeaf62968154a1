package X;

import android.content.Context;

import javax.inject.Provider;

/**
 * The app's object graph: one per application, each dependency made once, on first use.
 */
public class AppGraph {
    private static AppGraph instance;

    public final Context context;
    public Provider abTestManagerProvider = single(AbTestManager::new);
    public Provider connectionStateProvider;
    public Provider deviceInfoProvider = single(DeviceInfo::new);
    public Provider timeProviderProvider = single(TimeProvider::new);
    public Provider profileStoreProvider = single(ProfileStore::new);
    public Provider conversationStoreProvider = single(ConversationStore::new);
    public Provider networkStateProvider;
    public Provider settingsStoreProvider = single(SettingsStore::new);
    public Provider themeManagerProvider = single(ThemeManager::new);
    public Provider deviceCapabilitiesProvider = single(DeviceCapabilities::new);
    public Provider localizationHelperProvider = single(LocalizationHelper::new);
    public Provider networkManagerProvider = single(NetworkManager::new);
    public Provider userRepositoryProvider = single(UserRepository::new);
    public Provider resourceProviderProvider = single(ResourceProvider::new);
    public Provider contactRepositoryProvider;
    public Provider threadManagerProvider = single(ThreadManager::new);
    public Provider messageSenderProvider;
    public Provider analyticsLoggerProvider = single(AnalyticsLogger::new);
    public Provider clockProviderProvider = single(ClockProvider::new);
    public Provider mediaManagerProvider = single(MediaManager::new);
    public Provider chatEventBusProvider = single(ChatEventBus::new);
    public Provider notificationHelperProvider = single(NotificationHelper::new);
    public Provider fileStorageProvider = single(FileStorage::new);
    public Provider mediaCacheProvider = single(MediaCache::new);
    public Provider contactSyncProvider = single(ContactSync::new);
    public Provider unusedProvider = single(Object::new);
    public Provider chatInfoTrackerFactoryProvider = single(ChatInfoTrackerFactory::new);
    public Provider localeManagerProvider = single(LocaleManager::new);
    public Provider contactNameCacheProvider = single(ContactNameCache::new);
    public Provider messageCacheProvider = single(MessageCache::new);
    public Provider chatDirectoryProvider = single(ChatDirectory::new);
    public Provider chatStateObserverProvider = single(ChatStateObserver::new);
    public Provider deviceOperatorProvider = single(DeviceOperator::new);
    public Provider statusObservableProvider = single(StatusObservable::new);
    public Provider participantObserverProvider = single(ParticipantObserver::new);
    public Provider privacyControllerProvider;
    public Provider recipientsPrefsProvider = single(RecipientsPrefs::new);
    public Provider statusManagerProvider;
    public Provider blockListManagerProvider;

    public AppGraph(Context context) {
        this.context = context;
        this.connectionStateProvider = single(() -> new ConnectionState(context));
        this.networkStateProvider = single(() -> new NetworkStateProvider(context));
        this.contactRepositoryProvider = single(() -> new ContactRepository(context));
        this.messageSenderProvider = single(() -> new MessageSender(context, (NetworkStateProvider) networkStateProvider.get()));
        this.privacyControllerProvider = single(() -> new PrivacyController((MessageSender) messageSenderProvider.get(),
                (ConversationStore) conversationStoreProvider.get(), (ContactRepository) contactRepositoryProvider.get()).load());
        this.statusManagerProvider = single(() -> new StatusManager(context, (MessageSender) messageSenderProvider.get(),
                (ParticipantObserver) participantObserverProvider.get()));
        this.blockListManagerProvider = single(() -> new BlockListManager((MessageSender) messageSenderProvider.get()).load());
    }

    public static synchronized AppGraph get(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new AppGraph(app);
        }
        return instance;
    }

    private static Provider single(Provider factory) {
        return new Provider() {
            private Object value;

            @Override
            public synchronized Object get() {
                if (this.value == null) {
                    this.value = factory.get();
                }
                return this.value;
            }
        };
    }

    public Provider eventLoggerProvider = single(EventLogger::new);
    public Provider requestSenderProvider = single(() -> new NoviRequestSender((NetworkManager) networkManagerProvider.get()));
    public Provider paymentsManagerProvider = single(PaymentsManager::new);
    public Provider preloadedProvider = paymentsManagerProvider;
    public Provider draftStoreProvider = single(DraftStore::new);
    public Provider contactInfoProviderProvider = single(() -> new ContactInfoProvider((ContactRepository) contactRepositoryProvider.get()));
    public Provider localeFormatterProvider = single(() -> new LocaleFormatter(appContext().getResources().getConfiguration().locale));
    public Provider preferencesStoreProvider = single(() -> new PreferencesStore(appContext()));
    public Provider sessionConfigProvider = single(() -> new SessionConfig(appContext()));

    private Context appContext() {
        return this.context;
    }

    public Provider localePreferenceStoreProvider = single(() -> new LocalePreferenceStore(appContext()));
    public Provider localizedDeviceManagerProvider = single(LocalizedDeviceManager::new);
    public Provider noviAccountViewModelProvider = single(NoviAccountViewModel::new);
    public Provider selfieFileManagerProvider = single(() -> new SelfieFileManager(appContext()));
    public Provider selfieUploadManagerProvider = single(() -> new SelfieUploadManager(appContext(),
            (NoviRequestSender) requestSenderProvider.get(), (SelfieFileManager) selfieFileManagerProvider.get()));
    public Provider selfieSessionStateProvider = single(() -> new SelfieSessionState(
            (SelfieUploadManager) selfieUploadManagerProvider.get(), (SelfieFileManager) selfieFileManagerProvider.get()));

    public Provider stepUpStateProvider = single(() -> new common.StepUpState((EventLogger) eventLoggerProvider.get()));
    public Provider networkClientProvider = single(() -> new common.NoviNetworkClient((NetworkManager) networkManagerProvider.get()));
    public Provider onboardingStateProvider = single(common.OnboardingState::new);
    public Provider imageStoreProvider = single(() -> new common.KycImageStore(appContext()));
    public Provider imageUploaderProvider = single(() -> new common.KycImageUploader((NoviRequestSender) requestSenderProvider.get()));
    public Provider kycConfigProvider = single(() -> new common.KycConfig("STEP_UP"));
}
