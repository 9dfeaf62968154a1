/*
 * Contact picker for a status privacy list whose mode comes from the launching intent. The mode
 * picks the title, the stored list that is preselected, and the mode saved with the selection.
 * showProgressAndObserve shows a dialog and hands the save result to a SelectionObserver.
 */
package com.dorberio.status;

import X.ContactPickerActivity;
import X.ConversationStore;
import X.PrivacyController;
import X.RecipientsPrefs;
import X.SelectionObserver;

import com.dorberio.R;

import java.util.List;

/**
 * Picks the contacts of a status privacy list: extra "mode" 1 only share with, 2 my contacts except. Done saves the
 * list and its mode on the server.
 */
public abstract class StatusRecipientsActivity extends ContactPickerActivity {
    public ConversationStore distributionSettings;
    public PrivacyController privacyController;
    public RecipientsPrefs recipientsPrefs;

    public int getMode() {
        // When the extra is absent the mode is 2, so the screen behaves as the except list.
        return getIntent().getIntExtra("mode", 2);
    }

    @Override
    public int getTitleRes() {
        return getMode() == 1 ? R.string.select_status_recipients_white_list : R.string.select_status_recipients_black_list;
    }

    @Override
    public List getSelectedItems() {
        return this.distributionSettings.getList(getMode());
    }

    @Override
    public void observeBlockList() {
        // When the settings are already loaded, no listener is added.
        if (!this.distributionSettings.isLoaded()) {
            // After the contact repository reports a change, the selection is reset from the
            // stored list.
            this.contactRepository.addListener(() -> setSelection(getSelectedItems()));
        }
    }

    @Override
    public void showProgressAndObserve() {
        this.connectionState.showDialog(0, R.string.info_update_dialog_title);
        // The observer is bound to this activity's lifecycle.
        this.privacyController.save(getMode(), this.selectedKey).observe(this, new SelectionObserver(this));
    }
}
