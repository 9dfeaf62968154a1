package X;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

/**
 * The locator's bottom sheet: how much of it shows.
 */
public class BottomSheetController {
    private final View sheet;
    private final SheetStateListener listener;

    public BottomSheetController(Resources resources, View sheet, SheetStateListener listener) {
        this.sheet = sheet;
        this.listener = listener;
    }

    public void setPeekHeight(int height, boolean animate) {
        ViewGroup.LayoutParams params = this.sheet.getLayoutParams();
        params.height = height;
        this.sheet.setLayoutParams(params);
        this.listener.onPeekChanged(height);
    }
}
