/*
 * Applies each block list the live data publishes to the contact picker as its current selection.
 */
package X;

import androidx.lifecycle.Observer;

import java.util.Collection;

public class BlockListObserver implements Observer<Collection<String>> {
    private final ContactPickerActivity activity;

    public BlockListObserver(ContactPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Collection<String> jids) {
        this.activity.setSelection(jids);
    }
}
