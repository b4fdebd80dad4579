/*
 * Shows and edits the logged-in user's profile. initView fetches the profile from the server, and
 * setUserInfo fills the views, picking a layout by audit status. The toolbar's right text toggles
 * between viewing and editing, with a confirmation dialog before editing starts. Photo picks come
 * back through onActivityResult: the local image is shown at once and then uploaded. A card upload
 * only stores the returned path for the next audit submission, while an avatar upload is sent
 * straight away as a one-entry profile update. Submitting the audit validates the fields, posts
 * them and then reloads the profile.
 */
package mobi.talrolor.cactus.fragment.person;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.talrolor.cactus.app.Api;
import mobi.talrolor.cactus.CactusApplication;
import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.app.MobiAppInfos;
import mobi.talrolor.cactus.entitys.FileUploadReturn;
import mobi.talrolor.cactus.entitys.UserInfoReturn;
import mobi.talrolor.cactus.fragment.activitys.base.BaseActivity;
import mobi.talrolor.cactus.fragment.activitys.base.BaseToolbarActivity;
import mobi.talrolor.cactus.fragment.photo.AddPhotoActivity;
import mobi.talrolor.cactus.fragment.photo.ScanPhotoActivity;
import mobi.talrolor.cactus.model.event.NotifyCenterHelper;
import mobi.talrolor.cactus.utils.SharePreferencePersonUtil;
import mobi.talrolor.cactus.utils.image.NativeImageLoader;
import mobi.talrolor.cactus.widget.customdialog.ListSpinnerDialog;
import mobi.talrolor.cactus.widget.customdialog.ToastMessageDialog;
import mobi.lorvitro.library.base.BaseReturn;
import mobi.lorvitro.library.http.NetCenter;
import mobi.lorvitro.library.http.callback.ResultCallback;
import mobi.lorvitro.library.http.callback.VolleyListener;
import mobi.lorvitro.library.http.request.OkHttpRequest;
import mobi.lorvitro.library.utils.NetUtil;
import mobi.lorvitro.library.utils.StringUtil;
import mobi.lorvitro.library.widget.BorderRelativeLayout;
import mobi.lorvitro.library.widget.CircleImageView;
import mobi.lorvitro.library.widget.custompopwin.SelectPhotoPopwin;

/**
 * @Description 个人信息编辑
 */
public class PersonProfileActivity extends BaseToolbarActivity {

    /**
     * Upload kinds handed to UploadResultCallback, which uses them to decide what to do with the
     * returned server path.
     */
    public static final int PHOTO_AVATAR = 1;
    public static final int PHOTO_CARD = 2;
    /**
     * Indexed by role id (0 to 2) in setUserInfo, and offered in this order by the role picker.
     */
    private static String[] role_items = {"融资企业", "金融机构", "中介"};
    /**
     * Indexed by auth status minus one, so status 1 maps to index 0 and status 4 to index 3.
     */
    private static String[] audit_status = {"未审核", "审核中", "未通过", "已认证"};

