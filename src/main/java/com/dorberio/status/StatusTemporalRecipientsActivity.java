/*
 * A StatusRecipientsActivity variant that adds a TemporalSettings field and wires its dependencies
 * through PayUtils helpers instead of one line per provider. inject, guarded by the injected flag,
 * first runs the shared base injection and helper setup. It then sets distributionSettings,
 * privacyController and recipientsPrefs from the app graph.
 */
package com.dorberio.status;

import X.ActivityComponent;
import X.AppGraph;
import X.ConversationStore;
import X.PayUtils;
import X.PrivacyController;
import X.RecipientsPrefs;
import X.TemporalSettings;

public class StatusTemporalRecipientsActivity extends StatusRecipientsActivity {
   public TemporalSettings temporalSettings;
   public boolean injected = false;

   public StatusTemporalRecipientsActivity() {
      this(0);
   }

   public StatusTemporalRecipientsActivity(int unused) {
      PayUtils.initActivity(this, 58);
   }

   @Override
   public void inject() {
      if (!this.injected) {
         this.injected = true;
         ActivityComponent component = PayUtils.getActivityComponent(this);
         AppGraph graph = component.appGraph;
         PayUtils.injectBaseActivity(graph, this);
         PayUtils.setDependencies(this, graph, PayUtils.createBaseHelper(component, graph, this, PayUtils.getBaseDependency(graph, this)));
         super.distributionSettings = (ConversationStore) graph.conversationStoreProvider.get();
         super.privacyController = (PrivacyController) graph.privacyControllerProvider.get();
         this.recipientsPrefs = (RecipientsPrefs) graph.recipientsPrefsProvider.get();
      }

   }
}
