/*
 * Writes message and value as one error log line with nothing between them.
 */
package X;

import com.lanvedor.util.Log;

public class ErrorLogger {
    public static void logError(String message, String value) {
        Log.e(message + value);
    }
}
