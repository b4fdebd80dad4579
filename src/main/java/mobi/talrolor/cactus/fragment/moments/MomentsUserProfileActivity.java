/*
 * Shows another user's profile. initView reads the user_id and isFromChatActivity extras, decides
 * which buttons are visible, then requests the profile from the server. When the reply arrives,
 * the result is stored in userInfo, drawn into textList by index, and saved as a local contact,
 * followed by a moments-change notification. onRightClick opens settings only once userInfo is
 * set. When the logged-in user's auth status is not 4, phone and email are masked and the send
 * button is relabelled, and the same check gates chat and dialing.
 */
package mobi.talrolor.cactus.fragment.moments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.easemob.easeui.utils.EaseUserUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.talrolor.cactus.app.Api;
import mobi.talrolor.cactus.CactusApplication;
import mobi.talrolor.cactus.ChatHelper;
import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.app.MobiAppInfos;
import mobi.talrolor.cactus.dao.CustomUserDao;
import mobi.talrolor.cactus.entitys.UserInfoReturn;
import mobi.talrolor.cactus.fragment.activitys.base.BaseActivity;
import mobi.talrolor.cactus.fragment.activitys.base.BaseToolbarActivity;
import mobi.talrolor.cactus.fragment.person.PersonProfileActivity;
import mobi.talrolor.cactus.model.event.NotifyCenterHelper;
import mobi.talrolor.cactus.widget.customdialog.ToastMessageDialog;
import mobi.lorvitro.library.base.BaseReturn;
import mobi.lorvitro.library.http.NetCenter;
import mobi.lorvitro.library.http.callback.VolleyListener;
import mobi.lorvitro.library.utils.StringUtil;
import mobi.lorvitro.library.widget.CircleImageView;

public class MomentsUserProfileActivity extends BaseToolbarActivity {

    @Bind(R.id.user_img_avatar)
    CircleImageView avatar_img;
    @Bind(R.id.user_btn_add)
    Button addUserButton;
    @Bind(R.id.btn_send_msg)
    Button sendMsgButton;
    /**
     * Other methods use fixed indexes into this list: 0 name, 1 company, 2 signature, 3 position,
     * 4 address, 5 mobile, 6 email.
     */
    @Bind({R.id.user_name, R.id.user_company, R.id.user_signature, R.id.user_position, R.id.user_address
            , R.id.user_mobile, R.id.user_email})
    List<TextView> textList;

