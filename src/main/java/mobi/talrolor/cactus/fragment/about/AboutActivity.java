/*
 * About screen: a table with three rows (feedback, a contact phone number shown in blue, about
 * us). The clicked row index opens the feedback form, the dialer with that number, or the about-us
 * screen.
 */
package mobi.talrolor.cactus.fragment.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import butterknife.Bind;
import butterknife.BindString;

import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.fragment.activitys.base.BaseActivity;
import mobi.talrolor.cactus.fragment.activitys.base.BaseToolbarActivity;
import mobi.lorvitro.library.widget.MyTableView;

/**
 * 设置页面
 */
public class AboutActivity extends BaseToolbarActivity {

    @Bind(R.id.about_table_view)
    MyTableView aboutTabView;

    @BindString(R.string.about_feedback)
    String feedback;
    @BindString(R.string.about_contact_mobile)
    String contactMobile;
    @BindString(R.string.about_aboutus)
    String aboutus;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_about);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleText(R.string.about);
        // Rows are added in this order, which fixes the indexes onClick sees: 0 feedback, 1
        // contact, 2 about us.
        aboutTabView.addBasicItem(feedback);
        // The number shown here and the one dialed below are separate literals; change both
        // together.
        aboutTabView.addBasicItem(contactMobile, "000-12345678", R.color.color_button_blue);
        aboutTabView.addBasicItem(aboutus);
        aboutTabView.setClickListener(new MyTableView.ClickListener() {
            @Override
            public void onClick(int index) {
                if (index == 0) {
                    AboutFeedbackActivity.jumpFeedbackActivity(context);
                } else if (1 == index) {
                    // ACTION_DIAL opens the dialer with the number, which needs no runtime
                    // permission.
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + "000-12345678"));
                    startActivity(intent);
                } else if (2 == index) {
                    AboutusActivity.jumpAboutusActivity(context);
                }

            }
        });
        // commit is the last step, after all rows and the click listener are in place.
        aboutTabView.commit();
    }

    public static void jumpAboutActivity(BaseActivity activity) {
        activity.startActivity(new Intent(activity, AboutActivity.class));
    }
}
