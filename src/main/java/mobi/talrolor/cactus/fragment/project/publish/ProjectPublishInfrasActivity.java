/*
 * Infrastructure-project publish screen built on the base activity. Its eleven field views in
 * textTypeList are addressed by fixed index. initPublishView gives the selection fields (1, 5, 8,
 * 9) their option arrays, and initInfrasData fills every field from the detail response.
 * sendPublishRequest reads the fields back into request parameters, added on top of the base's
 * attachment parameters. A city popup writes into index 0. Two static launchers open the screen
 * either to edit a project, with a result expected, or to create one.
 */
package mobi.talrolor.cactus.fragment.project.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.talrolor.cactus.app.Api;
import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.entitys.ProjectInfrasDataReturn;
import mobi.talrolor.cactus.fragment.activitys.base.BaseActivity;
import mobi.talrolor.cactus.widget.TextAndEditView;
import mobi.talrolor.cactus.widget.custompopwin.SelectCityPopupWindow;
import mobi.lorvitro.library.base.BaseReturn;
import mobi.lorvitro.library.http.NetCenter;
import mobi.lorvitro.library.http.callback.VolleyListener;
import mobi.lorvitro.library.utils.StringUtil;

/**
 * 基础设施项目
 */
public class ProjectPublishInfrasActivity extends ProjectPublishBaseActivity {

    public final static String PublishInfrasTitle = "基础设施项目";

    // 项目地点， 	项目来源,  融资金额, 最高年化利率, 融资期限, 不承担风险类型
    @Bind({R.id.project_infras_location, R.id.project_infras_origin, R.id.project_infras_finance_amount,
            R.id.project_infras_maxRate, R.id.project_infras_finance_time, R.id.project_infras_risk_types,
            // 还款保障金额,          还款保障()方, 政府是否对项目进行过担保,      是否有担保协议
            R.id.project_infras_guaranty_value, R.id.project_infras_guaranty_main, R.id.project_infras_guarantee_gov, R.id.project_infras_guarantee_prove,
            R.id.project_publish_user_nick})
    List<TextAndEditView> textTypeList;

