/*
 * An empty class that holds no state and has no methods.
 */
package X;

public class ThemeManager {
}
