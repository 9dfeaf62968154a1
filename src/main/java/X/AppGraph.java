/*
 * Holds the application's shared objects, each behind a Provider. The static get keeps one graph
 * and replaces it when a different application context arrives. Most providers are wrapped by
 * single, which builds the value on the first get and returns the same object afterwards.
 * Factories that need other objects call those providers inside their lambda, so the dependency
 * chain is built lazily, in whatever order first use demands. All field initializers, including
 * those written below the constructor, run in textual order before the constructor body, which
 * fills in the providers that capture the context parameter.
 */
package X;

import android.content.Context;

import javax.inject.Provider;

/**
 * The app's object graph: one per application, each dependency made once, on first use.
 */
public class AppGraph {
    /**
     * Replaced by get whenever the application context differs, and guarded by get's class lock.
     */
    private static AppGraph instance;

    public final Context context;
    /**
     * A constructor reference works as the factory: its get is called once, on the first request.
     */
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
    /**
     * Builds a plain Object; placeholderProvider returns this same instance.
     */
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

    /**
     * The providers assigned here capture the context parameter directly; they are still null
     * while the field initializers run, but nothing calls them then because every factory is lazy.
     */
    public AppGraph(Context context) {
        this.context = context;
        this.connectionStateProvider = single(() -> new ConnectionState(context));
        this.networkStateProvider = single(() -> new NetworkStateProvider(context));
        this.contactRepositoryProvider = single(() -> new ContactRepository(context));
        // The first get of messageSenderProvider also builds the NetworkStateProvider, so both
        // exist from then on.
        this.messageSenderProvider = single(() -> new MessageSender(context, (NetworkStateProvider) networkStateProvider.get()));
        // What gets cached is the result of load(), called once on the new controller during the
        // first get.
        this.privacyControllerProvider = single(() -> new PrivacyController((MessageSender) messageSenderProvider.get(),
                (ConversationStore) conversationStoreProvider.get(), (ContactRepository) contactRepositoryProvider.get()).load());
        this.statusManagerProvider = single(() -> new StatusManager(context, (MessageSender) messageSenderProvider.get(),
                (ParticipantObserver) participantObserverProvider.get()));
        // As with the privacy controller, load() runs once and its result is the value every
        // caller receives.
        this.blockListManagerProvider = single(() -> new BlockListManager((MessageSender) messageSenderProvider.get()).load());
    }

    /**
     * Static and synchronized, so two threads asking at once get one graph.
     */
    public static synchronized AppGraph get(Context context) {
        Context app = context.getApplicationContext();
        // The check compares by reference: any context whose application context is the same
        // object reuses the graph. A different object builds a fresh graph whose singletons all
        // start again; objects already taken from the old graph are kept by whoever holds them.
        if (instance == null || instance.context != app) {
            instance = new AppGraph(app);
        }
        return instance;
    }

