/*
 * Lets the user pick contacts for the about-info block list on the shared contact picker screen,
 * with the current list supplied by a BlockListManager. The constructor registers a
 * BlockListInjector as the on-context-available listener, and inject then fills the inherited
 * dependencies and blockListManager from the activity component. getSelectedItems preselects the
 * entries already blocked. observeBlockList watches the manager's live data, and
 * showProgressAndObserve shows a progress dialog and then watches the result for selectedKey. Each
 * observer is registered with this activity as its owner.
 */
package com.dorberio.status;

import X.AbTestManager;
import X.ActivityComponent;
import X.AnalyticsLogger;
import X.AppGraph;
import X.BlockListInjector;
import X.BlockListManager;
import X.BlockListObserver;
import X.ChatDirectory;
import X.ChatInfoTrackerFactory;
import X.ChatStateObserver;
import X.ChatEventBus;
import X.ClockProvider;
import X.ConnectionState;
import X.ContactNameCache;
import X.ContactPickerActivity;
import X.ContactRepository;
import X.ContactSync;
import X.ConversationStore;
import X.DeviceCapabilities;
import X.DeviceInfo;
import X.DeviceOperator;
import X.FileStorage;
import X.LocaleManager;
import X.LocalizationHelper;
import X.MediaCache;
import X.MediaManager;
import X.MessageCache;
import X.MessageSender;
import X.NetworkManager;
import X.NetworkStateProvider;
import X.NotificationHelper;
import X.ParticipantObserver;
import X.ProfileStore;
import X.ResourceProvider;
import X.SelectionObserver;
import X.SettingsStore;
import X.StatusObservable;
import X.ThemeManager;
import X.ThreadManager;
import X.TimeProvider;
import X.UserRepository;

import com.dorberio.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class AboutStatusBlockListPickerActivity extends ContactPickerActivity {
   public BlockListManager blockListManager;
   /**
    * Set on the first inject call, so later calls return at once and do not fetch the dependencies
    * again.
    */
   public boolean injected = false;

   public AboutStatusBlockListPickerActivity() {
      this(0);
   }

   public AboutStatusBlockListPickerActivity(int unused) {
      // The injector runs when a context becomes available, which is after construction, so every
      // injected field is still null inside the constructors.
      this.addOnContextAvailableListener(new BlockListInjector(this));
   }

   @Override
   public void inject() {
      if (!this.injected) {
         this.injected = true;
         ActivityComponent component = (ActivityComponent) this.generatedComponent();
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
         // Resolves this provider and discards the result; no field is set from it.
         graph.unusedProvider.get();
         this.chatInfoTrackerFactory = (ChatInfoTrackerFactory) graph.chatInfoTrackerFactoryProvider.get();
         this.localeManager = (LocaleManager) graph.localeManagerProvider.get();
         this.contactNameCache = (ContactNameCache) graph.contactNameCacheProvider.get();
         this.messageCache = (MessageCache) graph.messageCacheProvider.get();
         this.chatDirectory = (ChatDirectory) graph.chatDirectoryProvider.get();
         this.chatStateObserver = (ChatStateObserver) graph.chatStateObserverProvider.get();
         this.deviceOperator = (DeviceOperator) graph.deviceOperatorProvider.get();
         this.statusObservable = (StatusObservable) graph.statusObservableProvider.get();
         this.participantObserver = (ParticipantObserver) graph.participantObserverProvider.get();
         // Taken from the activity component, not the app graph like the fields above.
         // getSelectedItems, observeBlockList and showProgressAndObserve all dereference it, so
         // inject must have run before any of them.
         this.blockListManager = component.getBlockListManager();
      }

   }

   @Override
   public int getHeaderRes() {
      // Returns 0 here, and in getSubtitleRes, where the title returns a string resource id.
      return 0;
   }

   @Override
   public int getTitleRes() {
      return R.string.select_about_recipients_block_list;
   }

   @Override
   public int getSubtitleRes() {
      return 0;
   }

   @Override
   public List getExcludedItems() {
      // Builds a fresh empty list on each call, so no contact is excluded from the picker.
      return new LinkedList<>();
   }

   @Override
   public List getSelectedItems() {
      // Copies the manager's blocked JIDs into a new ArrayList, so the picker gets its own list
      // and changes to it do not touch the manager's collection.
      return new ArrayList<>(this.blockListManager.getBlockedJids());
   }

   @Override
   public void observeBlockList() {
      this.blockListManager.getLiveData().observe(this, new BlockListObserver(this));
   }

   @Override
   public void showProgressAndObserve() {
      this.connectionState.showDialog(0, R.string.info_update_dialog_title);
      // The dialog is shown before the selection keyed by the inherited selectedKey is observed.
      // SelectionObserver receives each value that is emitted.
      this.blockListManager.getSelected(this.selectedKey).observe(this, new SelectionObserver(this));
   }

   @Override
   public void onItemsSelected(Collection collection) {
   }
}
