/*
 * Feedback form. The toolbar's right button validates the text, hides the keyboard and posts it to
 * the feedback endpoint; on a non-null response it shows a success toast and closes, and on error
 * it shows the server's message.
 */
package mobi.talrolor.cactus.fragment.about;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;

import java.util.HashMap;
import java.util.Map;

import mobi.talrolor.cactus.app.Api;
import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.fragment.activitys.base.BaseActivity;
import mobi.talrolor.cactus.fragment.activitys.base.BaseToolbarActivity;
import mobi.lorvitro.library.base.BaseReturn;
import mobi.lorvitro.library.http.NetCenter;
import mobi.lorvitro.library.http.callback.VolleyListener;
import mobi.lorvitro.library.utils.CommonUtil;
import mobi.lorvitro.library.utils.StringUtil;

public class AboutFeedbackActivity extends BaseToolbarActivity {

    @Bind(R.id.et_content)
    EditText contentEdit;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_about_feedback);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleText(R.string.about_feedback);
        setRightText(R.string.submit);
    }

    @Override
    protected void onRightClick() {
        // Runs the base toolbar handling first, then validates the text.
        super.onRightClick();
        String content = contentEdit.getText().toString();
        // Empty text is checked before emoji, so empty input always gets the empty-input message.
        if (StringUtil.isNullOrEmpty(content)) {
            showToast(R.string.about_feedback_empty_input);
        } else if (StringUtil.containsEmoji(content)) {
            showToast(R.string.about_feedback_error_input);
        } else {
            CommonUtil.hideKeyBoard(context);
            submitFeedbackContent();
        }
    }

    private void submitFeedbackContent() {
        Map<String, String> param = new HashMap<>();
        // The type is always "1", and msg is read again from the text box, not passed in from
        // onRightClick.
        param.put("type", "1");
        param.put("msg", contentEdit.getText().toString());
        showProgress();
        NetCenter.sendRequestWithEncode(Api.Common.FEEDBACK, param, new VolleyListener(BaseReturn.class, new VolleyListener.VolleyJsonCallBack() {
            @Override
            public void onResponse(Object object) {
                // the progress goes before the screen closes on success
                hideProgress();
                // A null parsed response only hides the progress: no toast, and the screen stays
                // open.
                if (object != null) {
                    showToast(R.string.about_feedback_success);
                    finish();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                hideProgress();
                // The server's error text is shown as it comes.
                showToast(errorMsg);
            }
        }));
    }

    public static void jumpFeedbackActivity(BaseActivity activity) {
        activity.startActivity(new Intent(activity, AboutFeedbackActivity.class));
    }
}
