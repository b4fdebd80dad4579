/*
 * Base screen for publishing a new project or editing an existing one, chosen by the intent's
 * project_id. In edit mode the subclass loads details in getProjectDetail and then calls
 * initProjectData. In new mode a declaration dialog and an empty attachment fragment appear. A
 * toolbar submit registers required fields through addCheckable and validates them in checkInput.
 * It then uploads attachments on a worker thread and calls the subclass's sendPublishRequest on
 * the main thread, where getAttachParams reads the uploaded URLs. Activity results are passed on
 * to the attachment fragment, which is found by its tag.
 */
package mobi.talrolor.cactus.fragment.project.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.EditText;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.entitys.ProjectBaseEntity;
import mobi.talrolor.cactus.fragment.activitys.base.BaseToolbarActivity;
import mobi.talrolor.cactus.fragment.project.ProjectAddAttachFragment;
import mobi.talrolor.cactus.fragment.project.ProjectAttachment;
import mobi.talrolor.cactus.model.FileUploader;
import mobi.talrolor.cactus.widget.Editable;
import mobi.talrolor.cactus.widget.customdialog.ProjectDeclareDialog;
import mobi.lorvitro.library.utils.CommonUtil;
import mobi.lorvitro.library.utils.StringUtil;

/**
 * 发布项目基类
 */
public abstract class ProjectPublishBaseActivity extends BaseToolbarActivity {

    /**
     * Request code the edit launcher uses; subclasses answer with EDIT_RESULT_CODE after a
     * successful publish.
     */
    public static final int EDIT_REQUEST_CODE = 0x006E;
    public static final int EDIT_RESULT_CODE = 0x006F;

    @Bind(R.id.project_name)
    EditText projectNameEdit;
    @Bind(R.id.project_addition_dec)
    EditText projectDecEdit;

    protected ProjectAddAttachFragment addAttachFragment;

    protected FragmentManager fm;
    private String audioUrl;
    private String photoUrl;

    protected String projectId;

    /**
     * The same tag is used by both attachment placements and by the lookup in onActivityResult, so
     * a later replace swaps out the earlier fragment in the container.
     */
    private String fragmentTag = "attach_fragment";

    /**
     * checkInput walks these in insertion order and stops at the first one whose content is empty.
     */
    protected List<Editable> nullCheck = new ArrayList<>();

    @Override
    public void initView(Bundle savedInstanceState) {
        // A null or empty id means a new project; a non-empty id means the screen edits that
        // project.
        projectId = getIntent().getStringExtra("project_id");

        setRightText(R.string.submit);

        if (StringUtil.isNullOrEmpty(projectId)) {
            ProjectDeclareDialog declareDialog = new ProjectDeclareDialog();
            declareDialog.show(getSupportFragmentManager(), "declare_dialog");
        }

        // Runs before getProjectDetail, so the subclass's views are set up before the detail
        // response fills them.
        initPublishView(savedInstanceState);

        if (!StringUtil.isNullOrEmpty(projectId)) {
            getProjectDetail();
        } else {
            initAttachView();
        }
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();

        // Required fields are registered on every tap, just before validation.
        addCheckable();
        if (checkInput()) {
            CommonUtil.hideKeyBoard(context);
            // Uploading and publishing start only after validation passes.
            uploadAttachment();
        }
    }

    /**
     * 在子类中展示属性值
     */
    public abstract void initPublishView(Bundle savedInstanceState);

    /**
     * 获取项目详情
     */
    public abstract void getProjectDetail();


    /**
     * Called by the subclass once details arrive; it places the attachment fragment, prefilled
     * with the project's existing picture and audio URLs, then fills the name and description.
     */
    protected void initProjectData(ProjectBaseEntity projectEntity) {
        initAttachView(projectEntity.getDec_pics(), projectEntity.getDec_audios());

        projectNameEdit.setText(projectEntity.getRequire_title());
        projectDecEdit.setText(projectEntity.getRequire_dec());
    }

    /**
     * 添加检查必填项
     */
    protected void addCheckable() {
    }

    /**
     * Adds a field whose getContent must be non-empty for submission to go ahead.
     */
    protected void addNullCheck(Editable e) {
        nullCheck.add(e);
    }

    protected void removeAllCheck() {
        nullCheck.clear();
    }

    /**
     * 发送请求
     */
    public abstract void sendPublishRequest();

