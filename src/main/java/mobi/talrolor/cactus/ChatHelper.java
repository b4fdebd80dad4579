/*
 * Process-wide singleton that connects the chat SDK to this app. init runs once from the
 * application. When the SDK initialises, it installs profile, settings and notification providers,
 * creates the ChatModel, and registers the connection and message listeners. Shared flags link the
 * connection listener, the blacklist sync thread, logout and reset: they record what has been
 * synced and whether the SDK has been told the app is ready. The class also keeps an in-memory
 * contact map loaded from CustomUserDao, which saveContact, updateContact and reset replace or
 * clear.
 */
package mobi.talrolor.cactus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import cn.zgn.xrq.bean.User;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.EMValueCallBack;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage;
import com.easemob.easeui.controller.EaseController;
import com.easemob.easeui.model.EaseNotifier;
import com.easemob.easeui.utils.EaseCommonUtils;
import com.easemob.easeui.utils.EaseUserUtils;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.talrolor.cactus.app.Api;
import mobi.talrolor.cactus.app.Constants;
import mobi.talrolor.cactus.dao.CustomUserDao;
import mobi.talrolor.cactus.entitys.UserInfoReturn;
import mobi.talrolor.cactus.fragment.MainActivity;
import mobi.talrolor.cactus.fragment.moments.MomentsChatActivity;
import mobi.talrolor.cactus.utils.SharePreferencePersonUtil;
import mobi.lorvitro.library.AppManager;
import mobi.lorvitro.library.http.NetCenter;
import mobi.lorvitro.library.http.callback.VolleyListener;
import mobi.lorvitro.library.utils.PreUtils;
import mobi.lorvitro.library.utils.StringUtil;

public class ChatHelper {
    protected static final String TAG = "DemoHelper";
    private static ChatHelper instance = null;
    /**
     * Kept in a field so it can be removed later. The class itself registers it and never removes
     * it.
     */
    protected EMEventListener eventListener = null;
    /**
     * application context
     */
    private Context appContext;
    /**
     * HuanXin sdk helper
     */
    private EaseController easeController;
    /**
     * Created in init only when the SDK initialises. Until then, getModel() returns null.
     */
    private ChatModel chatModel = null;
    /**
     * the current user's name
     */
    private String username;

    /**
     * the list of DataSyncListener listens the events of contact and group list
     * sync
     */
    private List<DataSyncListener> syncContactsListeners;
    /**
     * Both lists are created in setGlobalListeners. Adding or removing a listener before a
     * successful init would hit a null list.
     */
    private List<DataSyncListener> syncBlackListListeners;

    /**
     * These two flags start from the persisted values in ChatModel and are updated by the sync
     * code and by reset().
     */
    private boolean isContactsSyncedWithServer = false;
    private boolean isBlackListSyncedWithServer = false;

    /**
     * Guard that keeps two blacklist fetches from running at once. It is cleared on both success
     * and error.
     */
    private boolean isSyncingBlackListWithServer = false;
    /**
     * Makes notifyForRecevingEvents call setAppInited only once per login. reset() clears it
     * again.
     */
    private boolean alreadyNotified = false;

    private EMConnectionListener connectionListener;

    private boolean isGroupAndContactListenerRegisted;
    private LocalBroadcastManager broadcastManager;
    /**
     * Map keyed by name. It stays null until first read and is reloaded from the DAO by
     * updateContact.
     */
    private Map<String, User> contactList;

    private ChatHelper() {
    }

    public static synchronized ChatHelper getInstance() {
        if (instance == null) {
            instance = new ChatHelper();
        }
        return instance;
    }

    public void init(Context context) {
        // Everything below runs only if the controller reports a successful init. On failure
        // appContext, chatModel and the listeners stay unset.
        if (EaseController.getInstance().init(context)) {
            appContext = context;
            EMChat.getInstance().setDebugMode(false);// 关闭debug模式

            // 获取到EaseController实例
            easeController = EaseController.getInstance();
            // 设置EaseUI的各项provider
            setEasechatProviders();

            // The model must exist before setChatoptions and setGlobalListeners, which read its
            // persisted sync flags.
            chatModel = new ChatModel(context);

            setChatoptions();

            // 设置全局监听
            setGlobalListeners();

            //初始化广播， 全局监听
            broadcastManager = LocalBroadcastManager.getInstance(appContext);
        }
    }

