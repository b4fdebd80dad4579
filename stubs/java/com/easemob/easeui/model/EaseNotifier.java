// Stand-in for the EaseUI module's EaseNotifier (EaseUI ships with the chat SDK, which is not
// served by any registry): shows new chat messages as a status bar notification, with the texts,
// icon and intent the app's provider gives and the sound and vibration its settings allow.
package com.easemob.easeui.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.controller.EaseController;
import com.easemob.easeui.utils.EaseCommonUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EaseNotifier {

    private static final String CHANNEL = "chat";
    private static final int NOTIFY_ID = 341;

    private final Context appContext;
    private EaseNotificationInfoProvider infoProvider;

    public EaseNotifier(Context appContext) {
        this.appContext = appContext;
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        infoProvider = provider;
    }

    public void onNewMsg(EMMessage message) {
        notify(message, null);
    }

    /** Offline messages: one notification for the latest. */
    public void onNewMesg(List<EMMessage> messages) {
        if (messages.isEmpty()) {
            return;
        }
        Set<String> senders = new HashSet<>();
        for (EMMessage message : messages) {
            senders.add(message.getFrom());
        }
        EMMessage latest = messages.get(messages.size() - 1);
        String text = infoProvider == null ? null
                : infoProvider.getLatestText(latest, senders.size(), messages.size());
        notify(latest, text != null ? text : senders.size() + "个联系人发来" + messages.size() + "条消息");
    }

    private void notify(EMMessage message, String text) {
        EaseController.EaseSettingsProvider settings = EaseController.getInstance().getSettingsProvider();
        if (settings != null && !settings.isMsgNotifyAllowed(message)) {
            return;
        }
        String title = infoProvider == null ? null : infoProvider.getTitle(message);
        String ticker = infoProvider == null ? null : infoProvider.getDisplayedText(message);
        if (ticker == null) {
            ticker = message.getFrom() + ": " + EaseCommonUtils.getMessageDigest(message, appContext);
        }
        int icon = infoProvider == null ? 0 : infoProvider.getSmallIcon(message);
        if (icon == 0) {
            icon = appContext.getApplicationInfo().icon;
        }
        Intent intent = infoProvider == null ? null : infoProvider.getLaunchIntent(message);
        if (intent == null) {
            intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        }

        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Chat", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(appContext, CHANNEL);
        } else {
            builder = new Notification.Builder(appContext);
        }
        int defaults = 0;
        if (settings == null || settings.isMsgSoundAllowed(message)) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (settings == null || settings.isMsgVibrateAllowed(message)) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title != null ? title : appContext.getApplicationInfo().loadLabel(appContext.getPackageManager()))
                .setContentText(text != null ? text : ticker)
                .setTicker(ticker)
                .setDefaults(defaults)
                .setAutoCancel(true);
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(appContext, NOTIFY_ID, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFY_ID, builder.build());
    }

    public interface EaseNotificationInfoProvider {
        /** null: the app's name. */
        String getTitle(EMMessage message);

        /** 0: the app's icon. */
        int getSmallIcon(EMMessage message);

        /** The ticker of one message; null: "sender: text". */
        String getDisplayedText(EMMessage message);

        /** The text for several messages; null: a count of them. */
        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        /** Where a tap on the notification leads; null: the app's launcher screen. */
        Intent getLaunchIntent(EMMessage message);
    }
}
