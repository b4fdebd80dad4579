/*
 * Hosts an EaseChatFragment for a one-to-one chat and hands it the launching intent's extras. The
 * peer's chat id arrives as "userId" and is converted to a numeric userId; an optional serialized
 * profile and a flag to return to MainActivity on finish also come from the extras. When a message
 * is about to go to a peer who is not yet a contact, other than the "xrq3" account, the peer is
 * made a friend. This happens locally from the stored user, or through a server request when a
 * profile was passed in.
 */
package mobi.talrolor.cactus.fragment.moments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.zgn.xrq.bean.User;

import com.easemob.chat.EMMessage;
import com.easemob.easeui.ui.EaseChatFragment;
import com.easemob.easeui.utils.EaseUserUtils;
import com.easemob.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.HashMap;
import java.util.Map;

import mobi.talrolor.cactus.app.Api;
import mobi.talrolor.cactus.ChatHelper;
import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.dao.CustomUserDao;
import mobi.talrolor.cactus.entitys.UserInfoReturn;
import mobi.talrolor.cactus.fragment.MainActivity;
import mobi.talrolor.cactus.fragment.activitys.base.BaseActivity;
import mobi.lorvitro.library.base.BaseReturn;
import mobi.lorvitro.library.http.NetCenter;
import mobi.lorvitro.library.http.callback.VolleyListener;
import mobi.lorvitro.library.utils.StringUtil;

public class MomentsChatActivity extends BaseActivity {

    /**
     * Set in initView and cleared in onDestroy, so it points at the open chat screen while it
     * exists.
     */
    public static MomentsChatActivity activityInstance;
    private EaseChatFragment chatFragment;
    /**
     * Holds the chat id at first and is then replaced by a display name; getToChatUsername returns
     * this value.
     */
    String chatUserName;
    boolean isMyContact;
    UserInfoReturn.UserInfo userInfo;
    boolean isBackToHomePageActivity = false;

    long userId;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_moments_chat);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        activityInstance = this;
        // The intent must carry extras, or this throws.
        chatUserName = getIntent().getExtras().getString("userId");
        userInfo = (UserInfoReturn.UserInfo)getIntent().getExtras().getSerializable("user");
        isBackToHomePageActivity = getIntent().getExtras().getBoolean("isBackToMainFragment", false);

        // The numeric id is 0 when the converted chat id is not a number.
        userId = StringUtil.toInt(EaseUserUtils.hXAppIdConvert(chatUserName), 0);
        if(!CustomUserDao.getInstance().hasKey(userId)){
            
        }

        if(userInfo != null){
            chatUserName = userInfo.getName();
        }else {
            // The "xrq3" account, when no profile was passed, gets a fixed display label.
            if(chatUserName.equals("xrq3")) {
                chatUserName = "管理员";
            }
        }

        //use EaseChatFragment
        chatFragment = new EaseChatFragment();
        //pass parameters to chat fragment
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
        // Read once here; it only turns true later, after a successful addMomentUser.
        isMyContact = CustomUserDao.getInstance().hasbeMyContact(userId);
        chatFragment.setChatFragmentListener(new EaseChatFragment.EaseChatFragmentListener() {
            @Override
            public void onSetMessageAttributes(EMMessage message) {

                if(!isMyContact) {
                    if(!EaseUserUtils.hXAppIdConvert(userId).equals("xrq3")) {
                        //把好友加入到已有好友列表中: with the peer's profile handed in, the server adds it
                        User user = CustomUserDao.getInstance().getDataById(userId);
                        // A stored user with no passed profile is marked as a friend locally and
                        // the contacts are refreshed, with no request. If both are missing,
                        // nothing happens.
                        if (user != null && userInfo == null) {
                            user.setFriend(true);
                            CustomUserDao.getInstance().addData(user);
                            ChatHelper.getInstance().updateContact();
                        } else if (userInfo != null) {
                            addMomentUser();
                        }
                    }
                }
            }

            @Override
            public void onEnterToChatDetails() {

            }

            @Override
            public void onAvatarClick(String username) {
                MomentsUserProfileActivity.jumpUserProfileActivity(context, true, EaseUserUtils.hXAppIdConvert(username));
            }

            @Override
            public boolean onMessageBubbleClick(EMMessage message) {
                return false;
            }

            @Override
            public void onMessageBubbleLongClick(EMMessage message) {

            }

            @Override
            public boolean onExtendMenuItemClick(int itemId, View view) {
                return false;
            }

            @Override
            public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
                return null;
            }
        });
    }

    /**
     * Asks the server to add the peer, sending type "1" and the numeric friend id. A non-null
     * reply marks the peer as a contact so later messages skip the check, clears the fragment's
     * send listener and saves the passed profile as a contact.
     */
    private void addMomentUser(){
        final Map<String, String> params = new  HashMap<>();

        params.put("type","1");
        params.put("friend_id",String.valueOf(userId));

        showProgress();
        NetCenter.sendVolleyRequest(Api.Moments.USER_OPTION, params,
                new VolleyListener(BaseReturn.class,new VolleyListener.VolleyJsonCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        MomentsChatActivity.this.hideProgress();
                        if(response!=null){
                            isMyContact = true;
                            chatFragment.setSendMessageListener(null);
                            ChatHelper.getInstance().saveContact(userInfo,true);
                        }
                    }
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        MomentsChatActivity.this.hideProgress();
                        showToast(errorMsg);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityInstance = null;
    }

    @Override
    public void finish() {
        // A screen opened with "isBackToMainFragment" starts MainActivity before it closes.
        if(isBackToHomePageActivity){
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        super.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // make sure only one chat activity is opened
        String username = intent.getStringExtra("userId");
        // The flag is read before the comparison, so it applies whether this screen stays or
        // restarts.
        isBackToHomePageActivity = intent.getBooleanExtra("isBackToMainFragment", false);
        // The numeric userId is converted back to chat id form to compare it with the new intent's
        // "userId".
        if (EaseUserUtils.hXAppIdConvert(userId).equals(username))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }

    }

    @Override
    public void onBackPressed() {
        // Back presses go to the chat fragment instead of closing the activity directly.
        chatFragment.onBackPressed();
    }

    public String getToChatUsername(){
        return chatUserName;
    }

    /**
     * The intent sets no "isBackToMainFragment", so finishing this chat does not open
     * MainActivity.
     */
    public static void jumpChatActivity(Activity activity, String userId, UserInfoReturn.UserInfo userInfo){
        Intent intent = new Intent(activity, MomentsChatActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("user", userInfo);
        activity.startActivity(intent);
    }
}
