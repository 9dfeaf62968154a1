/*
 * Draws its background from five settings: corner radius, face, shadow, highlight and touch
 * colour. Each setter stores one value and rebuilds the whole background through update, so
 * settings can be applied in any order. Until a setter runs, the view keeps whatever background it
 * already had.
 */
package id.nusantara.neomorp;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import id.nusantara.utils.Tools;

/** A raised button: a rounded face over a shadow (bottom right) and a highlight (top left). */
public class MenuImageView extends ImageView {
    /**
     * face starts transparent and touch starts at 0, which update reads as no ripple. shadow and
     * highlight start as translucent black and white.
     */
    private int radius, face = Color.TRANSPARENT, shadow = 0x35000000, highlight = 0x10FFFFFF, touch;

    public MenuImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCORNER_RADIUS(int r) {
        radius = r;
        update();
    }

    public void setBACKGROUND_COLOR(int c) {
        face = c;
        update();
    }

    public void setSHADOW_COLOR(int c) {
        shadow = c;
        update();
    }

    public void setHIGHLIGHT_COLOR(int c) {
        highlight = c;
        update();
    }

    public void setImageColor(int c) {
        setColorFilter(c);
    }

    /** The colour a touch ripples with. */
    public void setOnTouch(int color) {
        touch = color;
        update();
    }

    private GradientDrawable layer(int color) {
        GradientDrawable g = new GradientDrawable();
        g.setCornerRadius(radius);
        g.setColor(color);
        return g;
    }

    private void update() {
        int d = Tools.dpToPx(2);
        LayerDrawable l = new LayerDrawable(new Drawable[]{layer(shadow), layer(highlight), layer(face)});
        // With d as 2 dp, the shadow is inset 4 dp from the top and left, so it shows past the
        // face at the bottom right. The highlight is inset 4 dp from the bottom and right. The
        // face is inset 2 dp on every side, between the two.
        l.setLayerInset(0, 2 * d, 2 * d, 0, 0);
        l.setLayerInset(1, 0, 0, 2 * d, 2 * d);
        l.setLayerInset(2, d, d, d, d);
        // A touch colour of 0 leaves the plain layers. Any other colour wraps them in a ripple of
        // that colour, with no mask.
        setBackground(touch == 0 ? l : new RippleDrawable(ColorStateList.valueOf(touch), l, null));
    }
}
