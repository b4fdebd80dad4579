/*
 * Side menu screen: a header with the user's avatar, name and company, a list of fixed menu
 * entries, and a logout button. initView fills the list and picks the logged-out or logged-in
 * header. refreshUserInfo redraws the header and is called from initView, after a successful
 * logout, and on each observed login, profile or avatar event. Clicks on rows and header views go
 * to the login screen when there is no user id, and otherwise to profile, project list or about
 * screens. Logout runs as a confirm dialog, then the chat logout, then cookie clearing, a header
 * refresh and a login-change notification.
 */
package mobi.talrolor.cactus.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.easemob.EMCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

import mobi.talrolor.cactus.CactusApplication;
import mobi.talrolor.cactus.ChatHelper;
import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.app.MobiAppInfos;
import mobi.talrolor.cactus.entitys.UserInfoReturn;
import mobi.talrolor.cactus.fragment.about.AboutActivity;
import mobi.talrolor.cactus.fragment.activitys.base.BaseObserverFragment;
import mobi.talrolor.cactus.fragment.activitys.login.LoginActivity;
import mobi.talrolor.cactus.fragment.person.PersonProfileActivity;
import mobi.talrolor.cactus.fragment.person.PersonProjectListActivity;
import mobi.talrolor.cactus.model.event.NotifyCenterHelper;
import mobi.talrolor.cactus.utils.SharePreferenceUtil;
import mobi.talrolor.cactus.widget.customdialog.ToastMessageDialog;
import mobi.lorvitro.library.event.NotifyInfo;
import mobi.lorvitro.library.utils.StringUtil;
import mobi.lorvitro.library.utils.ViewUtil;
import mobi.lorvitro.library.widget.CircleImageView;

public class MenuFragment extends BaseObserverFragment {

    /**
     * Static, so it is shared by every MenuFragment instance and is filled only in initView; the
     * adapter reads it directly, so it must not be used before initView runs.
     */
    private static String[] ITEMS;

    @Bind(R.id.person_img_avatar)
    CircleImageView avatarImg;
    @Bind(R.id.person_name)
    TextView nameTextView;
    @Bind(R.id.person_company)
    TextView companyTextView;
    @Bind(R.id.lv_items)
    ListView itemsListView;
    @Bind(R.id.btn_logout)
    Button logoutButton;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_menu;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Loaded before setAdapter because getCount reads ITEMS.length as soon as the list queries
        // the adapter.
        ITEMS = getResources().getStringArray(R.array.MenuItems);
        itemsListView.setAdapter(new MenuItemAdapter());
        ViewUtil.setListViewHeightBasedOnChildren(itemsListView, mActivity);

