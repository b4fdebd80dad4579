/*
 * Reads and writes string values in the app's default SharedPreferences.
 */
package mobi.lorvitro.library.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Access to the default SharedPreferences.
 */
public class PreUtils {

    public static void putStringToDefault(Context context, String key, String value) {
        // apply() writes to disk asynchronously, but a read made right after it already sees the
        // new value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static String getStringFromDefault(Context context, String key, String def) {
        // Returns def when the key has never been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, def);
    }
}
