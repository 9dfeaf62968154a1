package id.nusantara.utils;

/** Theme colours the user can set in the mod's settings. */
public class Themes {
    public static int getWindowBackground() {
        // White unless a window background has been saved.
        return Prefs.getInt("ModWindowBK", Colors.warnaPutih);
    }

    public static int dialogBackground() {
        return Prefs.getInt("ModDialogBK", 0xFFF0F2F5);
    }
}
