/*
 * Lets the user report another user with a text message. jumpReportActivity stores the reported
 * user in the intent, and initView reads it back to title the screen and set the hint. The
 * toolbar's right action validates the text before submitReportContent posts it along with the
 * reported user's id. A non-null response shows a success toast and closes the screen.
 */
package mobi.talrolor.cactus.fragment.moments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;

import java.util.HashMap;
import java.util.Map;

import mobi.talrolor.cactus.app.Api;
import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.entitys.UserInfoReturn;
import mobi.talrolor.cactus.fragment.activitys.base.BaseToolbarActivity;
import mobi.lorvitro.library.base.BaseReturn;
import mobi.lorvitro.library.http.NetCenter;
import mobi.lorvitro.library.http.callback.VolleyListener;
import mobi.lorvitro.library.utils.CommonUtil;
import mobi.lorvitro.library.utils.StringUtil;

public class MomentsReportActivity extends BaseToolbarActivity {

    @Bind(R.id.et_content)
    EditText contentEdit;

    private UserInfoReturn.UserInfo user;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_about_feedback);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The user extra has to be present, because the title line here and submitReportContent
        // call its getters without a null check.
        user = (UserInfoReturn.UserInfo) getIntent().getSerializableExtra("user");

        setTitleText(getString(R.string.moments_report)+user.getName());
        setRightText(R.string.submit);

        contentEdit.setHint(getString(R.string.moments_report_hint));
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        String content  = contentEdit.getText().toString();
        // Empty text and text containing emoji are rejected with a toast; only text that passes
        // both checks hides the keyboard and is submitted.
        if (StringUtil.isNullOrEmpty(content)) {
            showToast(R.string.moments_report_empty);
        } else if (StringUtil.containsEmoji(content)) {
            showToast(R.string.about_feedback_error_input);
        } else {
        CommonUtil.hideKeyBoard(context);
        submitReportContent();
    }
    }

    private void submitReportContent() {

        Map<String, String> param = new HashMap<>();
        // report_id carries the reported user's id, and msg carries the current text of the field.
        param.put("report_id", user.getUser_id());
        param.put("msg", contentEdit.getText().toString());

        showProgress();
        NetCenter.sendRequestWithEncode(Api.Common.REPORT, param, new VolleyListener(BaseReturn.class, new VolleyListener.VolleyJsonCallBack() {
            @Override
            public void onResponse(Object object) {
                // A success toast and finish happen only for a non-null response.
                if (object != null) {
                    showToast(R.string.moments_report_success);
                    finish();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                hideProgress();
                showToast(errorMsg);
            }
        }));
    }

    /**
     * Wraps the user in a bundle under the same "user" key that initView reads, so the two keys
     * have to stay equal.
     */
    public static void jumpReportActivity(Activity activity,UserInfoReturn.UserInfo user) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("user", user);
        Intent intent = new Intent(activity, MomentsReportActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
