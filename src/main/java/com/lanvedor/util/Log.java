/*
 * Static wrappers that send messages to android.util.Log under the one fixed tag, at error,
 * warning or info level.
 */
package com.lanvedor.util;

/**
 * The app's log, under one tag.
 */
public class Log {
    private static final String TAG = "Dorberio";

    public static void e(String message) {
        android.util.Log.e(TAG, message);
    }

    public static void e(String message, Throwable error) {
        android.util.Log.e(TAG, message, error);
    }

    public static void e(Throwable error) {
        // Logs an empty message with the stack trace.
        android.util.Log.e(TAG, "", error);
    }

    public static void w(String message, Throwable error) {
        android.util.Log.w(TAG, message, error);
    }

    public static void i(String message) {
        android.util.Log.i(TAG, message);
    }
}
