/*
 * Declares an empty class with no fields or methods.
 */
package X;

public class LocalizationHelper {
}
