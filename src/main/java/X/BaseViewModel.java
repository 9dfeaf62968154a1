/*
 * Gives each view model two untyped live-data fields, one for state and one for events.
 */
package X;

import androidx.lifecycle.ViewModel;

public abstract class BaseViewModel extends ViewModel {
    public final androidx.lifecycle.MutableLiveData<Object> stateLiveData = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<Object> eventLiveData = new androidx.lifecycle.MutableLiveData<>();
}
