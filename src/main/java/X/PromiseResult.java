package X;

import androidx.lifecycle.MutableLiveData;

/**
 * The answer of a request, delivered to whoever observes it for a screen's lifetime.
 */
public class PromiseResult extends MutableLiveData<Object> {
}
