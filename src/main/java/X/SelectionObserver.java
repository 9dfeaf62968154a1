/*
 * Forwards each new saved flag from the observed LiveData to the contact picker's onSaved, null
 * included.
 */
package X;

import androidx.lifecycle.Observer;

public class SelectionObserver implements Observer<Boolean> {
    private final ContactPickerActivity activity;

    public SelectionObserver(ContactPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Boolean saved) {
        this.activity.onSaved(saved);
    }
}