    private static Provider single(Provider factory) {
        // Each wrapper has its own lock, so building one dependency while another provider's get
        // is running locks only the providers along that chain.
        return new Provider() {
            private Object value;

            @Override
            public synchronized Object get() {
                // A factory that returns null is not cached and runs again on the next get; a
                // non-null value is built at most once per wrapper.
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
    /**
     * The same provider object as paymentsManagerProvider, so both names give one instance. This
     * works only because the line above has already run; field initializers run in order, and
     * reading it earlier would copy null.
     */
    public Provider preloadedProvider = paymentsManagerProvider;
    public Provider draftStoreProvider = single(DraftStore::new);
    public Provider contactInfoProviderProvider = single(() -> new ContactInfoProvider((ContactRepository) contactRepositoryProvider.get()));
    /**
     * The locale is read from the configuration on the first get; later locale changes do not
     * reach the cached formatter.
     */
    public Provider localeFormatterProvider = single(() -> new LocaleFormatter(appContext().getResources().getConfiguration().locale));
    public Provider preferencesStoreProvider = single(() -> new PreferencesStore(appContext()));
    public Provider sessionConfigProvider = single(() -> new SessionConfig(appContext()));

    /**
     * The field lambdas call this at get time, after the constructor has set context, so it is
     * never read before assignment.
     */
    private Context appContext() {
        return this.context;
    }

    public Provider localePreferenceStoreProvider = single(() -> new LocalePreferenceStore(appContext()));
    public Provider localizedDeviceManagerProvider = single(LocalizedDeviceManager::new);
    public Provider selfieFileManagerProvider = single(() -> new SelfieFileManager(appContext()));
    /**
     * The first get builds the request sender, its NetworkManager and the SelfieFileManager first,
     * and the upload manager shares those instances with every other user.
     */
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
    public Provider countryRepositoryProvider = single(CountryRepository::new);
    public Provider configSourceProvider = single(ConfigSource::new);
    /**
     * Boolean.TRUE is returned so that single caches a non-null value and init runs only once per
     * graph; returning null would run it on every get.
     */
    public Provider paymentsInitializerProvider = single(() -> {
        PaymentsBootstrap.init();
        return Boolean.TRUE;
    });
    public Provider documentStoreProvider = single(() -> new DocumentStore(appContext()));
    public Provider bankParserProvider = single(BankParser::new);
    public Provider analyticsTrackerProvider = single(AnalyticsTracker::new);
    public Provider keyManagerProvider = single(KeyManager::new);
    public Provider keyStoreHolderProvider = single(KeyStoreHolder::new);
    public Provider documentCapturerProvider = single(() -> new DocumentCapturer((NoviRequestSender) requestSenderProvider.get()));
    public Provider bankSchemaCacheProvider = single(BankSchemaCache::new);
    public Provider profileCacheProvider = single(NoviProfileCache::new);
    public Provider currencyMetadataStoreProvider = single(() -> new CurrencyMetadataStore(appContext(), (NoviRequestSender) requestSenderProvider.get()));
    public Provider paymentProtocolParserProvider = single(PaymentProtocolParser::new);
    /**
     * One single-thread executor for every user of this graph, so tasks submitted through it run
     * one at a time in submission order.
     */
    public Provider workerExecutorProvider = single(java.util.concurrent.Executors::newSingleThreadExecutor);
    public Provider intervalPrefsProvider = single(() -> new IntervalPrefs(appContext()));
    /**
     * Builds a BloksHandlerRegistry over the shared PreferencesStore, and
     * signedIntentManagerProvider receives this same instance.
     */
    public Provider biometricManagerProvider = single(() -> new BloksHandlerRegistry((PreferencesStore) preferencesStoreProvider.get()));
    public Provider credentialStoreProvider = single(CredentialStore::new);
    public Provider backendContextProvider = single(() -> new NoviBackendContext(appContext(), (NetworkManager) networkManagerProvider.get(),
            (ConnectionState) connectionStateProvider.get(), (ConfigSource) configSourceProvider.get()));
    public Provider countryProviderProvider = single(CountryProvider::new);
    public Provider loginCoordinatorProvider = single(LoginCoordinator::new);
    /**
     * One HashMap instance handed to every caller of this graph.
     */
    public Provider callbackRegistryProvider = single(java.util.HashMap::new);
    public Provider cardPaymentProcessorProvider = single(CardPaymentProcessor::new);
    public Provider accountStateProvider = single(AccountState::new);
    public Provider signedIntentManagerProvider = single(() -> new SignedIntentPayloadManager((BloksHandlerRegistry) biometricManagerProvider.get(),
            (KeyManager) keyManagerProvider.get(), (ClockProvider) clockProviderProvider.get()));
    /**
     * The first get builds the whole chain: the linker needs the signed intent manager, which
     * needs the registry, which needs the preferences store. Each link is cached, so later users
     * share them.
     */
    public Provider tppAccountLinkerProvider = single(() -> new TppAccountLinker((KeyManager) keyManagerProvider.get(),
            (ClockProvider) clockProviderProvider.get(), (SignedIntentPayloadManager) signedIntentManagerProvider.get(),
            (NoviRequestSender) requestSenderProvider.get()));
    public Provider accountViewModelProvider = single(() -> new NoviAccountViewModel((LoginCoordinator) loginCoordinatorProvider.get()));
    public Provider limitationInfoSourceProvider = single(LimitationInfoSource::new);
    public Provider balanceRepositoryProvider = single(BalanceRepository::new);
    public Provider paymentSettingsProvider = single(() -> new PaymentSettings((LimitationInfoSource) limitationInfoSourceProvider.get(),
            (PreferencesStore) preferencesStoreProvider.get()));
    public Provider navigatorProvider = single(Navigator::new);
    public Provider launcherProvider = single(AddPaymentLauncher::new);
    /**
     * Another name for unusedProvider, relying on that field having been initialized above.
     */
    public Provider placeholderProvider = unusedProvider;
    public Provider paymentRepositoryProvider = single(PaymentRepository::new);
    public Provider paymentConfigProvider = single(PaymentConfig::new);
    public Provider transactionHistoryProvider = single(() -> new NoviTransactionHistory((NoviRequestSender) requestSenderProvider.get()));
    /**
     * Not wrapped by single, so each get builds a new view model, while all of them share the one
     * cached transaction history.
     */
    public Provider claimableViewModelProvider = () -> new ClaimableTransactionsViewModel((NoviTransactionHistory) transactionHistoryProvider.get());
    public Provider locationRequesterProvider = single(() -> new LocationRequester(appContext()));
    public Provider signingKeyStoreProvider = single(() -> new SigningKeyStore((KeyManager) keyManagerProvider.get()));
    public Provider limitationFetcherProvider = single(() -> new LimitationFetcher((NoviRequestSender) requestSenderProvider.get(),
            (LimitationInfoSource) limitationInfoSourceProvider.get(), (PaymentProtocolParser) paymentProtocolParserProvider.get()));

    /**
     * The payments part of the graph is ready once the request sender knows its backend tier.
     */
    public static void finishSetup(AppGraph graph) {
        // Safe to call more than once per graph; only the first call runs the bootstrap, and a new
        // graph from get runs it again on its own first call.
        graph.paymentsInitializerProvider.get();
    }
}
