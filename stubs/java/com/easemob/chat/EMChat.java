// Stand-in for the EaseMob chat SDK's EMChat (the SDK is not served by any registry):
// the chat service runs in memory in this process, see EMChatManager.
package com.easemob.chat;

import android.content.Context;

public class EMChat {

    private static final EMChat instance = new EMChat();

    public static EMChat getInstance() {
        return instance;
    }

    /** Called by EaseController.init; the user logged in before a restart is logged in again. */
    public void init(Context context) {
        EMChatManager.getInstance().init(context);
    }

    /** Nothing is logged by the SDK here beyond EMLog, so there is no debug output to switch. */
    public void setDebugMode(boolean debugMode) {
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }

    /** The app is ready for events; events are delivered as they happen here, none are held back. */
    public void setAppInited() {
    }
}
