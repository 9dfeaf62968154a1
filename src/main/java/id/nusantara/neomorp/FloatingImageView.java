/*
 * A MenuImageView that adds setIconResource as a plain alias for setImageResource, keeping its
 * parent's raised background drawing.
 */
package id.nusantara.neomorp;

import android.content.Context;
import android.util.AttributeSet;

/** The neomorph floating button. */
public class FloatingImageView extends MenuImageView {
    public FloatingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconResource(int res) {
        setImageResource(res);
    }
}
