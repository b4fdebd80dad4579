/*
 * Base activity that runs a fixed setup order in onCreate, tracks each instance in AppManager, and
 * cancels its network requests on destroy. Subclasses supply the layout through initContentView
 * and wire their views in initView and initListener. The class also offers helpers for the
 * logged-in user id, toasts, a reusable progress dialog, and closing on the home button.
 */
package mobi.talrolor.cactus.fragment.activitys.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.Window;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import mobi.talrolor.cactus.CactusApplication;
import mobi.talrolor.cactus.entitys.UserInfoReturn;
import mobi.talrolor.cactus.utils.SharePreferencePersonUtil;
import mobi.lorvitro.library.AppManager;
import mobi.lorvitro.library.http.OkHttpClientManager;
import mobi.lorvitro.library.http.RequestManager;
import mobi.lorvitro.library.utils.Toaster;

public abstract class BaseActivity extends AppCompatActivity {
    protected BaseActivity context;
    protected ProgressDialog pd;
    private FragmentManager fragmentManager;

    /**
     * 初始化内容显示
     */
    public abstract void initContentView();

    /**
     * 初始化显示控件
     *
     * @param savedInstanceState
     */
    public abstract void initView(Bundle savedInstanceState);

    /**
     * 初始化监听事件
     */
    public void initListener() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs before
        // super.onCreate and initContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        context = this;
        initContentView();
        // Binding must follow initContentView because ButterKnife looks up views in the layout
        // that call inflated.
        ButterKnife.bind(this);
        // Registering here, before initView, means showProgress already sees this activity as
        // current.
        AppManager.getAppManager().addActivity(this);
        initView(savedInstanceState);
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Requests are cancelled by two tags, the activity itself and its toString text, before it
        // is removed from AppManager.
        RequestManager.getInstance().cancelAll(this);
        OkHttpClientManager.getInstance().cancelTag(context.toString());
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Starts from the stored id. Only if that id is non-empty does the in-memory login user's id
     * replace it. For example, stored "42" with a loaded user whose id is "57" returns "57". An
     * empty stored id is returned unchanged.
     */
    public String getLoginUserId() {
        SharePreferencePersonUtil sUtils = new SharePreferencePersonUtil(context);
        String userId = sUtils.getPersonUserId();
        if (!TextUtils.isEmpty(userId)) {
            UserInfoReturn.UserInfo userLogin = CactusApplication.getInstance().getLoginUserInfo();
            if (userLogin != null) {
                userId = userLogin.getUser_id();
            }
        }

        return userId;
    }

    /**
     * 显示toast
     *
     * @param text
     */
    protected void showToast(String text) {
        Toaster.showToast(this, text);
    }

    /**
     * 弹出Toast消息
     *
     * @param msg
     */
    protected void showToast(int msg) {
        Toaster.showToast(this, msg);
    }

    public void showProgress(String msg) {
        // Only the activity AppManager reports as current shows the dialog, so a background
        // activity never pops one.
        if (AppManager.getAppManager().currentActivity() == this) {
            // One dialog is created lazily and then reused, so later calls only update the
            // message. Back cancels it, but touches outside do not.
            if (pd == null) {
                pd = new ProgressDialog(this);
                pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                pd.setCancelable(true);
                pd.setCanceledOnTouchOutside(false);
                pd.setMessage(msg);
                pd.show();
            } else {
                pd.setMessage(msg);
                pd.show();
            }
        }
    }

    public void showProgress() {
        showProgress("");
    }

    public void hideProgress() {
        // The isShowing check makes extra calls harmless when no dialog is up.
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        // The home/up button closes the activity. Every other item goes to the framework.
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

}
