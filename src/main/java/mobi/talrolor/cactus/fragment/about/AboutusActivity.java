/*
 * About-us screen with two table rows: service terms open a web view at the protocol URL, and the
 * app introduction opens the splash screen.
 */
package mobi.talrolor.cactus.fragment.about;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;

import mobi.talrolor.cactus.app.Constants;
import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.fragment.activitys.CommonWebView;
import mobi.talrolor.cactus.fragment.activitys.SplashActivity;
import mobi.talrolor.cactus.fragment.activitys.base.BaseActivity;
import mobi.talrolor.cactus.fragment.activitys.base.BaseToolbarActivity;
import mobi.lorvitro.library.widget.MyTableView;

/**
 * 关于我们界面
 */
public class AboutusActivity extends BaseToolbarActivity {

    @Bind(R.id.about_tv_version)
    TextView versionText;
    @Bind(R.id.aboutus_table_view)
    MyTableView mTableView;

    @BindString(R.string.about_service_items)
    String service;
    @BindString(R.string.about_app_introduce)
    String introduce;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_about_aboutus);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleText(R.string.about_aboutus);
        // The add order sets the indexes: 0 service terms, 1 introduction.
        mTableView.addBasicItem(service);
        mTableView.addBasicItem(introduce);
        mTableView.setClickListener(new MyTableView.ClickListener() {
            @Override
            public void onClick(int index) {
                if (index == 0) {
                    String serviceUrl = Constants.ServerConfig.PROTOCOL_URL;
                    // The row's own label is also passed as the web view title.
                    CommonWebView.jumpWebViewActivity(context, service, serviceUrl);
                } else if (1 == index) {
                    // The splash screen is opened with false, in the same way as the other jump
                    // helpers, through the current activity.
                    SplashActivity.jumpSplashActivity(context, false);
                }

            }
        });
        mTableView.commit();
    }

    public static void jumpAboutusActivity(BaseActivity activity) {
        activity.startActivity(new Intent(activity, AboutusActivity.class));
    }
}