    @Bind(R.id.person_main_root_view)
    LinearLayout rootView;
    @Bind(R.id.person_modify_img_avatar)
    CircleImageView avatar_img;
    @Bind(R.id.person_card)
    ImageView card_img;
    @Bind(R.id.person_profile_activity_auditatus)
    RelativeLayout personAuthLayout;
    @Bind(R.id.person_profile_activity_role)
    RelativeLayout personRoleLayout;
    @Bind(R.id.person_profile_activity_avatar)
    RelativeLayout personAvatarLayout;
    @Bind({R.id.person_signature_title, R.id.person_role_title, R.id.person_auditatus_title})
    List<TextView> textTypeList;
    @Bind({R.id.person_signature, R.id.person_role, R.id.person_auditatus})
    List<TextView> textViewList;
    @Bind({R.id.person_profile_activity_name, R.id.person_profile_activity_position, R.id.person_profile_activity_company,
            R.id.person_profile_activity_phone, R.id.person_profile_activity_mail})
    List<BorderRelativeLayout> profileLayoutList;
    @Bind({R.id.person_name, R.id.person_position, R.id.person_company, R.id.person_address, R.id.person_phone, R.id.person_mail})
    List<AppCompatEditText> editTextList;
    @Bind(R.id.btn_audit)
    Button auditButton;
    @BindString(R.string.edit)
    String edit;
    @BindString(R.string.cancel)
    String cancel;
    /**
     * Path of the business-card image. It is set from the loaded profile and replaced by the
     * server path after a card upload. It is submitted as the card parameter and shown by
     * onCardImgClick.
     */
    private String cardPhoto;
    /**
     * Role index sent with the audit request. It is set from the profile and changed by the role
     * picker without a reload.
     */
    private int roleId;
    /**
     * Latest profile, taken from the server or from the application's login info. It stays null
     * until the first load succeeds.
     */
    private UserInfoReturn.UserInfo userInfo;
    /**
     * Kept in a field so each popup's click listener can dismiss the popup that created it;
     * opening another popup replaces it.
     */
    private SelectPhotoPopwin selectPhotoPopwin;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_person_profile);
    }

    @Override
    public void initView(Bundle savedInstance) {
        setTitleText(R.string.person_profile);
        // Starts read-only before any data arrives. setUserInfo may then show the audit button
        // again for statuses 1 and 2.
        setAuditProfileEditable(false);
        updateUserProfileData();
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // The right text doubles as mode state. If it equals edit, the screen is read-only and the
        // tap asks for confirmation before editing; any other text means editing, so the tap
        // returns to read-only at once.
        if (getRightTitleText().equals(edit)) {
            Bundle bundle = new Bundle();
            bundle.putString("bundle_key_message", "若修改资料，需要重新审核认证");
            bundle.putString("bundle_key_negative", "取消");
            bundle.putString("bundle_key_positive", "继续");
            ToastMessageDialog toastMessageDialog = ToastMessageDialog.newInstance(bundle);
            toastMessageDialog.show(getSupportFragmentManager(), "toast_message_dialog");
            toastMessageDialog.setOnButtonClickListener(new ToastMessageDialog.OnButtonClickListener() {
                @Override
                public void onButtonClick(View view, String tag) {
                    // Only the positive button enters edit mode; the other button leaves the title
                    // and the fields unchanged.
                    if (tag.equals("positive")) {
                        setRightText(cancel);
                        setAuditProfileEditable(true);
                    }
                }
            });
        } else {
            setRightText(edit);
            setAuditProfileEditable(false);
        }
    }

    /**
     * Repaints the screen from one profile object. For statuses other than 1 and 2, it overwrites
     * any unsaved text in the name, position, company, phone and mail fields.
     */
    protected void setUserInfo(UserInfoReturn.UserInfo userInfo) {
        ImageLoader.getInstance().displayImage(userInfo.getAvatar(), avatar_img, MobiAppInfos.ImageLoaderOptions.getAvatarOptions());
        textViewList.get(0).setText(userInfo.getUser_state());
        roleId = userInfo.getRole();
        // Role ids outside 0 to 2 show empty text instead of indexing role_items. For example,
        // role 1 shows role_items[1].
        textViewList.get(1).setText(roleId <= 2 && roleId >= 0 ? role_items[userInfo.getRole()] : "");
        int authStatus = userInfo.getAuth_status();
        // For example, status 3 shows audit_status[2], while status 0 or less shows empty text.
        textViewList.get(2).setText(authStatus < 1 ? "" : audit_status[userInfo.getAuth_status() - 1]);
        // Statuses 1 and 2 hide the five profile rows, enable the role and avatar rows and show
        // the audit button.
        if (authStatus == 1 || authStatus == 2) {
            setEditTabVisible(View.GONE);
            personRoleLayout.setEnabled(true);
            personAvatarLayout.setEnabled(true);
            auditButton.setVisibility(View.VISIBLE);
        } else {
            // Every other status shows the rows filled with the server values; status 4 also hides
            // the audit button.
            setRightText(edit);
            setEditTabVisible(View.VISIBLE);
            editTextList.get(0).setText(userInfo.getName());
            editTextList.get(1).setText(userInfo.getProfession());
            editTextList.get(2).setText(userInfo.getCompany());
            editTextList.get(4).setText(String.valueOf(userInfo.getPhone()));
            editTextList.get(5).setText(userInfo.getEmail());
            if (userInfo.getAuth_status() == 4)
                auditButton.setVisibility(View.GONE);
        }
        // The card image is applied after both branches, so it is shown whatever the status.
        cardPhoto = userInfo.getCard();
        ImageLoader.getInstance().displayImage(cardPhoto, card_img, MobiAppInfos.ImageLoaderOptions.getItemImageOptions());
    }

    private void setEditTabVisible(int visibility) {
        for (BorderRelativeLayout profileLayout : profileLayoutList) {
            profileLayout.setVisibility(visibility);
        }
    }

    /**
     * Enables or disables the six edit fields and the role row together. Editing shows the audit
     * button and hides the audit-status row, and read-only does the opposite.
     */
    private void setAuditProfileEditable(boolean editable) {
        for (EditText editText : editTextList) {
            editText.setEnabled(editable);
        }
        personRoleLayout.setEnabled(editable);
        auditButton.setVisibility(editable ? View.VISIBLE : View.GONE);
        personAuthLayout.setVisibility(editable ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.person_profile_activity_avatar)
    void onAvatarLayoutClick() {
        openSelectPhoto();
    }

    @OnClick(R.id.person_profile_activity_card)
    void onCardLayoutClick() {
        openSelectCardPhoto();
    }

    @OnClick(R.id.person_card)
    void onCardImgClick() {
        // Opens the viewer on a one-element array holding the current card path, starting at
        // position 0.
        String[] imgArrays = {cardPhoto};
        ScanPhotoActivity.jumpScanPhotoActivity(context, imgArrays, 0);
    }

    @OnClick(R.id.person_profile_activity_signature)
    void onSignatureClick() {
        // The profile has not arrived (or its request failed): there is no signature to edit yet.
        if (userInfo == null) {
            return;
        }
        String objType = textTypeList.get(0).getText().toString();
        String objContent = userInfo.getUser_state();
        PersonProfileEditActivity.jumpProfileEditActivity(context, objType, objContent);
    }

    @OnClick(R.id.person_profile_activity_role)
    void onRoleSelectClick() {
        // The dialog receives role_items, and its choice handler updates only roleId and the role
        // text. Nothing is sent until the audit is submitted.
        ListSpinnerDialog spinnerDialog = ListSpinnerDialog.newInstance(role_items);
        spinnerDialog.show(getSupportFragmentManager(), "list_dialog");
        spinnerDialog.setOnListChoiceListener(new ListSpinnerDialog.OnListChoiceListener() {
            @Override
            public void onListChoice(String choicedId, String selectedText) {
                // For example, a choice id of "2" gives roleId 1, the same index that setUserInfo
                // uses for role_items[1].
                roleId = StringUtil.toInt(choicedId) - 1;
                textViewList.get(1).setText(selectedText);
            }
        });
    }

    @OnClick(R.id.btn_audit)
    void onApplyAuditClick() {
        // Nothing is sent unless every check passes; auditInputCheck shows the toast for the first
        // field that fails.
        if (auditInputCheck()) {
            Map<String, String> params = new HashMap<>();
            params.put("name", editTextList.get(0).getText().toString());
            params.put("profession", editTextList.get(1).getText().toString());
            params.put("company", editTextList.get(2).getText().toString());
            // The avatar and the signature come from the loaded profile rather than from the
            // inputs, because other flows change them. This line needs userInfo to be loaded.
            params.put("avatar", userInfo.getAvatar());
            params.put("user_state", userInfo.getUser_state());
            params.put("phone", editTextList.get(4).getText().toString());
            params.put("email", editTextList.get(5).getText().toString());
            // The role is sent as the decimal text of roleId, so 1 becomes "1". The card is the
            // stored path, or the path returned by the latest card upload.
            params.put("role", roleId + "");
            params.put("card", cardPhoto);
            modifyMyProfileData(params);
        }
    }

    /**
     * The checks run in a fixed order and stop at the first failure. The role text counts as
     * missing when it is empty or still equals the prompt string.
     */
    boolean auditInputCheck() {
        String role = textViewList.get(1).getText().toString();
        // For statuses other than 1 and 2 every value is required, checked in this order: name,
        // company, position, phone (non-empty and valid), email (non-empty and valid), role and
        // card.
        if (userInfo.getAuth_status() != 1 && userInfo.getAuth_status() != 2) {
            if (StringUtil.isNullOrEmpty(editTextList.get(0).getText().toString())) {
                showToast(R.string.person_profile_name_empty);
                return false;
            } else if (StringUtil.isNullOrEmpty(editTextList.get(2).getText().toString())) {
                showToast(R.string.person_profile_company_empty);
                return false;
            } else if (StringUtil.isNullOrEmpty(editTextList.get(1).getText().toString())) {
                showToast(R.string.person_profile_position_empty);
                return false;
            } else if (StringUtil.isNullOrEmpty(editTextList.get(4).getText().toString())) {
                showToast(R.string.person_profile_phone_empty);
                return false;
            } else if (!StringUtil.isPhone(editTextList.get(4).getText().toString())) {
                showToast(R.string.person_profile_phone_error);
                return false;
            } else if (StringUtil.isNullOrEmpty(editTextList.get(5).getText().toString())) {
                showToast(R.string.person_profile_email_empty);
                return false;
            } else if (!StringUtil.isEmail(editTextList.get(5).getText().toString())) {
                showToast(R.string.person_profile_email_error);
                return false;
            } else if (StringUtil.isNullOrEmpty(role) || role.equals("请选择")) {
                showToast(R.string.person_profile_role_empty);
                return false;
            } else if (StringUtil.isNullOrEmpty(cardPhoto)) {
                showToast(R.string.person_profile_card_empty);
                return false;
            }
        } else {
            // For statuses 1 and 2 only the role and the card are required, matching the reduced
            // layout that setUserInfo shows.
            if (StringUtil.isNullOrEmpty(role) || role.equals("请选择")) {
                showToast(R.string.person_profile_role_empty);
                return false;
            } else if (StringUtil.isNullOrEmpty(cardPhoto)) {
                showToast(R.string.person_profile_card_empty);
                return false;
            }
        }
        return true;
    }

    private void openSelectPhoto() {
        selectPhotoPopwin = new SelectPhotoPopwin(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPhotoPopwin.dismiss();
                // The popup's buttons are told apart by tag. take_photo opens the camera flow and
                // any other tag opens the gallery flow, both with request code 200.
                if (view.getTag().equals("take_photo")) {
                    AddPhotoActivity.jumpActivityWithType(context, SelectPhotoPopwin.AddType.AVATAR_CAMARE, 200);
                } else {
                    AddPhotoActivity.jumpActivityWithType(context, SelectPhotoPopwin.AddType.AVATAR_GALLERY, 200);
                }
            }
        });
        selectPhotoPopwin.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Uses the same popup as openSelectPhoto, but asks for the photo add types instead of the
     * avatar ones.
     */
    private void openSelectCardPhoto() {
        selectPhotoPopwin = new SelectPhotoPopwin(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPhotoPopwin.dismiss();
                if (view.getTag().equals("take_photo")) {
                    AddPhotoActivity.jumpActivityWithType(context, SelectPhotoPopwin.AddType.PHOTO_CAMERA, 200);
                } else {
                    AddPhotoActivity.jumpActivityWithType(context, SelectPhotoPopwin.AddType.PHOTO_GALLERY, 200);
                }
            }
        });
        selectPhotoPopwin.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void modifyMyProfileData(final Map<String, String> params) {
        Map<String, String> reqParam = new HashMap<>();
        // The callback reads the final params, not reqParam, to tell an avatar-only update from a
        // full submission by its size.
        reqParam.putAll(params);
        String reqUrl = Api.Account.UPDATE_INFO;
        showProgress();
        NetCenter.sendVolleyRequestWithEncode(reqUrl, reqParam, new VolleyListener(
                BaseReturn.class, new VolleyListener.VolleyJsonCallBack() {
            @Override
            public void onResponse(Object response) {
                hideProgress();
                // a single-entry request is the avatar-only update
                if (params.size() <= 1) {
                    showToast("头像上传成功");
                    updatePreLocalData(params);
                    NotifyCenterHelper.getInstance().notifyAvatarRefresh();
                } else {
                    showToast("提交成功");
                    setRightText(edit);
                    setAuditProfileEditable(false);
                    // After a full submission the screen returns to read-only and reloads the
                    // profile, so the new audit status drives the layout.
                    updateUserProfileData();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                showToast(message);
                hideProgress();
            }
        }));
    }

    /**
     * Fetches the logged-in user's profile. On success it stores and displays the profile; on
     * error it only shows the message and leaves userInfo as it was.
     */
    private void updateUserProfileData() {
        Map<String, String> reqParam = new HashMap<>();
        reqParam.put("user_id", getLoginUserId());
        String reqUrl = Api.Moments.USER_INFO;
        showProgress();
        NetCenter.sendVolleyRequest(reqUrl, reqParam, new VolleyListener
                (UserInfoReturn.class, new VolleyListener.VolleyJsonCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        hideProgress();
                        UserInfoReturn userInfoReturn = (UserInfoReturn) response;
                        // userInfo is replaced before updateProfileSuccess runs, so later handlers
                        // such as onApplyAuditClick see the fresh profile.
                        userInfo = userInfoReturn.getData();
                        updateProfileSuccess(userInfo);
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        hideProgress();
                        showToast(message);
                    }
                }));
    }

    /**
     * The application's login info and the saved preferences are updated before the views.
     * Listeners are notified last, after this screen already shows the new data.
     */
    private void updateProfileSuccess(UserInfoReturn.UserInfo userInfo) {
        CactusApplication.getInstance().getLoginInfo().setUser_info(userInfo);
        SharePreferencePersonUtil spPerson = new SharePreferencePersonUtil(context);
        spPerson.setUserInfo(userInfo);
        setUserInfo(userInfo);
        NotifyCenterHelper.getInstance().notifyProfileChange();
    }

    /**
     * Applies an avatar-only update locally instead of reloading. The saved avatar is replaced,
     * and if a profile is loaded it gets the new avatar and the screen is repainted.
     */
    private void updatePreLocalData(Map<String, String> params) {
        SharePreferencePersonUtil spPerson = new SharePreferencePersonUtil(context);
        if (params.containsKey("avatar")) {
            spPerson.setPersonUserAvatar(params.get("avatar"));
            if (userInfo != null)
                userInfo.setAvatar(params.get("avatar"));
        }
        if (userInfo != null)
            setUserInfo(userInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on resultCode, not requestCode. RESULT_OK reloads from the application's
        // stored login info, 201 carries a card image path under photo_path, and 301 carries an
        // avatar path under avatar_path. Other codes only reach the superclass.
        switch (resultCode) {
            case Activity.RESULT_OK:
                userInfo = CactusApplication.getInstance().getLoginUserInfo();
                if (userInfo != null)
                    setUserInfo(userInfo);
                break;
            case 201:
                String cardPhoto = data.getStringExtra("photo_path");
                // The local file is shown before the upload finishes, so the picked image appears
                // even if the upload later fails.
                setNativePhoto(cardPhoto, card_img);
                uploadNativePhoto(cardPhoto, PHOTO_CARD);
                break;
            case 301:
                String avatarPhoto = data.getStringExtra("avatar_path");
                setNativePhoto(avatarPhoto, avatar_img);
                uploadNativePhoto(avatarPhoto, PHOTO_AVATAR);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Null or empty paths are ignored, and a null bitmap from the loader leaves the current image
     * in place.
     */
    protected void setNativePhoto(String path, final ImageView image) {
        if (!StringUtil.isNullOrEmpty(path)) {
            NativeImageLoader.getInstance(context).loadNativeImage(path, new NativeImageLoader.
                    NativeImageCallBack() {

                @Override
                public void onImageLoader(Bitmap bitmap, String path) {
                    if (bitmap != null) {
                        image.setImageBitmap(bitmap);
                    }
                }
            });
        }
    }

    private void uploadNativePhoto(String path, int type) {
        File file = new File(path);
        String url = Api.Common.UPLOAD;
        // Common request parameters come from NetUtil for this context, and the file goes under
        // the form name file. The request is tagged with this activity's string form.
        new OkHttpRequest.Builder().tag(context.toString()).url(url).params
                (NetUtil.getReqParam(context, null)).
                files(new Pair<>("file", file)).upload(new UploadResultCallback(type));
    }

    public static void jumpProfileActivity(BaseActivity baseActivity) {
        Intent intent = new Intent(baseActivity, PersonProfileActivity.class);
        baseActivity.startActivity(intent);
    }

    /**
     * As an inner class, it writes cardPhoto and calls modifyMyProfileData on the enclosing
     * activity. showProgress in onBefore is paired with hideProgress in both onError and
     * onResponse.
     */
    private class UploadResultCallback extends ResultCallback<FileUploadReturn> {
        private int photoType;

        public UploadResultCallback(int type) {
            photoType = type;
        }

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            showProgress();
        }

        @Override
        public void onAfter() {
            super.onAfter();
        }

        @Override
        public void onError(Request request, Exception e) {
            showToast("上传失败");
            hideProgress();
        }

        @Override
        public void onResponse(FileUploadReturn response) {
            final FileUploadReturn.FilePath fileUpload = response.getData();
            hideProgress();
            // A card upload only records the server path, which is sent later with the audit
            // request.
            if (photoType == PHOTO_CARD) {
                cardPhoto = fileUpload.getNew_file();
            } else {
                // An avatar upload is submitted at once as a one-entry map, which sends
                // modifyMyProfileData into its avatar-only branch. The call is posted to the UI
                // thread because it shows progress and later updates views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> params = new HashMap<>();
                        params.put("avatar", fileUpload.getNew_file());
                        modifyMyProfileData(params);
                    }
                });
            }
        }
    }
}
