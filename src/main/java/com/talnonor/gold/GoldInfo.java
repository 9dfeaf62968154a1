/*
 * Static lookup table for per-build names, folders, links, icon numbers and preference handles,
 * chosen from the developer tag and the string returned by Gold.GBWA1(). Most methods test
 * developer first, then test GBWA1() suffixes in order, returning at the first match, so branch
 * order decides the result when two tests could both hold. The path helpers build on each other:
 * getWAFolderPath and getOldBackupDataPath call waFolder, which calls insideMedia, and
 * getOldBackupDataPath also appends backupFolder. Methods that touch resources or preferences go
 * through Gold.getContext(), so Gold's context must be set before they run.
 */
package com.talnonor.gold;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class GoldInfo {
    /**
     * Tag read by most methods below; as a mutable public static, changing it at runtime changes
     * every later result. Most tests use contains, so any longer tag containing dev_one also
     * matches, while backupFolder, iconArrayI and notificationArrayI use exact equals.
     */
    public static String developer = "dev_one";

    /**
     * Remote theme index; the three address fields below end in a slash, so a file name can be
     * appended to them directly.
     */
    public static String GoldThemesUrl = "https://themes.example/mthemeN.xml";
    public static String Saved_VideoNotes = "Saved_VideoNotes";
    public static String GoldThemes_XML = "https://themes.example/xml/";
    public static String GoldThemes_Wall = "https://themes.example/walls/";
    public static String GoldThemes_Preview = "https://themes.example/screens/";


    public static String AppName = "DorbeRio";
    /**
     * Resolved once, when the class is first loaded, to the absolute path of the public Downloads
     * directory; getThemesFolderPath and getFontsFolderPath append to it.
     */
    public static String DownloadFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();


    /**
     * Picks the media folder name. Blocks are checked in the order dev_four or dev_three, then
     * dev_one, then dev_two, and the first matching suffix returns; a dev_two tag with an
     * unmatched value returns DorbeRio from that block, and any other unmatched case reaches the
     * final DorbeRio.
     */
    public static String insideMedia() {
        if (developer.contains("dev_four") || developer.contains("dev_three")) {
            if (Gold.GBWA1().endsWith(".dorberio")) return "DorbeRio";
            if (Gold.GBWA1().endsWith(".dorberio")) return "DorbeRio";
            if (Gold.GBWA1().endsWith(".dorberio")) return "dorberio";
            if (Gold.GBWA1().endsWith(".dorberio")) return "dorberio";
            if (Gold.GBWA1().endsWith(".dorberio")) return "dorberio";
            if (Gold.GBWA1().endsWith(".dorberio")) return "dorberio";
            // Exact equality against a name assembled with concat, not a suffix test, so only that
            // full value qualifies.
            if (Gold.GBWA1().equals("com.".concat("wh").concat("atsapp")))
                return "DorbeRio";
        }
        if (developer.contains("dev_one")) {
            if (Gold.GBWA1().endsWith(".dorberio")) return "DorbeRio";
            if (Gold.GBWA1().endsWith(".dorberio")) return "DorbeRio";
            if (Gold.GBWA1().endsWith(".dorberio")) return "DorbeRio";
            if (Gold.GBWA1().endsWith(".dorberio")) return "DorbeRio";
        }
        if (developer.contains("dev_two")) {
            if (Gold.GBWA1().endsWith(".dorberio")) return "DorbeRio";
            if (Gold.GBWA1().endsWith(".whatsapp")) return "DorbeRio";
            if (Gold.GBWA1().endsWith(".dorberio")) return "DorbeRio";
            if (Gold.GBWA1().endsWith(".dorberio")) return "DorbeRio";
            if (Gold.GBWA1().endsWith(".nowhatsapp2")) return "NOWhatsApp2";
            if (Gold.GBWA1().endsWith(".nowhatsapp3")) return "NOWhatsApp3";
            if (Gold.GBWA1().endsWith(".nowhatsapp")) return "NOWhatsApp";
            return "DorbeRio";
        }
        return "DorbeRio";
    }

    /**
     * Returns an icon number as text. The dev_one block has no braces, so its if/else-if chain is
     * one statement: a match returns, but no match falls through to the later blocks. With
     * developer dev_one and a value ending in .dorberio the result is "82"; with an unmatched
     * value none of the later blocks apply and the final return gives "76".
     */
    public static String defaultIcon() {
        if (developer.contains("dev_one"))
            if (Gold.GBWA1().endsWith(".dorberio")) return "82";
            else if (Gold.GBWA1().endsWith(".ag2whatsapp")) return "83";
             else if (Gold.GBWA1().endsWith(".ag3whatsapp")) return "84";
        else if(Gold.GBWA1().endsWith(".erwhatsapp")) return "81";
        // Every path in this block returns, so a dev_two tag never reaches the dev_five block;
        // unmatched values give "76".
        if (developer.contains("dev_two")) {
            if (Gold.GBWA1().endsWith(".gbwhatsapp3")) return 0 + "";
            if (Gold.GBWA1().endsWith(".whatsapp")) return 1 + "";
            if (Gold.GBWA1().endsWith(".yowhatsapp")) return 9 + "";
            if (Gold.GBWA1().endsWith(".fmwhatsapp")) return 15 + "";
            if (Gold.GBWA1().endsWith(".nowhatsapp2")) return 12 + "";
            if (Gold.GBWA1().endsWith(".nowhatsapp3")) return 21 + "";
            if (Gold.GBWA1().endsWith(".nowhatsapp")) return 24 + "";
            return 76 + "";
        }
        if (developer.contains("dev_five")) {
            // With dev_five, .dorberio gives "77", the same number settingsIcon uses for that
            // suffix.
            if (Gold.GBWA1().endsWith(".dorberio")) return 77 + "";
            if (Gold.GBWA1().endsWith(".WhatsApp3Plus")) return 78 + "";
            if (Gold.GBWA1().endsWith(".WhatsApp4Plus")) return 79 + "";
            if (Gold.GBWA1().endsWith(".WhatsApp5Plus")) return 80 + "";
            if (Gold.GBWA1().equals("com.".concat("wh").concat("atsapp"))) return 76 + "";
            return 76 + "";
        }
        return 76 + "";
    }

    /**
     * Alias of insideMedia; waSharedPrefs and both path builders go through it, so a change to
     * insideMedia moves all of them.
     */
    public static String waFolder() {
        return insideMedia();

    }

    /**
     * Returns the app name shown in settings. Fixed suffixes map to string resources through
     * Gold.getString; only values matching none of them reach the developer branch, where a name
     * is built from the package-style string or DorbeRio is used.
     */
    public static String AppNameSettings() {
        String back = null;
        if (Gold.GBWA1().endsWith(".dorberio")) {
            back = Gold.getString("wa_gold");
        } else if (Gold.GBWA1().endsWith(".WhatsApp3Plus")) {
            back = Gold.getString("wa_red");
        } else if (Gold.GBWA1().endsWith(".WhatsApp4Plus")) {
            back = Gold.getString("wa_plus");
        } else if (Gold.GBWA1().endsWith(".WhatsApp5Plus")) {
            back = Gold.getString("wa_black");
        } else if (Gold.GBWA1().equals("com.".concat("wh").concat("atsapp"))) {
            back = Gold.getString("wa");
        } else {
            // Builds the display name from the package's second segment
            if (developer.contains("dev_one")) {
                if (Gold.GBWA1().endsWith(".dorberio") || Gold.GBWA1().endsWith(".erwhatsapp")) {
                    // Splits on literal dots (the backslashes escape the regex dot) and uses the
                    // second segment. A value with no dot makes packageParts[1] throw, and a
                    // segment shorter than three characters makes charAt throw. Example: segment
                    // "abcdapp" gives "ABC" + "dApp" = "ABCdApp"; replace changes every "app" in
                    // the remainder, not only the last.
                    String[] packageParts = Gold.GBWA1().split("\\.");
                    back = String.valueOf(packageParts[1].charAt(0)).toUpperCase()
                            + String.valueOf(packageParts[1].charAt(1)).toUpperCase()
                            + String.valueOf(packageParts[1].charAt(2)).toUpperCase()

                            + packageParts[1].substring(3).replace("app", "App");
                } else if (Gold.GBWA1().endsWith(".ag2whatsapp") || Gold.GBWA1().endsWith(".ag3whatsapp") ) {
                    // Same scheme with four capitals: segment "wxyzapp" gives "WXYZ" + "App" =
                    // "WXYZApp"; a segment shorter than four characters makes charAt throw.
                    String[] packageParts = Gold.GBWA1().split("\\.");
                    back = String.valueOf(packageParts[1].charAt(0)).toUpperCase()
                            + String.valueOf(packageParts[1].charAt(1)).toUpperCase()
                            + String.valueOf(packageParts[1].charAt(2)).toUpperCase()
                            + String.valueOf(packageParts[1].charAt(3)).toUpperCase()
                            + packageParts[1].substring(4).replace("app", "App");
                } else {
                    back = "DorbeRio";
                }
            } else {
                back = "DorbeRio";
            }
        }
        return back;
    }

    /**
     * Builds the media path from the external storage root. On API 30 and above the GBWA1() value
     * becomes a directory, e.g. <root>/Android/media/<value>/DorbeRio; below that it is
     * <root>/DorbeRio.
     */
    public static String getWAFolderPath() {

        File file = Environment.getExternalStorageDirectory();

        // From Android 11 the media folder lives under Android/media/<package>
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            return file.getAbsolutePath() + "/Android/media/" + Gold.GBWA1() + "/" + waFolder();
        else
            return file.getAbsolutePath() + "/" + waFolder();
    }

    /**
     * Every branch assigns BTBackup, so the result is BTBackup for any tag and value. None of the
     * tests return early, so if one assignment is changed the last matching test wins, not the
     * first.
     */
    public static String backupFolder() {
        String back = "BTBackup";
        if (developer.equals("dev_four")) {
            back = "BTBackup";
        }
        if (developer.equals("dev_two")) {
            back = "BTBackup";
        }
        if (Gold.GBWA1().endsWith(".dorberio")) {
            back = "BTBackup";
        }
        if (Gold.GBWA1().endsWith(".WhatsApp3Plus")) {
            back = "BTBackup";
        }
        if (Gold.GBWA1().endsWith(".WhatsApp4Plus")) {
            back = "BTBackup";
        }
        if (Gold.GBWA1().endsWith(".WhatsApp5Plus")) {
            back = "BTBackup";
        }
        if (Gold.GBWA1().endsWith(".dorberio")) {
            back = "BTBackup";
        }
        if (Gold.GBWA1().endsWith(".ag2whatsapp")) {
            back = "BTBackup";
        }
        if (Gold.GBWA1().endsWith(".ag3whatsapp")) {
            back = "BTBackup";
        }
        if (Gold.GBWA1().endsWith(".erwhatsapp")) {
            back = "BTBackup";
        }
        if (developer.contains("dev_one")) {
            back = "BTBackup";

        }
        return back;

    }

    /**
     * Returns the download address; every branch, including both dev_four cases, yields the same
     * string.
     */
    public static String Download_LINK() {
        if (developer.contains("dev_one")) {
            return "https://dl.example/app";
        }
        if (developer.contains("dev_two")) {
            return "https://dl.example/app";
        }
        if (developer.contains("dev_three")) {
            return "https://dl.example/app";
        }
        if (developer.contains("dev_four")) {
            if (Gold.GBWA1().contains("com.gbwhatsapp"))
                return "https://dl.example/app";
            else
                return "https://dl.example/app";
        }
        return "https://dl.example/app";
    }

    /**
     * Update-check address; all branches give the same value, so the tag order only matters if
     * they diverge.
     */
    public static String checkUpdate() {
        if (developer.contains("dev_one")) return "https://updates.example/update.txt";
        if (developer.contains("dev_two")) return "https://updates.example/update.txt";
        if (developer.contains("dev_three")) return "https://updates.example/update.txt";
        if (developer.contains("dev_four")) return "https://updates.example/update.txt";
        return "https://updates.example/update.txt";
    }

    /**
     * Joins a resource string, the result of Gold.c5 for the current context, a follow prompt and
     * the Telegram() link, with blank lines between the parts; needs Gold's context and those
     * string resources.
     */
    public static String downloadMsg() {
        return Gold.getString("Dev_One_Frinds") + Gold.c5(Gold.getContext()) + "\n\n" + Gold.getString("follow_telegram") + "\n\n" + Telegram();
    }

    // Returns the given string reversed
    public static String fe(String s) {
        // Example: fe("abc") gives "cba"; a null s is appended as the text "null", giving "llun".
        return new StringBuilder().append(s).reverse().toString();
    }

    /**
     * Chooses by Gold.getLanguage(): the escaped non-Latin string when it is true, otherwise
     * "modder". Every developer branch returns the same pair.
     */
    public static String modBy() {
        if (developer.contains("dev_one")) {
            return Gold.getLanguage() ? "\u0627\u0644\u0645\u0637\u0648\u0631" : "modder";
        }
        if (developer.contains("dev_two")) {
            return Gold.getLanguage() ? "\u0627\u0644\u0645\u0637\u0648\u0631" : "modder";
        }
        if (developer.contains("dev_three")) {
            return Gold.getLanguage() ? "\u0627\u0644\u0645\u0637\u0648\u0631" : "modder";
        }
        return Gold.getLanguage() ? "\u0627\u0644\u0645\u0637\u0648\u0631" : "modder";
    }


    /**
     * Every branch returns "V23", whatever the tag.
     */
    public static String Version() {
        if (developer.contains("dev_one")) {
            return "V23";
        }
        if (developer.contains("dev_two")) {
            return "V23";
        }
        if (developer.contains("dev_three")) {
            return "V23";
        }
        if (developer.contains("dev_four")) {
            return "V23";
        }
        return "V23";
    }

    /**
     * Returns a channel link; all branches give the same address.
     */
    public static String Insta() {
        if (developer.contains("dev_two")) {
            return ("https://telegram.me/example_channel");
        }
        if (developer.contains("dev_four")) {
            return ("https://telegram.me/example_channel");
        }
        if (developer.contains("dev_three")) {
            return ("https://telegram.me/example_channel");
        }
        return ("https://telegram.me/example_channel");
    }


    /**
     * Private preferences file named startup_prefs in Gold's context; Android keeps one instance
     * per name, so repeated calls share the same object.
     */
    public static SharedPreferences startup_prefs() {
        return Gold.getContext().getSharedPreferences("startup_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Link appended at the end of downloadMsg; every branch, including both dev_four cases,
     * returns the same address.
     */
    public static String Telegram() {
        if (developer.contains("dev_one")) {
            return ("https://telegram.me/example_channel");
        }
        if (developer.contains("dev_two")) {
            return ("https://telegram.me/example_channel");
        }
        if (developer.contains("dev_three")) {
            return ("https://telegram.me/example_channel");
        }
        if (developer.contains("dev_four")) {
            if (Gold.GBWA1().equals("com.gbwhatsapp"))
                return ("https://telegram.me/example_channel");
            else return ("https://telegram.me/example_channel");
        }
        return ("https://telegram.me/example_channel");
    }

    /**
     * Returns the same channel link as Telegram for every tag.
     */
    public static String Tweet() {
        if (developer.contains("dev_one")) {
            return ("https://telegram.me/example_channel");
        }
        if (developer.contains("dev_two")) {
            return ("https://telegram.me/example_channel");
        }
        if (developer.contains("dev_three")) {
            return ("https://telegram.me/example_channel");
        }
        if (developer.contains("dev_four")) {
            return ("https://telegram.me/example_channel");
        }
        return ("https://telegram.me/example_channel");
    }


    /**
     * dev_three and dev_four get a name containing a space; everything else, including unknown
     * tags, gets BTThemes. With contains, a tag holding both dev_one and dev_three resolves to
     * BTThemes because dev_one is tested first.
     */
    public static String themesFolderName() {
        if (developer.contains("dev_one")) {
            return ("BTThemes");
        }
        if (developer.contains("dev_two")) {
            return ("BTThemes");
        }
        if (developer.contains("dev_three")) {
            return ("WhatsApp Themes");
        }
        if (developer.contains("dev_four")) {
            return ("WhatsApp Themes");
        }
        return ("BTThemes");
    }

    /**
     * Example: <Downloads>/BTThemes/. The trailing slash lets callers append a file name directly.
     */
    public static String getThemesFolderPath() {
        return DownloadFolder + "/" + themesFolderName() + "/";
    }

    public static String getFontsFolderPath() {
        // The leading dot in .Fonts hides the folder from default listings on Unix-style file
        // systems.
        return DownloadFolder + "/" + ".Fonts" + "/";
    }

    /**
     * Legacy layout, e.g. <storage>/DorbeRio/BTBackup/<package>. It always uses the storage
     * root, even on API 30 and above.
     */
    public static String getOldBackupDataPath() {
        Environment.getExternalStorageDirectory();
        return Environment.getExternalStorageDirectory() + "/" + waFolder() + "/" + backupFolder() + "/" + Gold.GBWA1();
    }


    /**
     * The preferences file shares its name with the media folder, so renaming the folder in
     * insideMedia also switches which preferences file is read.
     */
    public static String waSharedPrefs() {
        return waFolder();
    }


    /**
     * Fixed preference file names, independent of developer and GBWA1().
     */
    public static String waSharedPrivacyPrefs() {
        return "WhatsAppriv";
    }

    public static String waSharedServerPrefs() {
        return "server_prop_preferences";
    }

    public static String waSharedServerSPrefs() {
        return "ab-props";
    }


    /**
     * File name is the running package name plus _preferences_light, so each installed package
     * name gets its own file.
     */
    public static SharedPreferences stockPrefsLight() {
        return Gold.getContext().getSharedPreferences(Gold.getContext().getPackageName() + "_preferences_light", Context.MODE_PRIVATE);
    }

    /**
     * Loads drawable icon_<n> for the first matching suffix: .dorberio gives icon_77, the numbered
     * Plus suffixes 78 to 80, and the ag2, ag3 and er suffixes 83, 84 and 81; unmatched values get
     * icon_76.
     */
    public static Drawable settingsIcon() {
        if (Gold.GBWA1().endsWith(".dorberio"))
            return Gold.getContext().getResources().getDrawable(Gold.getdrawable("icon_" + (77), Gold.getContext()));
        else if (Gold.GBWA1().endsWith(".WhatsApp3Plus"))
            return Gold.getContext().getResources().getDrawable(Gold.getdrawable("icon_" + (78), Gold.getContext()));
        else if (Gold.GBWA1().endsWith(".WhatsApp4Plus"))
            return Gold.getContext().getResources().getDrawable(Gold.getdrawable("icon_" + (79), Gold.getContext()));
        else if (Gold.GBWA1().endsWith(".WhatsApp5Plus"))
            return Gold.getContext().getResources().getDrawable(Gold.getdrawable("icon_" + (80), Gold.getContext()));
        else if (Gold.GBWA1().endsWith(".dorberio"))
            return Gold.getContext().getResources().getDrawable(Gold.getdrawable("icon_" + (82), Gold.getContext()));
        else if (Gold.GBWA1().endsWith(".ag2whatsapp"))
            return Gold.getContext().getResources().getDrawable(Gold.getdrawable("icon_" + (83), Gold.getContext()));
        else if (Gold.GBWA1().endsWith(".ag3whatsapp"))
            return Gold.getContext().getResources().getDrawable(Gold.getdrawable("icon_" + (84), Gold.getContext()));
        else if (Gold.GBWA1().endsWith(".erwhatsapp"))
            return Gold.getContext().getResources().getDrawable(Gold.getdrawable("icon_" + (81), Gold.getContext()));
        else return Gold.getContext().getResources().getDrawable(Gold.getdrawable("icon_" + (76), Gold.getContext()));
    }

    /**
     * Returns the notification-bar drawable id. A stored value of -1 from Gold.GetPrefsIcon
     * selects a default name by tag and suffix; since the blocks are separate ifs, a later
     * matching block overrides an earlier one, and a dev_two tag always ends at yo_notifybar_12.
     * getIdentifier returns 0 if no drawable has that name.
     */
    public static int getNIcon() {
        int currentIcon = Gold.GetPrefsIcon(Gold.getContext());
        if (currentIcon == -1) {
            String newPack = "yo_notifybar_12";

            if (developer.contains("dev_one")) {
                if (Gold.GBWA1().endsWith(".dorberio")) newPack = "yo_notifybar6";
                else if (Gold.GBWA1().endsWith(".ag2whatsapp")) newPack = "yo_notifybar7";
                else if (Gold.GBWA1().endsWith(".ag3whatsapp")) newPack = "yo_notifybar8";
                else if (Gold.GBWA1().endsWith(".erwhatsapp")) newPack = "yo_notifybar9";

            }

            if (developer.contains("dev_five")) {
                if (Gold.GBWA1().endsWith(".dorberio")) newPack = "yo_notifybar1";
                else if (Gold.GBWA1().endsWith(".WhatsApp3Plus")) newPack = "yo_notifybar3";

                else if (Gold.GBWA1().endsWith(".WhatsApp4Plus")) newPack = "yo_notifybar4";
                else if (Gold.GBWA1().endsWith(".WhatsApp5Plus")) newPack = "yo_notifybar5";
                else if (Gold.GBWA1().equals("com.".concat("wh").concat("atsapp")))
                    newPack = "yo_notifybar0";

            }

            if (developer.contains("dev_two")) {
                newPack = "yo_notifybar_12";

            }
            return Gold.getContext().getResources().getIdentifier(
                    newPack,
                    "drawable",
                    Gold.getContext().getPackageName()
            );
        }

        int iconId;
        if (developer.contains("dev_one")) {
            // With dev_one, stored values up to 11 use the ag_ set and higher values the yo_ set:
            // 5 gives ag_notifybar_5, 12 gives yo_notifybar_12.
            String prefix = currentIcon <= 11 ? "ag_notifybar_" : "yo_notifybar_";
            iconId = Gold.getContext().getResources().getIdentifier(prefix + currentIcon, "drawable", Gold.getContext().getPackageName());
        } else {
            iconId = Gold.getContext().getResources().getIdentifier("yo_notifybar_" + currentIcon, "drawable", Gold.getContext().getPackageName());
        }

        return iconId;
    }

    public static int update_code() {
        // Fixed at 12 regardless of tag or package.
        return (12);
    }

    public static String[] iconArray() {
        // Loads the gb_iconss string array, found by name through Gold.getID, for every tag.
        return Gold.getContext().getResources().getStringArray(Gold.getID("gb_iconss", "array", Gold.getContext()));
    }

    /**
     * Returns a resource id rather than the array. Exact equals means only the tag dev_one itself
     * gets the ag_ set; any other tag gets gb_iconsi.
     */
    public static int iconArrayI() {
        if (developer.equals("dev_one")) {
            return Gold.getID("ag_iconsi", "array", Gold.getContext());
        }

        return Gold.getID("gb_iconsi", "array", Gold.getContext());
    }

    public static String[] notificationArray() {
        // Labels array for notification icons; notificationArrayV loads the parallel gb_niconsv
        // array.
        return Gold.getContext().getResources().getStringArray(Gold.getID("gb_niconss", "array", Gold.getContext()));
    }

    public static String[] notificationArrayV() {
        return Gold.getContext().getResources().getStringArray(Gold.getID("gb_niconsv", "array", Gold.getContext()));
    }

    /**
     * Returns an id, like iconArrayI, with the ag_ set only for the exact dev_one tag.
     */
    public static int notificationArrayI() {
        if (developer.equals("dev_one")) {
            return Gold.getID("ag_niconsi", "array", Gold.getContext());
        }

        return Gold.getID("gb_niconsi", "array", Gold.getContext());
    }


}
