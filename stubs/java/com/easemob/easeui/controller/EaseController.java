// Stand-in for the EaseUI module's EaseController (EaseUI ships with the chat SDK, which is not
// served by any registry): holds the app's providers and the notifier.
package com.easemob.easeui.controller;

import android.content.Context;

import cn.zgn.xrq.bean.User;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.model.EaseNotifier;

public class EaseController {

    private static final EaseController instance = new EaseController();

    private EaseUserProfileProvider userProfileProvider;
    private EaseSettingsProvider settingsProvider;
    private EaseNotifier notifier;

    public static EaseController getInstance() {
        return instance;
    }

    /** Always succeeds; a later call moves the controller to the given context. */
    public synchronized boolean init(Context context) {
        EMChat.getInstance().init(context);
        notifier = new EaseNotifier(context.getApplicationContext());
        return true;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public void setUserProfileProvider(EaseUserProfileProvider provider) {
        userProfileProvider = provider;
    }

    public EaseUserProfileProvider getUserProfileProvider() {
        return userProfileProvider;
    }

    public void setSettingsProvider(EaseSettingsProvider provider) {
        settingsProvider = provider;
    }

    public EaseSettingsProvider getSettingsProvider() {
        return settingsProvider;
    }

    public interface EaseUserProfileProvider {
        /** The user behind a chat user name, or null. */
        User getUser(String username);
    }

    public interface EaseSettingsProvider {
        boolean isSpeakerOpened();

        boolean isMsgVibrateAllowed(EMMessage message);

        boolean isMsgSoundAllowed(EMMessage message);

        boolean isMsgNotifyAllowed(EMMessage message);
    }
}
