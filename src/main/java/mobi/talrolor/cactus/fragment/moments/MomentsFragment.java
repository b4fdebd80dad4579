/*
 * Top moments screen. Two tab buttons switch between a recommend and a personal sub-fragment in
 * fl_moments_content. The signed-in user's avatar is shown and opens the main menu. An invite
 * action shares a link, or sends a signed-out user to login. initView has to run before any click
 * handler, because it creates the fragment manager and radio group those handlers use.
 */
package mobi.talrolor.cactus.fragment.moments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import mobi.talrolor.cactus.app.Api;
import mobi.talrolor.cactus.CactusApplication;
import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.app.MobiAppInfos;
import mobi.talrolor.cactus.entitys.UserInfoReturn;
import mobi.talrolor.cactus.fragment.MainActivity;
import mobi.talrolor.cactus.fragment.activitys.base.BaseFragment;
import mobi.talrolor.cactus.fragment.activitys.login.LoginActivity;
import mobi.talrolor.cactus.model.ShareManager;
import mobi.talrolor.cactus.utils.SharePreferencePersonUtil;
import mobi.lorvitro.library.utils.FragmentManager;
import mobi.lorvitro.library.utils.NetUtil;
import mobi.lorvitro.library.utils.StringUtil;
import mobi.lorvitro.library.widget.CircleImageView;
import mobi.lorvitro.library.widget.RadioViewGroup;

public class MomentsFragment extends BaseFragment {

    @Bind(R.id.civ_avatar)
    CircleImageView avatarImg;

    /**
     * tab按钮点击前和点击后的按钮.
     */
    @Bind({R.id.btn_tab_recommend, R.id.btn_tab_personal})
    List<Button> buttonList;

    /**
     * Marks which tab button is selected; each tab handler selects its own button.
     */
    private RadioViewGroup rvg;

    private FragmentManager fragmentManager;

    private MomentsRecommendFragment recommendFragment;
    private MomentsPersonalFragment personalFragment;


    private MainActivity mainActivity;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false));
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_moments;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mainActivity = (MainActivity) getActivity();
        recommendFragment = new MomentsRecommendFragment();
        personalFragment = new MomentsPersonalFragment();

        // Sub-fragments are registered by name and shown in fl_moments_content through the host
        // activity's fragment manager.
        fragmentManager = new FragmentManager(mainActivity, R.id.fl_moments_content, mainActivity.getSupportFragmentManager());
        fragmentManager.put("recommend", recommendFragment);
        fragmentManager.put("personal", personalFragment);

        rvg = new RadioViewGroup(mainActivity, false);
        fragmentManager.show("recommend");
        // The first tab is marked as selected so it matches the sub-fragment shown on the line
        // before.
        rvg.selected(buttonList.get(0));

        loadAvatar();
    }

    /**
     * Public so it can be called again to refresh the avatar; it does nothing while mActivity is
     * null. The image URL comes from the saved user preferences.
     */
    public void loadAvatar(){
        if (mActivity != null) {
            SharePreferencePersonUtil sp = new SharePreferencePersonUtil(mActivity);
            ImageLoader.getInstance().displayImage(sp.getPersonUserAvatar(), avatarImg, MobiAppInfos.ImageLoaderOptions.getAvatarOptions());
        }
    }

    @OnClick(R.id.btn_tab_recommend)
    void btnRecommendClick(Button button) {
        fragmentManager.show("recommend");
        rvg.selected(buttonList.get(0));
    }


    @OnClick(R.id.btn_tab_personal)
    void btnPersonalClick(Button button) {

            fragmentManager.show("personal");
            rvg.selected(buttonList.get(1));

    }


    @OnClick(R.id.civ_avatar)
    void btnAvatarClick(ImageView imageView) {
        mainActivity.openMenu();

    }

    @OnClick(R.id.tv_invite)
    void btnInviteClick(){
        // An empty user id means nobody is signed in, so the login screen opens instead of the
        // share popup.
        if(StringUtil.isNullOrEmpty(getUserId())) {
            LoginActivity.jumpActivityLogin(mActivity);
        } else {
            showSharePopup();
        }
    }

    private void showSharePopup(){
        UserInfoReturn.UserInfo userInfo = CactusApplication.getInstance().getLoginUserInfo();
        String inviteMsg;
        // Auth status 4 puts the user's name and company into the invite text; any other status
        // uses the generic text.
        if(userInfo.getAuth_status() == 4){
            inviteMsg = userInfo.getName()+"("+userInfo.getCompany()+")"+getString(R.string.moments_share_msg_text);
        } else {
            inviteMsg = getString(R.string.moments_share_msg_text_unauth);
        }
        // The invite link is the base URL followed by the request parameters from NetUtil, joined
        // as a link string.
        String url = Api.Moments.INVITE_USER+ StringUtil.createLinkString(NetUtil.getReqParam(mActivity,null));
        Bitmap iconBmp =  BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo);
        // The popup is anchored to this fragment's root view.
        ShareManager.getInstance(mainActivity).showSharePopwin(inviteMsg,iconBmp,url, getView());
    }
}
