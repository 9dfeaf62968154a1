/*
 * A material FloatingActionButton with setIconResource added as a plain alias for
 * setImageResource, matching the method on the neomorph FloatingImageView.
 */
package id.nusantara.views;

import android.content.Context;
import android.util.AttributeSet;

/** The home screen's floating button. */
public class FloatingActionButton extends com.google.android.material.floatingactionbutton.FloatingActionButton {
    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconResource(int res) {
        setImageResource(res);
    }
}
