package X;

import androidx.lifecycle.MutableLiveData;

/**
 * The payments account as the screens see it: where the flow goes next.
 */
public class NoviAccountViewModel {
    public final MutableLiveData<Object> navigationEvents = new MutableLiveData<>();
}
