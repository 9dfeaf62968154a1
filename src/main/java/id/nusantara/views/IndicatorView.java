/*
 * Gives an image view a rounded, outlined background, with its fill colour from the HomeCounterBK
 * preference and a slight elevation.
 */
package id.nusantara.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;

import com.dorberio.WaImageView;

import id.nusantara.utils.Colors;
import id.nusantara.utils.Prefs;
import id.nusantara.utils.Themes;
import id.nusantara.utils.Tools;

public class IndicatorView extends WaImageView {
    public IndicatorView(Context context) {
        super(context);
        init();
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        GradientDrawable background = new GradientDrawable();
        // A 100 dp radius exceeds half the size of a small view, so the corners render fully
        // round, giving a pill or circle shape.
        int cornerRadius = 100;
        background.setCornerRadius(Tools.dpToPx(cornerRadius));
        int strokeWidth = 1;
        int strokeColor = Colors.setWarnaAksen();
        background.setStroke(Tools.dpToPx(strokeWidth), strokeColor);
        int defColor = Themes.dialogBackground();
        // Falls back to the dialog background colour when HomeCounterBK is unset.
        background.setColor(Prefs.getInt("HomeCounterBK", defColor));
        setBackground(background);

        // setElevation exists only from API 21, so older devices skip the shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            setElevation(Tools.dpToPx(2));
    }
}
