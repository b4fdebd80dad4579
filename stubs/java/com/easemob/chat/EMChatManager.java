// Stand-in for the EaseMob chat SDK's EMChatManager (the SDK is not served by any registry;
// a sign-in service is not rebuilt): login and logout always succeed (the logged-in user is
// remembered across restarts, as the SDK's auto login does), conversations are kept in
// memory per logged-in user, a sent message is stored in its conversation and the registered
// event listeners hear that it was delivered.
package com.easemob.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    private static final EMChatManager instance = new EMChatManager();

    private final EMChatOptions chatOptions = new EMChatOptions();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final List<EMEventListener> eventListeners = new CopyOnWriteArrayList<>();
    /** owner's chat name -> (peer's chat name -> conversation) */
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private volatile String currentUser;
    private SharedPreferences prefs;

    public static EMChatManager getInstance() {
        return instance;
    }

    public EMChatOptions getChatOptions() {
        return chatOptions;
    }

    public String getIncomingCallBroadcastAction() {
        return "easemob.incomingcall";
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void registerEventListener(EMEventListener listener) {
        eventListeners.add(listener);
    }

    void init(Context context) {
        prefs = context.getSharedPreferences("easemob", Context.MODE_PRIVATE);
        currentUser = prefs.getString("user", null);
    }

    public void login(String username, String password, EMCallBack callback) {
        currentUser = username;
        prefs.edit().putString("user", username).apply();
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        callback.onSuccess();
    }

    public void logout(EMCallBack callback) {
        currentUser = null;
        prefs.edit().remove("user").apply();
        callback.onSuccess();
    }

    /** Chat name of the logged-in user, null when logged out. */
    public String getCurrentUser() {
        return currentUser;
    }

    private Map<String, EMConversation> ownConversations() {
        String owner = currentUser == null ? "" : currentUser;
        Map<String, EMConversation> own = conversations.get(owner);
        if (own == null) {
            own = new HashMap<>();
            conversations.put(owner, own);
        }
        return own;
    }

    /** The conversation with username, made empty when there is none yet. */
    public synchronized EMConversation getConversation(String username) {
        Map<String, EMConversation> own = ownConversations();
        EMConversation conversation = own.get(username);
        if (conversation == null) {
            conversation = new EMConversation();
            own.put(username, conversation);
        }
        return conversation;
    }

    public synchronized boolean deleteConversation(String username, boolean isGroup, boolean deleteMessages) {
        return ownConversations().remove(username) != null;
    }

    /** Stores the message in the conversation with its receiver and tells the event listeners. */
    public void sendMessage(EMMessage message) {
        getConversation(message.getTo()).addMessage(message);
        EMNotifierEvent event = new EMNotifierEvent(EMNotifierEvent.Event.EventDeliveryAck, message);
        for (EMEventListener listener : eventListeners) {
            listener.onEvent(event);
        }
    }
}
