/*
 * Shows the welcome screen while two things run side by side: a 2.5 second minimum display timer
 * and a version check against the server. Each one reports to loginStep when it is done. The
 * shared step counter moves on to the next screen only on the second report, so whichever finishes
 * last decides the moment. If an update is available, a popup holds back the version check's
 * report until the user cancels, and Back is swallowed while the popup is up. The next screen is
 * the guide on the first start after a version change, and the main screen otherwise.
 */
package mobi.talrolor.cactus.fragment.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import mobi.talrolor.cactus.app.Api;
import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.entitys.CheckVersionReturn;
import mobi.talrolor.cactus.fragment.MainActivity;
import mobi.talrolor.cactus.fragment.activitys.base.BaseActivity;
import mobi.talrolor.cactus.utils.SharePreferenceUtil;
import mobi.talrolor.cactus.widget.custompopwin.CheckVersionPopwin;
import mobi.lorvitro.library.http.NetCenter;
import mobi.lorvitro.library.http.callback.VolleyListener;
import mobi.lorvitro.library.utils.CommonUtil;
import mobi.lorvitro.library.utils.StringUtil;

public class WelcomeActivity extends BaseActivity {

    private static final int TIME_OUT = 2500;   // 最低展示时间
    /**
     * Starts at 0 and becomes 1 on the first report from either the timer or the version check. A
     * report that arrives while it is 1 moves on to the next screen.
     */
    private int loginStep = 0;          // 登录步骤
    /**
     * Zero-length array used only as the lock object for loginStep.
     */
    private byte[] lock = new byte[0];
    private CheckVersionPopwin  versionPopwin;
    private int newVersionCode  = 0;
    /**
     * True while the update popup is shown. onKeyDown reads it to block Back.
     */
    private boolean isShowCheckVersionPopwin = false;
    /**
     * One handler carries both delayed callbacks, so onDestroy can cancel them together.
     */
    private Handler handler = new Handler();

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_welcome_layout);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        loginStep = 0;
        startLoginTimer();
        //第一步操作
        checkVersion();
    }

    /**
     * 检查版本更新
     */
    private void checkVersion() {
        loginStep = 0;
        Map<String, String> param = new HashMap<String, String>();
        param.put("AppType", "apk");
        param.put("CurrentVersion", CommonUtil.getVersionName(context));
        NetCenter.sendVolleyRequest(Api.Common.UPDATE, param,
                new VolleyListener(CheckVersionReturn.class, new VolleyListener.VolleyJsonCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        CheckVersionReturn checkVersionReturn = (CheckVersionReturn) response;
                        newVersionCode = StringUtil.toInt(checkVersionReturn.getData().getLatestVersion());
                        int isNeedUpdate = checkVersionReturn.getData().getIsUpdateNeeded();
                        // A value of 0 means no update is needed and counts as the version check's
                        // report. Any other value hands the report over to the popup. A failed
                        // request also reports, so a network error never holds up the welcome
                        // flow.
                        if (isNeedUpdate == 0) {
                            loginStep();
                        } else {
                            showCheckVersionPopwin(checkVersionReturn);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        loginStep();
                    }
                }));
    }

    /**
     * 显示版本更新提示框
     */
    private void showCheckVersionPopwin(CheckVersionReturn checkVersionReturn) {
        versionPopwin = new CheckVersionPopwin(this, checkVersionReturn, false);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.checkversion_sure:
                        checkVersionSure();
                        break;
                    case R.id.checkversion_cancel:
                        versionPopwin.dismiss();
                        isShowCheckVersionPopwin = false;
                        // A cancel button tagged "success" closes the popup without reporting. Any
                        // other cancel, including an untagged one, reports after a 1 second delay.
                        if (view.getTag() == null || !view.getTag().equals("success")) {
                            checkVersionCancel2Login();
                        }
                        break;
                }

            }
        };

        versionPopwin.setOnClickListener(clickListener);
        versionPopwin.showAtLocation(findViewById(R.id.welcome_rootview), Gravity.CENTER, 0, 0);
        isShowCheckVersionPopwin = true;
    }

    /**
     * 确认更新，开始下载安装包
     */
    private void checkVersionSure() {
        versionPopwin.startDownloadAPK();
    }

    /**
     * 暂不更新直接登录
     */
    private void checkVersionCancel2Login() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loginStep();
            }
        }, 1000);
    }

    /**
     * 登录步骤
     */
    public void loginStep() {
        // The two reports are counted under one lock. For example, the timer fires at 2.5 s and
        // sets the step to 1; the version check answers at 3 s, finds 1, and calls loginSuccess.
        synchronized (lock) {
            if (loginStep != 1) {
                loginStep = 1;
            } else {
                loginSuccess();
            }

        }
    }

    /**
     * 开始定时
     */
    private void startLoginTimer() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loginStep();
            }
        }, TIME_OUT);
    }


    /**
     * 登录成功
     */
    private void loginSuccess() {
        //新版本首次启动时显示引导页
        if (SharePreferenceUtil.getVersionCodeLogin(getApplicationContext()) < CommonUtil.getAppVersionCode(getApplicationContext())) {
            // The stored code is raised to the installed one first, so the guide shows once per
            // new version. For example, stored 5 and installed 6 opens the guide; the next start
            // finds 6 and goes to the main screen.
            SharePreferenceUtil.setVersionCodeLogin(getApplicationContext(), CommonUtil.getAppVersionCode(getApplicationContext()));
            // Passing true makes the guide go on to the login screen when it is finished.
            SplashActivity.jumpSplashActivity(context, true);
            WelcomeActivity.this.finish();
        } else {
            Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // A screen left before its timer fired starts no next screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the update popup is up, Back is consumed and does nothing, so the user has to
        // choose an option in the popup.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShowCheckVersionPopwin) {
                return  true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
