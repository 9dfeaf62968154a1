/*
 * Maps server KYC question types to Bloks form keys by a linear scan of a fixed pair table.
 */
package common;

/**
 * The Bloks form key of each KYC question type.
 */
public class KycFieldKeys {
    private static final String[][] KEYS = {{"DOB", "date_of_birth"}, {"NAME__FIRST_NAME", "first"}, {"NAME__MIDDLE_NAME", "middle"},
            {"NAME__LAST_NAME", "last"}, {"ADDRESS__LINE1", "line1"}, {"ADDRESS__LINE2", "line2"}, {"ADDRESS__CITY", "city"},
            {"ADDRESS__ZIP", "zip"}, {"NATIONALITY", "nationality"}, {"PLACE_OF_BIRTH__CITY", "birth_city"},
            {"PLACE_OF_BIRTH__COUNTRY", "birth_country"}};

    /**
     * For example, ADDRESS__CITY gives "city" and DOB gives "date_of_birth".
     */
    public static String keyFor(String questionType) {
        for (String[] key : KEYS) {
            if (key[0].equals(questionType)) {
                return key[1];
            }
        }
        // Any question type not in the table, null included, gives null.
        return null;
    }
}
