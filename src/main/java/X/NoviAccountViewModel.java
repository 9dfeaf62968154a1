package X;

import androidx.lifecycle.MutableLiveData;

/**
 * The payments account of this phone: whether one is set up and signed in, and where the flow goes next.
 */
public class NoviAccountViewModel {
    public final MutableLiveData<Object> navigationEvents = new MutableLiveData<>();
}
