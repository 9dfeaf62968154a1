/*
 * A MutableLiveData that holds any Object, with nothing added.
 */
package X;

import androidx.lifecycle.MutableLiveData;

public class MutableData extends MutableLiveData<Object> {
}
