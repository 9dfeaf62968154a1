package X;

import android.view.View;

public class EditTextHelper {
    /**
     * Answers are written in the app's language: the field follows the locale's direction, not its first letter.
     */
    public static void applyTextDirection(View view) {
        // Applies to any view passed in, not only text fields.
        view.setTextDirection(View.TEXT_DIRECTION_LOCALE);
    }
}