    @Bind(R.id.project_main_root_view)
    LinearLayout rootView;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_project_publish_infras);
    }

    @Override
    public void initPublishView(Bundle savedInstanceState) {
        setTitle(ProjectPublishInfrasActivity.PublishInfrasTitle);
        // Only these four indexes are selection fields; their chosen ids are read back with
        // getSelctionId on submit.
        textTypeList.get(1).setSelectArray(getResources().getStringArray(R.array.ProjectFrom));
        textTypeList.get(5).setSelectArray(getResources().getStringArray(R.array.ProjectRiskTypesArray));
        textTypeList.get(8).setSelectArray(getResources().getStringArray(R.array.YesOrNo));
        textTypeList.get(9).setSelectArray(getResources().getStringArray(R.array.YesOrNo));
    }

    @Override
    public void getProjectDetail() {
        Map<String, String> param = new HashMap<>();
        // projectId is non-empty here, because the base calls this method only in edit mode.
        param.put("requirement_id", projectId);

        showProgress();
        NetCenter.sendVolleyRequest(Api.Project.INFRAS_DETAIL, param,
                new VolleyListener(ProjectInfrasDataReturn.class, new VolleyListener.VolleyJsonCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        hideProgress();
                        ProjectInfrasDataReturn infrasDataReturn = (ProjectInfrasDataReturn) object;
                        // An out-of-range selection id from the server is caught here, and the
                        // fields filled after it are left empty; the shared fields and attachments
                        // are still filled.
                        try {
                            initInfrasData(infrasDataReturn.getData());
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                            initProjectData(infrasDataReturn.getData());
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
     * Turns stored 1-based selection ids into labels: an origin id of 2 shows projectSources[1],
     * and an id of 0 or less shows the mask text. An id past the end of its array throws
     * IndexOutOfBoundsException, which getProjectDetail catches.
     */
    private void initInfrasData(ProjectInfrasDataReturn.ProjectInfras infras) {
        String[] projectSources = getResources().getStringArray(R.array.ProjectFrom);
        String[] riskTypes = getResources().getStringArray(R.array.ProjectRiskTypesArray);
        String[] yesOrNo = getResources().getStringArray(R.array.YesOrNo);

        // The area is shown without its first dash-separated segment when checkAreaAddress drops
        // it.
        textTypeList.get(0).setItemInfoText(checkAreaAddress(infras.getProject_area()));
        if (infras.getProject_first() <= 0) {
            textTypeList.get(1).setItemInfoText("******");
        } else {
            textTypeList.get(1).setItemInfoText(projectSources[infras.getProject_first()-1]);
        }

        textTypeList.get(2).setItemEditText(infras.getFinancing_amount());
        textTypeList.get(3).setItemEditText(infras.getFinance_rate());
        textTypeList.get(4).setItemEditText(infras.getFinance_time());

        // The risk-type string is parsed with fallback 0 only to decide between the mask and
        // getMuiltChioceString, which maps the original comma-separated ids.
        int noRiskTypes = StringUtil.toInt(infras.getNo_risk_type(), 0);
        if (noRiskTypes <= 0) {
            textTypeList.get(5).setItemInfoText("******");
        } else {
            textTypeList.get(5).setItemInfoText(getMuiltChioceString(infras.getNo_risk_type() , riskTypes));
        }

        textTypeList.get(6).setItemEditText(infras.getGuarantee_price());
        textTypeList.get(7).setItemEditText(infras.getGuarantee_company());

        int govId = StringUtil.toInt(infras.getGuarantee_gov());
        if (govId <= 0) {
            textTypeList.get(8).setItemInfoText("******");
        } else {
            textTypeList.get(8).setItemInfoText(yesOrNo[govId - 1]);
        }

        int proveId = StringUtil.toInt(infras.getGuarantee_prove());
        if (proveId <= 0) {
            textTypeList.get(9).setItemInfoText("******");
        } else {
            textTypeList.get(9).setItemInfoText(yesOrNo[proveId - 1]);
        }
        textTypeList.get(10).setItemEditText(infras.getRequire_usernick());

        // Shared fields and attachments are filled last; after an exception above the caller
        // fills them.
        initProjectData(infras);
    }

    @Override
    public void addCheckable() {
        // Every field except guarantee value (6) and guarantee party (7) is required, including
        // the user nick.
        for (int i = 0; i < textTypeList.size(); i++) {
            if (i == 6 || i == 7) {
                continue;
            } else {
                addNullCheck(textTypeList.get(i));
            }
        }
    }

    @Override
    public void sendPublishRequest() {
        // Starts from the base map, so the uploaded picture and audio URLs and dec_files go out
        // with the form fields.
        Map<String, String> param = getAttachParams();
        //项目id
        param.put("project_id", projectId);
        //项目名称 标题
        param.put("require_title", projectNameEdit.getText().toString());
        //项目地点
        param.put("project_area", textTypeList.get(0).getContent());
        //项目来源
        param.put("project_first", "" + textTypeList.get(1).getSelctionId());
        //融资金额
        param.put("financing_amount", textTypeList.get(2).getContent());
        //最高年利率
        param.put("finance_rate", textTypeList.get(3).getContent());
        //融资期限
        param.put("finance_time", textTypeList.get(4).getContent());
        //不承担风险类型
        param.put("no_risk_type", "" + textTypeList.get(5).getSelctionId());
        //保障金额
        param.put("guarantee_price", textTypeList.get(6).getContent());
        //还款保障
        param.put("guarantee_company", textTypeList.get(7).getContent());
        //是否有政府担保
        param.put("guarantee_gov", "" + textTypeList.get(8).getSelctionId());
        //是否有担保协议
        param.put("guarantee_prove", "" + textTypeList.get(9).getSelctionId());
        param.put("require_usernick", textTypeList.get(10).getContent());

        param.put("require_dec", projectDecEdit.getText().toString());

        showProgress();
        // The parameters pass through StringUtil.filterEmptyParams and are sent with
        // sendVolleyRequestWithEncode.
        NetCenter.sendVolleyRequestWithEncode(Api.Project.PUBLISH_INFRAS, StringUtil.filterEmptyParams(param),
                new VolleyListener(BaseReturn.class, new VolleyListener.VolleyJsonCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        hideProgress();
                        showToast("发布成功");
                        // The result code lets a caller that used EDIT_REQUEST_CODE react to the
                        // publish; the screen closes however it was started.
                        ProjectPublishInfrasActivity.this.setResult(ProjectPublishBaseActivity.EDIT_RESULT_CODE);
                        ProjectPublishInfrasActivity.this.finish();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        hideProgress();
                        showToast(errorMsg);
                    }
                }));
    }

    @OnClick(R.id.project_infras_location)
    void onLocationClick() {
        SelectCityPopupWindow cityPopupWindow = new SelectCityPopupWindow(context, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chosen city text comes from the clicked view's tag.
                        String location = (String) v.getTag();
                        textTypeList.get(0).setItemInfoText(location);
                    }
                }
        );
        // The popup is anchored to the root layout at the bottom centre of the screen.
        cityPopupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Edit launcher: passes the id and expects a result under EDIT_REQUEST_CODE.
     */
    public static void jumpProjectPublishActivity(BaseActivity activity, String projectId) {
        Intent intent = new Intent(activity, ProjectPublishInfrasActivity.class);
        intent.putExtra("project_id", projectId);
        activity.startActivityForResult(intent, ProjectPublishBaseActivity.EDIT_REQUEST_CODE);
    }

    /**
     * New-project launcher: without an id the base shows the declaration dialog and an empty
     * attachment list, and no result is requested.
     */
    public static void jumpProjectPublishActivity(BaseActivity activity) {
        activity.startActivity(new Intent(activity, ProjectPublishInfrasActivity.class));
    }
}
