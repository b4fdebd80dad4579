// Stand-in for the EaseUI module's EaseUserUtils (EaseUI ships with the chat SDK, which is not
// served by any registry): the app's user id and the chat user name differ by the prefix "xrq".
package com.easemob.easeui.utils;

public class EaseUserUtils {

    private static final String PREFIX = "xrq";

    /** "3" -> "xrq3" and "xrq3" -> "3". */
    public static String hXAppIdConvert(String id) {
        if (id.startsWith(PREFIX)) {
            return id.substring(PREFIX.length());
        }
        return PREFIX + id;
    }

    /** 3 -> "xrq3". */
    public static String hXAppIdConvert(long userId) {
        return PREFIX + userId;
    }
}
