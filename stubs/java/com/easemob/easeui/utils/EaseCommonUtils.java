// Stand-in for the EaseUI module's EaseCommonUtils (EaseUI ships with the chat SDK, which is not
// served by any registry).
package com.easemob.easeui.utils;

import android.content.Context;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

public class EaseCommonUtils {

    /** The text shown for a message in notifications: a text message's text. */
    public static String getMessageDigest(EMMessage message, Context context) {
        if (message.getBody() instanceof TextMessageBody) {
            return ((TextMessageBody) message.getBody()).getMessage();
        }
        return "";
    }
}