        // Shows the logged-out header when there is no user id, and also when auto-login is off
        // even if an id exists. Unlike refreshUserInfo, this branch leaves avatar, company enabled
        // state and logout button as the layout sets them.
        if (StringUtil.isNullOrEmpty(getUserId()) || !SharePreferenceUtil.getAutoLogin(mActivity)) {// 未登陆成功
            nameTextView.setText(R.string.please_login);
            nameTextView.setEnabled(true);
            companyTextView.setText("");
        } else {// 登陆用户
            refreshUserInfo();
        }
    }

    private void refreshUserInfo() {
        // The logged-out branch needs both an attached activity and an empty id; callers check
        // getActivity() first.
        if (getActivity() != null && StringUtil.isNullOrEmpty(getUserId())) {// 未登陆成功
            nameTextView.setText(R.string.please_login);
            nameTextView.setEnabled(true);
            avatarImg.setEnabled(true);
            companyTextView.setText("");
            // Logged out, the company line is disabled and the name and avatar are enabled, so
            // only name and avatar clicks lead to login.
            companyTextView.setEnabled(false);
            avatarImg.setImageResource(R.mipmap.default_avatar);
            logoutButton.setVisibility(View.GONE);
        } else {// 登陆用户
            logoutButton.setVisibility(View.VISIBLE);
            // Reads the cached login data from the application and assumes getUser_info() returns
            // a user when an id exists.
            UserInfoReturn.UserInfo userInfo = CactusApplication.getInstance().getLoginInfo().getUser_info();
            if (StringUtil.isNullOrEmpty(userInfo.getName())) {
                // Empty name shows the fixed text meaning "not set".
                nameTextView.setText("未设置");
            } else {
                nameTextView.setText(userInfo.getName());
            }
            if (StringUtil.isNullOrEmpty(userInfo.getCompany())) {
                // Empty company shows a "set up personal profile" prompt and enables the view, so
                // tapping it opens the profile screen through onCompanyClick.
                companyTextView.setText("设置个人资料");
                companyTextView.setEnabled(true);
            } else {
                companyTextView.setText(userInfo.getCompany());
            }
            // Disabled views receive no click callbacks, so a logged-in user tapping name or
            // avatar is not sent to login.
            nameTextView.setEnabled(false);
            avatarImg.setEnabled(false);
            ImageLoader.getInstance().displayImage(userInfo.getAvatar(), avatarImg,
                    MobiAppInfos.ImageLoaderOptions.getAvatarOptions());
        }

    }

    /**
     * One row per ITEMS entry, in array order; the row id is just its position.
     */
    public class MenuItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return ITEMS.length;
        }

        @Override
        public Object getItem(int position) {
            return ITEMS[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so the text is set on every call, not only when a row is
            // inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.row_menu_item, parent, false);
            }
            TextView tv_item = (TextView) convertView.findViewById(R.id.tv_item);
            tv_item.setText(ITEMS[position]);

            return convertView;
        }
    }

    @OnItemClick(R.id.lv_items)
    void onItemClick(int position) {
        // Row 4 opens without a login; any other row sends a logged-out user to login. Example:
        // with no user id, tapping row 1 opens login and tapping row 4 opens About.
        if (position != 4 && StringUtil.isNullOrEmpty(getUserId())) {
            LoginActivity.jumpActivityLogin(mActivity);
        } else {
            // Mapping: 0 profile, 1 project list type 2, 2 type 1, 4 About, and any other position
            // (3 or 5 and up) project list type 3. The default being placed before case 4 does not
            // change which case matches.
            switch (position) {
                case 0:
                    PersonProfileActivity.jumpProfileActivity(mActivity);
                    break;
                case 1:
                    PersonProjectListActivity.jumpProjectListActivity(mActivity, 2);
                    break;
                case 2:
                    PersonProjectListActivity.jumpProjectListActivity(mActivity, 1);
                    break;
                default:
                    PersonProjectListActivity.jumpProjectListActivity(mActivity, 3);
                    break;
                case 4:
                    AboutActivity.jumpAboutActivity(mActivity);
                    break;
            }
        }
    }

    @OnClick(R.id.person_img_avatar)
    void onAvatarClick() {
        // Always opens login; the avatar is enabled only in the logged-out header.
        LoginActivity.jumpActivityLogin(mActivity);
    }

    @OnClick(R.id.person_name)
    void onNameClick() {
        LoginActivity.jumpActivityLogin(mActivity);
    }

    @OnClick(R.id.person_company)
    void onCompanyClick() {
        // The company line leads to login without a user id and to the profile screen with one.
        if (StringUtil.isNullOrEmpty(getUserId())) {
            LoginActivity.jumpActivityLogin(mActivity);
        } else {
            PersonProfileActivity.jumpProfileActivity(mActivity);
        }
    }

    @OnClick(R.id.btn_logout)
    void btnLogoutClick() {
        Bundle args = new Bundle();
        // The dialog reads its message and button labels from these bundle keys.
        args.putString("bundle_key_message", getString(R.string.u_sure_logout));
        args.putString("bundle_key_positive", getString(R.string.sure_logout));
        args.putString("bundle_key_negative", getString(R.string.cancel));
        ToastMessageDialog dialog = ToastMessageDialog.newInstance(args);
        dialog.show(mActivity.getSupportFragmentManager(), "toast_message_dialog");
        // The listener is attached after show(); only a callback with the literal "positive" (not
        // the button label) logs out, and any other button just closes.
        dialog.setOnButtonClickListener(new ToastMessageDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(View view, String buttonText) {
                if (buttonText.equals("positive")) {
                    logoutAccount();
                }
            }
        });
    }

    private void logoutAccount() {
        // The progress is hidden in onSuccess and in onError.
        showProgress();
        ChatHelper.getInstance().logout(new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                // The fragment may be detached by the time logout finishes: the menu views are then
                // left alone.
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        // Cookies are cleared before the header refresh and the login-change
                        // notification.
                        clearCookies(mActivity);
                        if (getActivity() != null) {
                            refreshUserInfo();
                        }
                        NotifyCenterHelper.getInstance().notifyLoginChange();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                // On failure the progress is hidden and nothing else happens, so the header keeps
                // the logged-in state.
                hideProgress();
            }
        });
    }

    public static void clearCookies(Context context) {
        // createInstance is called before CookieManager.getInstance(), as older Android versions
        // require; removeAllCookie then drops every WebView cookie, not just this app's login
        // ones.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    @Override
    protected String[] getObserverEventType() {
        // Any of these three events leads to onChange, which redraws the header whatever the event
        // type.
        return new String[]{"zgn.xrq.login", "zgn.xrq.profile.update", "zgn.xrq.avatar.refresh"};
    }

    @Override
    protected void onChange(NotifyInfo notifyInfo) {
        // Skips the redraw while the fragment is detached, since refreshUserInfo touches views and
        // the activity.
        if (getActivity() != null) {
            refreshUserInfo();
        }
    }
}
