/*
 * Lets the user change one profile text, shown under a caption passed by the caller, and posts it
 * as user_state to the account update endpoint. jumpProfileEditActivity starts the screen for
 * result with request code 100 and passes the caption and the current text as extras. initView
 * fills the title, hint and field from them, and the toolbar's right button sends the request. On
 * success the new text goes into the in-memory login info and the saved preferences before
 * RESULT_OK is returned.
 */
package mobi.talrolor.cactus.fragment.person;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;

import java.util.HashMap;
import java.util.Map;

import mobi.talrolor.cactus.CactusApplication;
import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.app.Api;
import mobi.talrolor.cactus.fragment.activitys.base.BaseActivity;
import mobi.talrolor.cactus.fragment.activitys.base.BaseToolbarActivity;
import mobi.talrolor.cactus.utils.SharePreferencePersonUtil;
import mobi.lorvitro.library.base.BaseReturn;
import mobi.lorvitro.library.http.NetCenter;
import mobi.lorvitro.library.http.callback.VolleyListener;
import mobi.lorvitro.library.utils.CommonUtil;

/**
 * Edits the signature (user_state) of the logged-in user; answers RESULT_OK once it is saved.
 */
public class PersonProfileEditActivity extends BaseToolbarActivity {

    @Bind(R.id.et_content)
    EditText contentEdit;

    @Override
    public void initContentView() {
        // The layout must hold a view with id et_content, which the binder casts into contentEdit.
        setContentView(R.layout.activity_about_feedback);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String objType = getIntent().getStringExtra("objType");
        setTitleText(objType);
        setRightText(R.string.submit);
        contentEdit.setHint(objType);
        // A missing objContent extra leaves the field empty.
        contentEdit.setText(getIntent().getStringExtra("objContent"));
    }

    @Override
    protected void onRightClick() {
        // Read once and captured as final, so the success callback stores exactly the text that
        // was sent, even if the field changes meanwhile; empty text is sent as well.
        final String content = contentEdit.getText().toString();
        CommonUtil.hideKeyBoard(context);
        Map<String, String> params = new HashMap<>();
        params.put("user_state", content);
        showProgress();
        NetCenter.sendVolleyRequestWithEncode(Api.Account.UPDATE_INFO, params, new VolleyListener(BaseReturn.class,
                new VolleyListener.VolleyJsonCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        hideProgress();
                        // Updated only after the server accepted the change, so the cached user
                        // info and the preferences never hold a value the server refused.
                        CactusApplication.getInstance().getLoginInfo().getUser_info().setUser_state(content);
                        new SharePreferencePersonUtil(context).setPersonSignature(content);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // On failure the screen stays open with the text kept, so the user can try
                        // again.
                        hideProgress();
                        showToast(errorMsg);
                    }
                }));
    }

    public static void jumpProfileEditActivity(BaseActivity activity, String objType, String objContent) {
        Intent intent = new Intent(activity, PersonProfileEditActivity.class);
        intent.putExtra("objType", objType);
        intent.putExtra("objContent", objContent);
        activity.startActivityForResult(intent, 100);
    }
}
