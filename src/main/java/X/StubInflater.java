/*
 * Points a ViewStub at the layout its holder names, then inflates it.
 */
package X;

import android.view.ViewStub;

public class StubInflater {
    public static void inflate(ViewStub stub, StubHolder holder) {
        stub.setLayoutResource(holder.getLayoutId());
        stub.inflate();
    }
}
