/*
 * Shows the user's current about text and a list of saved suggestions, and sends a new text
 * through StatusManager. The suggestion list lives in the static statuses field. onCreate fills it
 * from the private file named status, or from the default_statuses array if that cannot be read,
 * and the StatusAdapter shows that same list. Deleting an entry through the context menu changes
 * the list, and saveStatuses writes it back to the file. Text edited in the bottom-sheet editor
 * comes back through onStatusResult into updateStatus, which sends it and queues handler message
 * 0. onCreateDialog builds the dialogs for ids 0 to 3.
 */
package com.dorberio.status;

import X.AbTestManager;
import androidx.appcompat.app.ActionBar;
import X.ActivityComponent;
import X.ActivityDelegate;
import X.AlertDialogBuilder;
import X.AnalyticsLogger;
import X.AppGraph;
import X.BankSchemaCallback;
import X.ChatEventBus;
import X.ChatInfoListener;
import X.ClockProvider;
import X.ColorUtils;
import X.ConnectionState;
import X.ContactRepository;
import X.ContactSync;
import X.ConversationStore;
import X.DeleteAllListener;
import X.DeviceCapabilities;
import X.DeviceInfo;
import X.FileStorage;
import X.IconTinter;
import X.LocalizationHelper;
import X.MediaCache;
import X.MediaManager;
import X.MessageSender;
import X.NetworkManager;
import X.NetworkStateProvider;
import X.NotificationHelper;
import X.ParticipantObserver;
import X.PermissionUtils;
import X.ProfileStore;
import X.ResourceProvider;
import X.SetStatusInjector;
import X.SettingsStore;
import X.StatusAdapter;
import X.StatusCallback;
import X.StatusHandlerCallback;
import X.StatusInfoListener;
import X.StatusItemClickListener;
import X.StatusLayoutClickListener;
import X.StatusManager;
import X.StatusSuccessCallback;
import X.StatusUpdateListener;
import X.ThemeManager;
import X.ThreadManager;
import X.TimeProvider;
import X.UserRepository;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.dorberio.R;
import com.dorberio.TextEmojiLabel;
import com.dorberio.emoji.EmojiEditTextBottomSheetDialogFragment;
import com.lanvedor.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class SetStatus extends ActivityDelegate implements StatusUpdateListener {
   /**
    * Static, so the list is shared by every instance and replaced on each onCreate. The adapter
    * holds this same list object, so edits must be made in place and followed by
    * notifyDataSetChanged.
    */
   public static ArrayList statuses;
   public View statusLayout;
   public StatusManager statusManager;
   public TextEmojiLabel statusText;
   public ParticipantObserver statusObservable;
   public StatusAdapter statusAdapter;
   public boolean selectionEnabled;
   /**
    * Main-looper handler whose messages go to StatusHandlerCallback; this class only ever posts
    * what = 0.
    */
   public Handler handler;
   /**
    * Created once in the constructor, so the same instance that onCreate adds can be removed in
    * onDestroy.
    */
   public ChatInfoListener statusObserver;
   public boolean injected = false;

   public SetStatus() {
      this(0);
      // Runs after this(0) has registered the injector, so the handler and observer exist before
      // any injected field is set.
      this.handler = new Handler(Looper.getMainLooper(), new StatusHandlerCallback(this));
      this.statusObserver = new StatusInfoListener(this);
   }

   public SetStatus(int unused) {
      this.addOnContextAvailableListener(new SetStatusInjector(this));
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
         this.statusManager = (StatusManager) graph.statusManagerProvider.get();
         this.statusObservable = (ParticipantObserver) graph.participantObserverProvider.get();
      }
   }

   public final void showInfoEditor() {
      // Opens the editor with the status StatusManager holds now. Request code 4 is the value
      // onStatusResult checks for, so the edited text only comes back through that path.
      this.showDialogFragment(EmojiEditTextBottomSheetDialogFragment.newInstance(this.statusManager.getStatus(), null, 4, R.string.add_info, R.string.no_empty_info, 139, 16385));
   }

   // Statuses are persisted as a single newline-joined string
   public final void saveStatuses() {
      try {
         // MODE_PRIVATE replaces the file contents on every save.
         FileOutputStream fileStream = this.openFileOutput("status", MODE_PRIVATE);
         ObjectOutputStream output = new ObjectOutputStream(fileStream);
         try {
            StringBuilder builder = new StringBuilder();
            // Appends a newline after every entry; for example [Busy, At work] becomes Busy\nAt
            // work\n before the last character is dropped.
            Iterator iterator = statuses.iterator();
            while (iterator.hasNext()) {
               builder.append((String) iterator.next());
               builder.append("\n");
            }
            // Removes the final separator. An empty list leaves the builder empty, so an empty
            // string is written over the old file.
            if (builder.length() > 1) {
               builder.deleteCharAt(builder.length() - 1);
            }
            output.writeObject(builder.toString());
         } catch (Throwable e) {
            try {
               output.close();
            } catch (Throwable closeError) {
            }
            throw e;
         }
         output.close();
      } catch (IOException e) {
         Log.e("SetStatus/writeStatusListString", e);
      }
   }

   public void updateStatus(String status) {
      // The update goes ahead only when checkNetwork returns false; otherwise nothing is sent and
      // no message is queued.
      if (!this.checkNetwork(R.string.about_update_no_network)) {
         // When the storage permission check returns false, dialog 2, a progress dialog that
         // cannot be cancelled, is shown before sending.
         if (!PermissionUtils.checkStoragePermission(this)) {
            this.showDialog(2);
         }

         StatusManager manager = this.statusManager;
         StatusCallback statusCallback = new StatusCallback(this);
         StatusSuccessCallback successCallback = new StatusSuccessCallback(this);
         // If send returns false, any queued message 0 is cleared and a fresh one is posted at
         // once, so StatusHandlerCallback runs right away.
         if (!manager.send(new BankSchemaCallback(this), successCallback, statusCallback, null, status)) {
            Handler handler = this.handler;
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
         }

         // Timeout fallback for the pending update
         this.handler.sendEmptyMessageDelayed(0, 32000L);
      }
   }

   @Override
   public void onStatusLoaded(String status) {
   }

   @Override
   public void onStatusResult(int requestCode, String status) {
      // Only results for request code 4, the editor from showInfoEditor, are handled. Empty text,
      // or text equal to what statusText shows, is ignored; resubmitting the current about text
      // sends nothing.
      if (requestCode == 4 && status.length() > 0 && !status.equals(this.statusText.getText().toString())) {
         // Removes the click handler from statusLayout before sending; nothing in this class sets
         // it again.
         this.statusLayout.setOnClickListener(null);
         this.updateStatus(status);
      }
   }

   @Override
   public boolean onContextItemSelected(MenuItem item) {
      // Item id 1 is the delete entry added in onCreateContextMenu. The position indexes statuses
      // directly, so the adapter must show that list in the same order.
      AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
      if (item.getItemId() == 1) {
         statuses.remove(menuInfo.position);
         this.statusAdapter.notifyDataSetChanged();
         // Saving after each delete keeps the file in step with the list in memory.
         this.saveStatuses();
      }

      // Returns true for every item, so no selection is passed on to the superclass.
      return true;
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setTitle(R.string.my_info);
      ActionBar actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         actionBar.setDisplayHomeAsUpEnabled(true);
      }

      this.setContentView(R.layout.setstatus);
      this.statusLayout = this.findViewById(R.id.status_layout);
      this.statusLayout.setOnClickListener(new StatusLayoutClickListener(this));
      this.statusText = (TextEmojiLabel) this.findViewById(R.id.status_tv);
      // Shows the status StatusManager holds, which is separate from the saved suggestion list.
      this.statusText.setEmojiText(this.statusManager.getStatus());
      boolean exists = new File(this.getFilesDir(), "status").exists();
      // The labelled block lets a successful read break past the default-list code below, while
      // any failure that is caught falls through to it.
      loadStatuses:
      {
         if (exists) {
            try {
               FileInputStream fileStream = this.openFileInput("status");
               ObjectInputStream input = new ObjectInputStream(fileStream);
               try {
                  String saved = (String) input.readObject();
                  // statuses is replaced with a new list before parsing, so entries from an
                  // earlier instance are dropped.
                  ArrayList list = statuses = new ArrayList<>();
                  // Empty lines are skipped; for example Busy\n\nAt work yields [Busy, At work].
                  for (String line : saved.split("\n")) {
                     if (line.length() > 0) {
                        list.add(line);
                     }
                  }
               } catch (Throwable e) {
                  try {
                     input.close();
                  } catch (Throwable closeError) {
                  }
                  throw e;
               }
               input.close();
               break loadStatuses;
            } catch (ClassNotFoundException e) {
               // ClassNotFoundException and IOException are logged and lead to the defaults; other
               // exceptions propagate out of onCreate.
               Log.w("create/status/serialization_error", e);
            } catch (IOException e) {
               Log.e(e);
            }
         }

         // Fall back to the default statuses when nothing could be read
         TypedArray defaults = this.getResources().obtainTypedArray(R.array.default_statuses);
         ArrayList list;
         try {
            list = new ArrayList<>();
            for (int i = 0; i < defaults.length(); ++i) {
               list.add(defaults.getString(i));
            }
         } finally {
            // recycle runs in finally, so the TypedArray is released even if reading an entry
            // throws.
            defaults.recycle();
         }
         statuses = list;
      }

      AbsListView listView = (AbsListView) this.findViewById(R.id.list);
      // list_empty is shown in place of the list whenever statuses has no entries.
      listView.setEmptyView(this.findViewById(R.id.list_empty));
      StatusAdapter adapter = new StatusAdapter(this, this, statuses);
      this.statusAdapter = adapter;
      listView.setAdapter(adapter);
      listView.setOnItemClickListener(new StatusItemClickListener(this));
      this.registerForContextMenu(listView);
      // StatusInfoListener callbacks start here; onDestroy removes the same instance.
      this.statusObservable.addObserver(this.statusObserver);
      int color = ColorUtils.resolveColor(this, R.attr.settingsGrayButtonColor, R.color.settings_edit_btn);
      IconTinter.tint((ImageView) this.findViewById(R.id.status_tv_edit_icon), color);
   }

   @Override
   public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
      super.onCreateContextMenu(menu, view, menuInfo);
      // Item id 1 is the id onContextItemSelected acts on.
      menu.add(0, 1, 0, R.string.delete_info);
   }

   @Override
   public Dialog onCreateDialog(int id) {
      String title;
      String message;
      switch (id) {
      case 0:
         title = this.getString(R.string.info_update_dialog_title);
         message = this.getString(R.string.info_update_dialog_message);
         // Ids 0 and 1 return progress dialogs that ProgressDialog.show has already displayed,
         // indeterminate and not cancellable.
         return ProgressDialog.show(this, title, message, true, false);
      case 1:
         title = this.getString(R.string.info_retrieve_dialog_title);
         message = this.getString(R.string.info_retrieve_dialog_message);
         return ProgressDialog.show(this, title, message, true, false);
      case 2:
         // Id 2 is built here but not shown; showDialog displays it. It has a message but no
         // title.
         ProgressDialog progressDialog = new ProgressDialog(this);
         String progressMessage = this.getString(R.string.info_update_dialog_title);
         progressDialog.setMessage(progressMessage);
         progressDialog.setIndeterminate(true);
         progressDialog.setCancelable(false);
         return progressDialog;
      case 3:
         // Id 3 asks for confirmation. DeleteAllListener handles the positive button, and the
         // negative button has no listener.
         AlertDialogBuilder builder = new AlertDialogBuilder(this);
         builder.setMessage(R.string.delete_all_confirm);
         DeleteAllListener deleteAllListener = new DeleteAllListener(this);
         builder.setPositiveButton(deleteAllListener, R.string.delete_all);
         builder.setNegativeButton(null, R.string.cancel);
         return builder.create();
      default:
         return super.onCreateDialog(id);
      }
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      // Item id 0 is the one matched in onOptionsItemSelected.
      menu.add(0, 0, 0, R.string.delete_all);
      return true;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      this.statusObservable.removeObserver(this.statusObserver);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId()) {
      case 0:
         // When there are entries, confirmation dialog 3 opens only if the storage permission
         // check returns false; otherwise the tap just returns true. An empty list shows a toast
         // instead.
         if (statuses.size() != 0) {
            if (!PermissionUtils.checkStoragePermission(this)) {
               this.showDialog(3);
               return true;
            }
         } else {
            this.showToast(R.string.no_info_to_delete);
         }

         return true;
      case android.R.id.home:
         this.finish();
         return true;
      default:
         return super.onOptionsItemSelected(item);
      }
   }
}
