// Stand-in for the EaseMob chat SDK's EMLog (the SDK is not served by any registry): logs to logcat.
package com.easemob.util;

import android.util.Log;

public class EMLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
