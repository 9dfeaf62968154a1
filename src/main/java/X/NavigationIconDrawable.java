/*
 * Wraps a drawable with no inset and draws it mirrored horizontally when the locale reads right to
 * left.
 */
package X;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.text.TextUtils;
import android.view.View;

/**
 * A navigation icon that faces the other way in right-to-left languages.
 */
public final class NavigationIconDrawable extends InsetDrawable {
    private final boolean mirrored;

    public NavigationIconDrawable(Drawable drawable, LocaleFormatter localeFormatter) {
        super(drawable, 0);
        // The direction is read once, here, so a later locale change does not reach a drawable
        // that already exists.
        this.mirrored = TextUtils.getLayoutDirectionFromLocale(localeFormatter.getLocale()) == View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.mirrored) {
            canvas.save();
            // Scaling x by -1 about the centre of the bounds flips the icon in place; save and
            // restore undo this so later drawing on the canvas is unaffected.
            canvas.scale(-1, 1, getBounds().exactCenterX(), getBounds().exactCenterY());
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }
}
