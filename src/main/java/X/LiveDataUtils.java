/*
 * Factory that returns a new, separate MutableData instance on each call.
 */
package X;

public class LiveDataUtils {
    public static MutableData newMutableData() {
        return new MutableData();
    }
}