    private void setChatoptions() {
        EMChatManager.getInstance().getChatOptions();
    }

    /**
     * 设置EaseUI的各项provider
     */
    protected void setEasechatProviders() {
        // 设置用户头像、昵称provider
        easeController
                .setUserProfileProvider(new EaseController.EaseUserProfileProvider() {

                    @Override
                    public User getUser(String username) {
                        // Avatar and nickname lookups from the UI library come here: a
                        // special-cased sender, otherwise the local DAO.
                        return getUserInfo(username);
                    }
                });

        // 设置设置页面provider
        easeController.setSettingsProvider(new EaseController.EaseSettingsProvider() {

            @Override
            public boolean isSpeakerOpened() {
                // The speaker, vibration and sound settings are fixed at true. Only the notify
                // setting reads a stored value.
                return true;
            }

            @Override
            public boolean isMsgVibrateAllowed(EMMessage message) {
                return true;
            }

            @Override
            public boolean isMsgSoundAllowed(EMMessage message) {
                return true;
            }

            @Override
            public boolean isMsgNotifyAllowed(EMMessage message) {
                if (message == null) {
                    // A null message asks for the global setting. The same global value is
                    // returned for every message.
                    return chatModel.getSettingMsgNotification();
                }
                // 这里可以返回不同用户或群的单独设置
                return chatModel.getSettingMsgNotification();
            }
        });

        // 设置通知栏监听
        easeController.getNotifier().setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {

            @Override
            public String getTitle(EMMessage message) {
                // 修改标题,这里使用默认
                return null;
            }

            @Override
            public int getSmallIcon(EMMessage message) {
                // 设置小图标，这里为默认
                return 0;
            }

            @Override
            public String getDisplayedText(EMMessage message) {
                // 设置状态栏的消息提示，可以根据message的类型做相应提示
                String ticker = EaseCommonUtils.getMessageDigest(message, appContext);
                // For text messages, any bracketed token of 2 or 3 characters becomes the emoji
                // placeholder. For example, "hi [ab]" is shown as "hi [表情]".
                if (message.getType() == EMMessage.Type.TXT) {
                    ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
                }
                // Uses the sender's display name when a local profile exists, otherwise the raw
                // chat id. The result is "name: ticker".
                User user = getUserInfo(message.getFrom());
                if(user != null) {
                    return getUserInfo(message.getFrom()).getName() + ": " + ticker;
                }else{
                    return message.getFrom() + ": " + ticker;
                }
            }

            @Override
            public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
                return null;
            }

            @Override
            public Intent getLaunchIntent(EMMessage message) {
                // 设置点击通知栏跳转事件
                Intent intent = new Intent(appContext, MomentsChatActivity.class);
                EMMessage.ChatType chatType = message.getChatType();
                // The flag tells the chat screen to return to the main screen on back, since it
                // was opened from a notification.
                intent.putExtra("isBackToMainFragment", true);
                if (chatType == EMMessage.ChatType.Chat) { // 单聊信息
                    intent.putExtra("userId", message.getFrom());
                } else { // 群聊信息
                    // message.getTo()为群聊id
                    intent.putExtra("userId", message.getTo());
                }
                return intent;
            }
        });

    }

    /**
     * 设置全局事件监听 需要手动移除监听
     */
    protected void setGlobalListeners() {
        // Fresh lists are made on each call, so any listeners registered earlier are dropped.
        syncContactsListeners = new ArrayList<DataSyncListener>();
        syncBlackListListeners = new ArrayList<DataSyncListener>();

        isContactsSyncedWithServer = chatModel.isContactSynced();
        isBlackListSyncedWithServer = chatModel.isBlacklistSynced();

        // 内建事件监听器
        connectionListener = new EMConnectionListener() {
            @Override
            public void onDisconnected(int error) {
                // Only these two disconnect codes start an action, each by opening MainActivity
                // with a flag. Other errors are ignored here.
                if (error == -1023) { // 账号被移除
                    onCurrentAccountRemoved();
                } else if (error == -1014) { // 账号在其他设备登录
                    onConnectionConflict();
                }
            }

            @Override
            public void onConnected() {
                // Contacts are already synced, so the SDK is told the app is ready on a worker
                // thread. notifyForRecevingEvents makes repeated reconnects do this only once.
                if (isContactsSyncedWithServer) {
                    new Thread() {
                        @Override
                        public void run() {
                            getInstance().notifyForRecevingEvents();
                        }
                    }.start();
                } else {
                    if (!isContactsSyncedWithServer) {
                    }
                    // When contacts are not marked synced, the blacklist is fetched if it is not
                    // yet synced. The callback is null, so the result reaches the UI only through
                    // the registered listeners.
                    if (!isBlackListSyncedWithServer) {
                        asyncFetchBlackListFromServer(null);
                    }
                }
            }
        };
        new IntentFilter(EMChatManager.getInstance().getIncomingCallBroadcastAction());
        EMChatManager.getInstance().addConnectionListener(connectionListener);
        // Message events come through the listener that this call installs.
        registerEventListener();
    }

    /**
     * 同步所有的黑名单信息
     *
     * @param callback
     */
    public void asyncFetchBlackListFromServer(final EMValueCallBack<List<String>> callback) {
        // A second call while a fetch is running returns at once, and its callback is never
        // invoked.
        if (isSyncingBlackListWithServer) {
            return;
        }
        isSyncingBlackListWithServer = true;

        new Thread() {
            @Override
            public void run() {
                try {
                    // A blocking network call, which is why this runs on its own thread. Failures
                    // arrive as EaseMobException.
                    List<String> usernames = EMContactManager.getInstance().getBlackListUsernamesFromServer();
                    // The guard is cleared before the login check, so a fetch that ends after
                    // logout still frees it.
                    isSyncingBlackListWithServer = false;
                    // Results are saved only if the user is still logged in. Otherwise the list is
                    // discarded and the callback is not called.
                    if (EMChat.getInstance().isLoggedIn()) {
                        chatModel.setBlacklistSynced(true);
                        isBlackListSyncedWithServer = true;
                        // call hook to refresh ui
                        EMContactManager.getInstance().saveBlackList(usernames);
                        // Listeners are notified from this background thread, so UI listeners must
                        // post to the main thread themselves.
                        ChatHelper.getInstance().notifyBlackListSyncListener(true);
                        if (callback != null) {
                            callback.onSuccess(usernames);
                        }
                    }
                } catch (EaseMobException e) {
                    // On failure both the persisted and the in-memory flags go false, so the next
                    // onConnected tries again.
                    chatModel.setBlacklistSynced(false);
                    isBlackListSyncedWithServer = false;
                    isSyncingBlackListWithServer = false;
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError(e.getErrorCode(), e.toString());
                    }
                }
            }
        }.start();
    }

    public void notifyBlackListSyncListener(boolean success) {
        // Runs on the caller's thread. During the blacklist sync that is the worker thread.
        for (DataSyncListener listener : syncBlackListListeners) {
            listener.onSyncComplete(success);
        }
    }

    /**
     * logout
     *
     */
    public void logout(final EMCallBack callback) {
        // Local state is cleared only after the SDK confirms logout. An error leaves the user data
        // and token in place.
        EMChatManager.getInstance().logout(new EMCallBack() {

            @Override
            public void onSuccess() {
                // reset() runs first so the contact state is gone before preferences and login
                // info are cleared.
                reset();
                SharePreferencePersonUtil sp = new SharePreferencePersonUtil(
                        appContext);
                sp.clearUserInfo();
                // The preferences are cleared first, so this reset leaves nothing for getLoginInfo
                // to rebuild from.
                CactusApplication.getInstance().resetLoginInfo();
                // The stored token becomes an empty string rather than being removed.
                PreUtils.putStringToDefault(appContext, "token", "");
                if (callback != null) {
                    callback.onSuccess();
                }

            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }

    /**
     * 根据环信用户名获取用户信息
     *
     * @return
     */
    private User getUserInfo(String username) {
        User u = null;
        // The special account gets a user built here: its name is the id itself, and its avatar is
        // a drawable resource id stored as a string.
        if (username.equals("xrq3")) {
            u = new User();
            u.setName("xrq3");
            u.setAvatar(String.valueOf(R.mipmap.ic_avatar_adminstrator));
        } else {
            // Other chat ids are converted to app user ids and parsed as long to look up the DAO.
            // The result is null if that user has never been saved.
            long user_id = StringUtil.toLong(EaseUserUtils.hXAppIdConvert(username));
            u = CustomUserDao.getInstance().getDataById(user_id);
        }
        return u;
    }

    /**
     * 自定义事件监听 注意需要手动移除
     */
    protected void registerEventListener() {
        eventListener = new EMEventListener() {
            // Created on the first command message and registered for the life of this listener.
            // Later command messages only send broadcasts to it.
            private BroadcastReceiver broadCastReceiver = null;

            @Override
            public void onEvent(EMNotifierEvent event) {
                EMMessage message = null;

                if (event.getData() instanceof EMMessage) {
                    message = (EMMessage) event.getData();
                    EMLog.d(TAG, "receive the event : " + event.getEvent() + ",id : " + message.getMsgId());
                }

                switch (event.getEvent()) {
                    case EventNewMessage: // 普通消息
                    {
                        // 应用不在前台时才通知
                        if (!AppManager.getAppManager().hasForegroundActivies()) {
                            ChatHelper.getInstance().getNotifier().onNewMsg(
                                    message);
                            handleNewMessage(message);
                        }
                        break;
                    }
                    case EventOfflineMessage: // 离线消息
                    {
                        if (!AppManager.getAppManager().hasForegroundActivies()) {
                            EMLog.d(TAG, "received offline messages");
                            // For this event the data is a list of messages, not one, so message
                            // stays null from the check above.
                            List<EMMessage> messages = (List<EMMessage>) event.getData();
                            ChatHelper.getInstance().getNotifier()
                                    .onNewMesg(messages);
                        }
                        break;
                    }
                    case EventNewCMDMessage: // 透传消息
                    {
                        EMLog.d(TAG, "收到透传消息");
                        // This assumes command events carry an EMMessage. message comes from the
                        // instanceof check above.
                        CmdMessageBody cmdMsgBody = (CmdMessageBody) message.getBody();
                        String action = cmdMsgBody.action;

                        EMLog.d(TAG,
                                String.format("透传消息：action:%s,message:%s",
                                        action, message.toString()));

                        // A process-wide broadcast is used, not the local broadcastManager.
                        // Receiver and sender share this action string.
                        IntentFilter cmdFilter = new IntentFilter("easemob.demo.cmd.toast");
                        if (broadCastReceiver == null) {
                            broadCastReceiver = new BroadcastReceiver() {

                                @Override
                                public void onReceive(Context context,
                                                      Intent intent) {
                                    // Shows the command's action string as a short toast.
                                    Toast.makeText(appContext, intent.getStringExtra("cmd_value"),
                                            Toast.LENGTH_SHORT).show();
                                }
                            };
                            appContext
                                    .registerReceiver(broadCastReceiver, cmdFilter);
                        }
                        Intent broadcastIntent = new Intent(
                                "easemob.demo.cmd.toast");
                        broadcastIntent.putExtra("cmd_value", action);
                        appContext.sendBroadcast(broadcastIntent,
                                null);
                        break;
                    }
                    case EventDeliveryAck: // 已送达回执
                        // Receipts mark the delivered or acked flags on the message object that
                        // the event carries.
                        message.setDelivered(true);
                        break;
                    case EventReadAck: // 已读回执
                        message.setAcked(true);
                        break;
                    default:
                        break;
                }
            }
        };
        EMChatManager.getInstance().registerEventListener(eventListener);
    }

    /**
     * 处理新消息
     */
    private void handleNewMessage(EMMessage emMessage) {
        // The sender's chat id is converted to the app user id used as the DAO key.
        String hxid = emMessage.getFrom();
        String userId = EaseUserUtils.hXAppIdConvert(hxid);
        String msgbody = EaseCommonUtils.getMessageDigest(emMessage,
                appContext);
        // A message from the special account that contains both phrases sets audit status 4 in
        // preferences. Dropping the login cache then makes the next getLoginInfo pick up the new
        // status.
        if ("xrq3".equals(hxid) && msgbody.contains("账号") && msgbody.contains("通过审核")) {
            new SharePreferencePersonUtil(appContext).setPersonAuditStatus(4);
            CactusApplication.getInstance().resetLoginInfo();
        }

        // Fetches the sender's profile only when it is not stored yet. The profile is saved as a
        // non-friend, which refreshes the contact map.
        if (!CustomUserDao.getInstance().hasKey(Long.parseLong(userId))) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("user_id", userId);
            NetCenter.sendVolleyRequest(Api.Moments.USER_INFO, params,
                    new VolleyListener(UserInfoReturn.class, new VolleyListener.VolleyJsonCallBack() {
                        @Override
                        public void onResponse(Object object) {
                            UserInfoReturn userInfoReturn = (UserInfoReturn) object;
                            saveContact(userInfoReturn.getData(), false);
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {

                        }
                    }));
        }
    }

    /**
     * 此处为后台登录占用通知
     */
    protected void onConnectionConflict() {
        // Also called for a sign-in on another device. FLAG_ACTIVITY_NEW_TASK is needed to start
        // an activity from the application context.
        Intent intent = new Intent(appContext, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Constants.ACCOUNT_CONFLICT, true);
        appContext.startActivity(intent);
    }

    protected void onCurrentAccountRemoved() {
        Intent intent = new Intent(appContext, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Constants.ACCOUNT_REMOVED, true);
        appContext.startActivity(intent);
    }

    /**
     * 内部接口
     */
    public interface DataSyncListener {
        /**
         * 同步完成
         *
         * @param success true：数据加载成功，false: 数据加载失败
         */
        public void onSyncComplete(boolean success);
    }

    public void addSyncBlackListListener(DataSyncListener listener) {
        if (listener == null) {
            return;
        }
        // Duplicates are ignored, so each listener is called at most once per sync result.
        if (!syncBlackListListeners.contains(listener)) {
            syncBlackListListeners.add(listener);
        }
    }

    public void removeSyncBlackListListener(DataSyncListener listener) {
        if (listener == null) {
            return;
        }
        if (syncBlackListListeners.contains(listener)) {
            syncBlackListListeners.remove(listener);
        }
    }

    public EaseNotifier getNotifier() {
        return easeController.getNotifier();
    }

    public ChatModel getModel() {
        return chatModel;
    }

    /**
     * 设置内存中好友user list
     */
    public void setContactList(Map<String, User> contactList) {
        // Replaces the map reference without copying. Null makes the next getContactList reload
        // from the DAO.
        this.contactList = contactList;
    }

    /**
     * Saves through the model, then reloads the map so lookups see the saved user.
     */
    public void saveContact(UserInfoReturn.UserInfo userInfo, boolean isFriend) {
        getModel().saveUser(userInfo, isFriend);
        updateContact();
    }

    public void saveContact(User user) {
        getModel().saveContact(user);
        updateContact();
    }

    /**
     * 获取内存中好友user list
     *
     * @return
     */
    public Map<String, User> getContactList() {
        // Lazy load: once the map is set, DAO changes are not seen until updateContact or reset
        // runs.
        if (contactList == null ) {
            contactList = getModel().getContactList();
        }

        return contactList;
    }

    public void updateContact(){
        if(contactList != null){
            // The old map is emptied in place before being replaced, so anyone still holding it
            // sees no entries.
            contactList.clear();
        }
        contactList = getModel().getContactList();
    }

    public void setCurrentUserName(String username) {
        this.username = username;
        getModel().setCurrentUserName(username);
    }

    public String getCurrentUsernName() {
        // Falls back to the persisted name, then caches it. setCurrentUserName writes both copies.
        if (username == null) {
            username = getModel().getCurrentUsernName();
        }
        return username;
    }

    /**
     * 从内存好友列表中移除
     *
     * @param tobeRemoveUser
     */
    public void deleteContact(User tobeRemoveUser) {
        String username = tobeRemoveUser.getName();
        // Removes only from the in-memory map, keyed by the user's name. The DAO row stays.
        if (contactList == null || !contactList.containsKey(username)) {
            return;
        }
        contactList.remove(username);
    }

    public synchronized void notifyForRecevingEvents() {
        if (alreadyNotified) {
            return;
        }

        // Marks the SDK as ready to deliver events. The flag stops repeat calls until reset().
        EMChat.getInstance().setAppInited();
        alreadyNotified = true;
    }

    /**
     * Called on logout. It clears the contact sync state and the cached map. The blacklist flags
     * are left as they are.
     */
    synchronized void reset() {
        getModel().setContactSynced(false);
        isContactsSyncedWithServer = false;
        alreadyNotified = false;
        isGroupAndContactListenerRegisted = false;
        setContactList(null);
    }
}