    /**
     * 初始化默认附件
     */
    private void initAttachView() {
        addAttachFragment = ProjectAddAttachFragment.newInstance(true);
        fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.project_attach_layout, addAttachFragment, fragmentTag);
        // commitAllowingStateLoss does not throw when the commit comes after the activity's state
        // has been saved, for example when the detail response arrives late.
        transaction.commitAllowingStateLoss();
    }


    protected void setTitle(String title) {
        setTitleText(title);
    }

    protected void initAttachView(String picUrls, String audioUrls) {
        addAttachFragment = ProjectAddAttachFragment.newInstance(picUrls, audioUrls, true);
        fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.project_attach_layout, addAttachFragment, fragmentTag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 上传附件文件
     */
    private void uploadAttachment() {
        final List<ProjectAttachment> attachments = addAttachFragment.getAttachments();
        // Both URLs are cleared first, so a submit without attachments of a type sends null for it
        // rather than URLs from an earlier submit.
        audioUrl = null;
        photoUrl = null;
        // Without attachments the request goes out at once on the main thread, with no upload
        // progress shown.
        if (attachments == null || attachments.size() == 0) {
            sendPublishRequest();
            return;
        }

        showProgress("附件上传中...");

        // Uploading runs off the main thread; sendPublishRequest is passed back to the main thread
        // once every upload returns, including when the uploader returns null.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUploader uploader = new FileUploader(context);
                Map<ProjectAttachment, String> result = uploader.upload(attachments);
                String audios = null, photos = null;
                // When the uploader returns null, both URL strings stay null and publishing still
                // goes ahead.
                if (result != null) {
                    for (ProjectAttachment attachment : result.keySet()) {
                        String url = result.get(attachment);
                        //添加到协议
                        if ((attachment.getType() == ProjectAttachment.AttachType.Attach_Audio)) {
                            // Several URLs of one type are joined with "|", e.g. "a.jpg" then
                            // "b.jpg" gives "a.jpg|b.jpg". Each submit joins its own list afresh.
                            audios = (StringUtil.isNullOrEmpty(audios) ? "" : audios + "|") + url;
                        } else if (attachment.getType() == ProjectAttachment.AttachType.Attach_Picture) {
                            photos = (StringUtil.isNullOrEmpty(photos) ? "" : photos + "|") + url;
                        }
                    }
                }
                // Written on the worker thread and read in sendPublishRequest, which runOnUiThread
                // schedules only after these writes.
                audioUrl = audios;
                photoUrl = photos;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendPublishRequest();
                    }
                });
            }
        }).start();
    }

    /**
     * Subclasses add their own keys to this map; dec_files is always an empty string, and a type
     * with no uploaded attachments maps to null.
     */
    protected Map<String, String> getAttachParams() {
        Map<String, String> param = new HashMap<>();
        param.put("dec_pics", photoUrl);
        param.put("dec_audios", audioUrl);
        param.put("dec_files", "");

        return param;
    }

    /**
     * The project name is checked first, then each registered field; the toast names the first
     * empty field by its getTitle.
     */
    boolean checkInput() {
        if (StringUtil.isNullOrEmpty(projectNameEdit.getText().toString())) {
            showToast(R.string.project_publish_empty);
            return false;
        } else {
            for (Editable e : nullCheck) {
                if (StringUtil.isNullOrEmpty(e.getContent())) {
                    showToast(e.getTitle() + "不能为空");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 获取多选的属性string
     *
     * @param selectId      选中的属性id值
     * @param projectString 项目属性数组
     */
    public String getMuiltChioceString(String selectId, String[] projectString) {
        // Maps 1-based ids to labels: with array {A,B,C}, "1,3" becomes "A,C," and the final comma
        // is cut to give "A,C"; "2" gives "B". Empty pieces, as in "1,,3", are skipped.
        String rs = "";
        if (selectId.contains(",")) {
            String[] selectIds = selectId.split(",");
            for (String each : selectIds) {
                if (!StringUtil.isNullOrEmpty(each)) {
                    int index = StringUtil.toInt(each, 0);
                    rs += projectString[index - 1] + ",";
                }
            }
            if (rs.contains(",")) {
                rs = rs.substring(0, rs.lastIndexOf(","));
            }
        } else {
            int index = StringUtil.toInt(selectId, 0);
            rs = projectString[index - 1];
        }
        return rs;
    }
    protected String checkAreaAddress(String address) {
        // Drops the first dash-separated segment only when there are at least two dashes and the
        // first is not at index 0: "P-C-D" gives "C-D", while "C-D" is returned unchanged.
        if (!StringUtil.isNullOrEmpty(address) && address.indexOf("-") > 0 && address.indexOf("-") != address.lastIndexOf("-")) {
            return address.substring(address.indexOf("-") + 1, address.length());
        } else {
            return address;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the attachment fragment, which in edit mode exists only once the
        // details have come (or again after a recreation).
        Fragment f = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (f != null) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }
}
