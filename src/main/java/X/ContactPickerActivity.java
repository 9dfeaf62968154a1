/*
 * Subclasses supply the title, the preselection and the saving. This base builds a multiple-choice
 * list from the contact store, leaving out the excluded jids. After Done, the subclass's
 * showProgressAndObserve does the saving. Then onSaved hides the progress dialog and either
 * finishes with RESULT_OK or shows a failure toast.
 */
package X;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.dorberio.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * Picks contacts from the app's contact store. Done hands the checked ones over as selectedKey.
 */
public abstract class ContactPickerActivity extends ActivityDelegate {
    public ChatInfoTrackerFactory chatInfoTrackerFactory;
    public LocaleManager localeManager;
    public ContactNameCache contactNameCache;
    public MessageCache messageCache;
    public ChatDirectory chatDirectory;
    public ChatStateObserver chatStateObserver;
    public DeviceOperator deviceOperator;
    public StatusObservable statusObservable;
    public ParticipantObserver participantObserver;
    public Collection<String> selectedKey;
    public ListView listView;
    /**
     * Parallel to the adapter's rows, so row i is always the contact jids.get(i); it is filled
     * only in onCreate.
     */
    public final List<String> jids = new ArrayList<>();

    public int getHeaderRes() {
        return 0;
    }

    public abstract int getTitleRes();

    public int getSubtitleRes() {
        return 0;
    }

    public List getExcludedItems() {
        return new LinkedList<>();
    }

    public abstract List getSelectedItems();

    public abstract void observeBlockList();

    public abstract void showProgressAndObserve();

    public void onItemsSelected(Collection collection) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle(getTitleRes());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // A zero resource id means no subtitle, and getHeaderRes follows the same rule for the
            // header.
            if (getSubtitleRes() != 0) {
                actionBar.setSubtitle(getSubtitleRes());
            }
        }
        setContentView(R.layout.contact_picker);
        if (getHeaderRes() != 0) {
            TextView header = findViewById(R.id.picker_header);
            header.setText(getHeaderRes());
            header.setVisibility(View.VISIBLE);
        }
        List excluded = getExcludedItems();
        List<String> names = new ArrayList<>();
        // Index 0 of each row is the jid that is checked against the excluded list, and index 1 is
        // the name shown as the label.
        for (String[] contact : this.contactRepository.getContacts()) {
            if (!excluded.contains(contact[0])) {
                this.jids.add(contact[0]);
                names.add(contact[1]);
            }
        }
        this.listView = findViewById(R.id.picker_list);
        // Multiple choice lets isItemChecked report each row on its own.
        this.listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        this.listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // Runs after the adapter is set, because setItemChecked works on row positions; a
        // preselected jid that is not in the list is ignored.
        setSelection(getSelectedItems());
        observeBlockList();
    }

    public void setSelection(Collection<String> selected) {
        for (int i = 0; i < this.jids.size(); i++) {
            this.listView.setItemChecked(i, selected.contains(this.jids.get(i)));
        }
    }

    public void onSaved(boolean saved) {
        // The dialog is hidden on both outcomes.
        this.connectionState.hideDialog();
        if (saved) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            showToast(R.string.info_update_failed);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Always shown in the action bar; its id is the one matched in onOptionsItemSelected.
        menu.add(0, R.id.picker_done, 0, R.string.picker_done).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.picker_done) {
            List<String> selection = new ArrayList<>();
            // Example: rows for jids a, b and c with rows 0 and 2 checked give the selection [a,
            // c].
            for (int i = 0; i < this.jids.size(); i++) {
                if (this.listView.isItemChecked(i)) {
                    selection.add(this.jids.get(i));
                }
            }
            // Stored before the two hooks run, so both see the new selection in selectedKey.
            this.selectedKey = selection;
            onItemsSelected(selection);
            showProgressAndObserve();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            // Up closes the picker without setting a result.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
