/*
 * A MutableLiveData of untyped values with nothing added.
 */
package X;

import androidx.lifecycle.MutableLiveData;

public class PromiseResult extends MutableLiveData<Object> {
}
