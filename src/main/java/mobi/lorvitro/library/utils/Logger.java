/*
 * Sends messages to Android's log under one fixed tag.
 */
package mobi.lorvitro.library.utils;

import android.util.Log;

/**
 * Log helper under one tag.
 */
public class Logger {
    private static final String TAG = "Cactus";

    public static void v(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.v(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