    private String user_id;
    /**
     * Null until getUserProfileData's response arrives.
     */
    private UserInfoReturn.UserInfo userInfo;
    private boolean isFromChatActivity = false;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_moments_user_profile);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isFromChatActivity = getIntent().getBooleanExtra("isFromChatActivity", false);
        user_id = getIntent().getStringExtra("user_id");

        setTitleText(R.string.user_profile);// 标题

        // user_id must be present, since equals is called on it. Example: viewing yourself hides
        // both buttons and the more icon. A non-friend reached from chat sees only the add button.
        boolean yourSelf = user_id.equals(getLoginUserId());
        boolean yourFriend =  CustomUserDao.getInstance().hasbeMyContact(StringUtil.toLong(user_id));

        sendMsgButton.setVisibility((isFromChatActivity || yourSelf) ? View.GONE : View.VISIBLE);// 从聊天界面进入 或者是本人 底部不显示
        addUserButton.setVisibility((yourFriend || yourSelf) ? View.GONE : View.VISIBLE);
        if (!yourSelf)
            setRightImage(R.mipmap.moments_icon_more);

        getUserProfileData();
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();

        // Before the profile reply arrives, the tap does nothing.
        if (userInfo != null)
            MomentsSettingActivity.jumpSettingActivity(context, userInfo);
    }

    @OnClick(R.id.user_btn_add) void onAddUserClick() {

        addMomentUser();
    }

    @OnClick(R.id.btn_send_msg) void onSendMsgClick() {

        UserInfoReturn.UserInfo loginUser = CactusApplication.getInstance().getLoginUserInfo();

        // A login user whose auth status is not 4 gets the certification dialog instead of the
        // chat. initUserData also relabels this button for them.
        if (loginUser.getAuth_status() != 4) {
            showAuthDialog();
        }
        else {
            MomentsChatActivity.jumpChatActivity(context, EaseUserUtils.hXAppIdConvert(user_id), userInfo);
        }
    }

    @OnClick(R.id.user_profile_activity_mobile) void onMobilecallClick() {

        // An uncertified viewer sees the number masked, and it is not dialed.
        if (CactusApplication.getInstance().getLoginUserInfo().getAuth_status() != 4) {
            return;
        }
        // For a viewer with auth status 4, initUserData put the unmasked phone into this view.
        String mobile = textList.get(5).getText().toString();
        Intent phoneIntent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + mobile));
        //启动
        startActivity(phoneIntent);
    }

    private void showAuthDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_message", "完善资料，成为认证用户");
        bundle.putString("bundle_key_positive", "去认证");
        bundle.putString("bundle_key_negative", getString(R.string.cancel));

        // The listener is attached after show. Only the "positive" button leads to the profile
        // screen, and any other button value is ignored here.
        ToastMessageDialog dialog = new ToastMessageDialog().newInstance(bundle);
        dialog.show(getSupportFragmentManager(), "toast_message_dialog");

        dialog.setOnButtonClickListener(new ToastMessageDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(View v, String button) {
                if (button.equals("positive")) {
                    PersonProfileActivity.jumpProfileActivity(context);
                }
            }
        });
    }

    private void addMomentUser() {

        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("friend_id", user_id);

        showProgress();
        NetCenter.sendVolleyRequest(Api.Moments.USER_OPTION, params, new VolleyListener(BaseReturn.class, new VolleyListener.VolleyJsonCallBack() {
            @Override
            public void onResponse(Object obj) {
                hideProgress();
                // A null parsed reply only hides the progress. On success the add button is hidden
                // and the user is saved as a friend (true) before listeners are notified.
                if (obj != null){
                    showToast("添加成功");
                    addUserButton.setVisibility(View.GONE);

                    ChatHelper.getInstance().saveContact(userInfo, true);
                    NotifyCenterHelper.getInstance().notifyMomentsChange();
                }
            }
            @Override
            public void onError(int code, String msg) {
                hideProgress();
                showToast(msg);
            }
        }));
    }

    private void getUserProfileData() {

        Map<String, String> params =new HashMap<>();
        params.put("user_id", user_id);

        showProgress();
        // Both callbacks hide the progress shown just before. The response is cast to
        // UserInfoReturn, the class given to VolleyListener.
        NetCenter.sendVolleyRequest(Api.Moments.USER_INFO, params, new VolleyListener(UserInfoReturn.class, new VolleyListener.VolleyJsonCallBack() {
            @Override
            public void onResponse(Object obj) {
                hideProgress();
                UserInfoReturn userInfoReturn = (UserInfoReturn) obj;
                // userInfo is set before drawing, so onRightClick and the send button can use it
                // from this point on.
                userInfo = userInfoReturn.getData();
                initUserData(userInfoReturn.getData());

                saveContactInfo(userInfoReturn.getData());
            }
            @Override
            public void onError(int code, String msg) {
                hideProgress();
                showToast(msg);
            }
        }));
    }

    private void initUserData(UserInfoReturn.UserInfo info) {

        UserInfoReturn.UserInfo loginUser = CactusApplication.getInstance().getLoginUserInfo();

        textList.get(0).setText(info.getName());
        textList.get(1).setText(info.getCompany());
        textList.get(2).setText(info.getUser_state());
        textList.get(3).setText(info.getProfession());
        textList.get(4).setText(info.getAddress());
        // Example: with auth status 2, or anything but 4, phone and email pass through
        // setMobileInvisible and the send button shows user_go_audit. With 4, both appear as
        // received.
        if (loginUser.getAuth_status() != 4){
            textList.get(5).setText(StringUtil.setMobileInvisible(info.getPhone()));
            textList.get(6).setText(StringUtil.setMobileInvisible(info.getEmail()));
            sendMsgButton.setText(R.string.user_go_audit);
        } else {
            textList.get(5).setText(info.getPhone());
            textList.get(6).setText(info.getEmail());
        }
        ImageLoader.getInstance().displayImage(info.getAvatar(), avatar_img, MobiAppInfos.ImageLoaderOptions.getAvatarOptions());
    }

    /**
     * 保存联系人信息并通知刷新
     */
    private void saveContactInfo(UserInfoReturn.UserInfo userInfo) {

        // Friend status is looked up again here, so the saved contact keeps what CustomUserDao
        // currently says, rather than the fixed true that addMomentUser passes.
        long userId = Long.parseLong(userInfo.getUser_id());
        boolean isFriend = CustomUserDao.getInstance().hasbeMyContact(userId);
        ChatHelper.getInstance().saveContact(userInfo, isFriend);
        NotifyCenterHelper.getInstance().notifyMomentsChange();
    }

    /**
     * Puts user_id and isFromChatActivity under the keys initView reads. user_id must not be null,
     * because initView calls equals on it.
     */
    public static void jumpUserProfileActivity(BaseActivity activity, boolean isFromChatActivity, String user_id) {

        Intent intent = new Intent(activity, MomentsUserProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("user_id", user_id);
        bundle.putBoolean("isFromChatActivity", isFromChatActivity);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
