/*
 * Logs in in two steps. The account and password go to the app server, and the user id in its
 * answer, converted by EaseUserUtils.hXAppIdConvert, then logs in to the chat service with the
 * same password. Only after both succeed are login info, user info, token, auto-login flag and
 * chat user name stored, a login change broadcast and the screen closed. The progress shown before
 * the first request stays up until success or either error.
 */
package mobi.talrolor.cactus.fragment.activitys.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.easeui.utils.EaseUserUtils;

import java.util.HashMap;
import java.util.Map;

import mobi.talrolor.cactus.CactusApplication;
import mobi.talrolor.cactus.ChatHelper;
import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.app.Api;
import mobi.talrolor.cactus.entitys.LoginInfoReturn;
import mobi.talrolor.cactus.fragment.MainActivity;
import mobi.talrolor.cactus.fragment.activitys.base.BaseActivity;
import mobi.talrolor.cactus.fragment.activitys.base.BaseToolbarActivity;
import mobi.talrolor.cactus.model.event.NotifyCenterHelper;
import mobi.talrolor.cactus.utils.SharePreferencePersonUtil;
import mobi.talrolor.cactus.utils.SharePreferenceUtil;
import mobi.lorvitro.library.http.NetCenter;
import mobi.lorvitro.library.http.callback.VolleyListener;
import mobi.lorvitro.library.utils.CommonUtil;
import mobi.lorvitro.library.utils.PreUtils;
import mobi.lorvitro.library.utils.StringUtil;

/**
 * Login with account and password, then to the chat service as "xrq" + user id. It stores what
 * ChatHelper.logout clears.
 */
public class LoginActivity extends BaseToolbarActivity {

    @Bind(R.id.login_et_account)
    EditText accountEdit;
    @Bind(R.id.login_et_password)
    EditText passwordEdit;

    /**
     * Started by the guide pages, after the welcome screen has finished: the main screen is opened
     * on success.
     */
    private boolean isFromSplash;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleText(R.string.scr_login);
        // Without the extra this is false, as with jumpActivityLogin, so a successful login just
        // closes back to the screen underneath.
        isFromSplash = getIntent().getBooleanExtra("isFromSplash", false);
    }

    @OnClick(R.id.login_btn)
    void onLoginClick() {
        // The account is trimmed but the password is not, so spaces in a password are sent as
        // typed.
        String account = accountEdit.getText().toString().trim();
        final String password = passwordEdit.getText().toString();
        if (StringUtil.isNullOrEmpty(account)) {
            showToast(R.string.scr_login_account_empty);
            return;
        }
        if (StringUtil.isNullOrEmpty(password)) {
            showToast(R.string.scr_login_password_empty);
            return;
        }
        CommonUtil.hideKeyBoard(context);
        Map<String, String> params = new HashMap<>();
        params.put("login_name", account);
        params.put("password", password);
        showProgress();
        NetCenter.sendVolleyRequestWithEncode(Api.Account.LOGIN, params, new VolleyListener(LoginInfoReturn.class,
                new VolleyListener.VolleyJsonCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        // Progress stays shown here; the password is passed on because the chat
                        // login needs it as well.
                        loginChat(((LoginInfoReturn) object).getData(), password);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        hideProgress();
                        showToast(errorMsg);
                    }
                }));
    }

    private void loginChat(final LoginInfoReturn.LoginInfo info, String password) {
        final String hxId = EaseUserUtils.hXAppIdConvert(info.getUser_info().getUser_id());
        // The chat callbacks may come on another thread.
        EMChatManager.getInstance().login(hxId, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        loginSuccess(info, hxId);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, final String message) {
                // A chat login error hides progress and shows the chat service's message; the user
                // can try again.
                runOnUiThread(new Runnable() {
                    public void run() {
                        hideProgress();
                        showToast(message);
                    }
                });
            }
        });
    }

    private void loginSuccess(LoginInfoReturn.LoginInfo info, String hxId) {
        // Everything is stored before the broadcast, so observers such as MainActivity's onChange
        // read the new login.
        CactusApplication.getInstance().setLoginInfo(info);
        new SharePreferencePersonUtil(context).setUserInfo(info.getUser_info());
        PreUtils.putStringToDefault(context, "token", info.getAccess_token());
        SharePreferenceUtil.setAutoLogin(context, true);
        ChatHelper.getInstance().setCurrentUserName(hxId);
        hideProgress();
        NotifyCenterHelper.getInstance().notifyLoginChange();
        // Only a start from the guide pages opens the main screen; otherwise finish returns to the
        // screen that started login.
        if (isFromSplash) {
            startActivity(new Intent(context, MainActivity.class));
        }
        finish();
    }

    /**
     * Starts login without the isFromSplash extra, so success only closes it.
     */
    public static void jumpActivityLogin(BaseActivity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
