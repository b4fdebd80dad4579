/*
 * Realty financing publish screen built on ProjectPublishBaseActivity. The overridden hooks
 * inflate the layout, set up choice rows, load an existing project, register required fields and
 * post the form. All of them address the rows of textTypeList by position. The financing-type row
 * at index 7 decides the state of rows 8 to 12: they are shown, filled, checked and sent only when
 * its selection id is 1. Numeric codes from the server are 1-based positions in the same string
 * arrays the choice rows use, and 0 or less shows a placeholder.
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
import mobi.talrolor.cactus.entitys.ProjectRealtyDataReturn;
import mobi.talrolor.cactus.fragment.activitys.base.BaseActivity;
import mobi.talrolor.cactus.widget.TextAndEditView;
import mobi.talrolor.cactus.widget.customdialog.ListSpinnerDialog;
import mobi.talrolor.cactus.widget.custompopwin.SelectCityPopupWindow;
import mobi.lorvitro.library.base.BaseReturn;
import mobi.lorvitro.library.http.NetCenter;
import mobi.lorvitro.library.http.callback.VolleyListener;
import mobi.lorvitro.library.utils.StringUtil;

/**
 * 房地产融资
 */
public class ProjectPublishRealtyActivity extends ProjectPublishBaseActivity {

    public static final String PublishRealtyTitle = "房地产融资";
    /**
     * Positions follow this id order: 0 location, 1 origin, 2 finance main, 3 process, 4 432, 5
     * uses, 6 amount, 7 ways (financing type), 8 maxRate, 9 time, 10 risk types, 11 guaranty
     * value, 12 guaranty main, 13 repayment source, 14 user nick; every get(n) in this class
     * depends on it.
     */
    @Bind({R.id.project_realty_location, R.id.project_realty_origin, R.id.project_finance_main,
            R.id.project_realty_process, R.id.project_realty_432, R.id.project_realty_finance_uses,
            R.id.project_realty_finance_amount, R.id.project_realty_finance_ways,
            R.id.project_realty_maxRate, R.id.project_realty_finance_time, R.id.project_realty_risk_types,
            R.id.project_realty_guaranty_value, R.id.project_realty_guaranty_main,
            R.id.project_realty_repayment_source,R.id.project_publish_user_nick})
    List<TextAndEditView> textTypeList;
    /**
     * Anchor view for the city popup opened from the location row.
     */
    @Bind(R.id.project_main_root_view)
    LinearLayout rootView;


    @Override
    public void initContentView() {
        setContentView(R.layout.activity_project_publish_realty);

    }

    @Override
    public void initPublishView(Bundle savedInstanceState) {
        setTitle(PublishRealtyTitle);
        // Rows 1, 7, 10 and 13 get select arrays here. They are the rows whose selection id, not
        // text, is posted, and whose server codes are mapped back through these same arrays.
        textTypeList.get(1).setSelectArray(getResources().getStringArray(R.array.ProjectFrom));
        textTypeList.get(7).setSelectArray(getResources().getStringArray(R.array.ProjectFinancingTypesArray));
        textTypeList.get(10).setSelectArray(getResources().getStringArray(R.array.ProjectRiskTypesArray));
        textTypeList.get(13).setSelectArray(getResources().getStringArray(R.array.RepaymentType));
        // removeAllCheck runs on every financing-type choice before rows 8 to 12 are toggled.
        // Those rows show only when the chosen id parses to 1, so id "1" shows all five and any
        // other id hides them.
        textTypeList.get(7).setOnListChoiceListener(new ListSpinnerDialog.OnListChoiceListener() {
            @Override
            public void onListChoice(String selectionId, String choiceText) {
                removeAllCheck();
                for (int i = 8;i < 13;i++) {
                    textTypeList.get(i).setVisibility(StringUtil.toInt(selectionId) == 1 ? View.VISIBLE : View.GONE);
                }
            }
        });

    }

    @Override
    public void getProjectDetail() {
        Map<String, String> param = new HashMap<>();
        // The detail request uses the key requirement_id, while the publish request sends the same
        // projectId as project_id.
        param.put("requirement_id", projectId);
        showProgress();
        // The response is parsed into ProjectRealtyDataReturn, which is why the cast in onResponse
        // holds.
        NetCenter.sendVolleyRequest(Api.Project.REALTY_DETAIL, param, new VolleyListener(ProjectRealtyDataReturn.class, new VolleyListener.VolleyJsonCallBack() {
            @Override
            public void onResponse(Object object) {
                hideProgress();
                ProjectRealtyDataReturn realtyDataReturn = (ProjectRealtyDataReturn) object;
                // Only IndexOutOfBoundsException is caught, from a code outside its choice array;
                // the fields before the bad one stay filled, the rest stay empty, and the shared
                // fields and attachments are still filled.
                try {
                    initRealtyData(realtyDataReturn.getData());
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    initProjectData(realtyDataReturn.getData());
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // hideProgress runs on the error path as well, so the progress indicator is
                // dismissed after a failed load.
                hideProgress();
                showToast(errorMsg);
            }
        }));
    }

    /**
     * Origin, financing type and repayment source arrive as codes that are 1-based positions in
     * their arrays. Code 3 shows element 2, and a code of 0 or less shows the placeholder. Rows
     * are filled in index order, with the shared project data last.
     */
    private void initRealtyData(ProjectRealtyDataReturn.ProjectRealty realty) {
        String[] projectSources = getResources().getStringArray(R.array.ProjectFrom);
        String[] financingTypes = getResources().getStringArray(R.array.ProjectFinancingTypesArray);
        String[] riskTypes = getResources().getStringArray(R.array.ProjectRiskTypesArray);
        String[] repaymentSources = getResources().getStringArray(R.array.RepaymentType);
        textTypeList.get(0).setItemInfoText(checkAreaAddress(realty.getProject_area()));
        if (realty.getProject_first() <= 0) {
            textTypeList.get(1).setItemInfoText("******");
        } else {
            textTypeList.get(1).setItemInfoText(projectSources[realty.getProject_first() - 1]);
        }
        textTypeList.get(2).setItemEditText(realty.getFinance_company());
        textTypeList.get(3).setItemEditText(realty.getProject_stage());
        textTypeList.get(4).setItemEditText(realty.getProject_432());
        textTypeList.get(5).setItemEditText(realty.getFinancing_use());
        textTypeList.get(6).setItemEditText(realty.getFinancing_amount());
        int financingType = StringUtil.toInt(realty.getFinancing_type());
        if (financingType <= 0) {
            textTypeList.get(7).setItemInfoText("******");
        } else {
            textTypeList.get(7).setItemInfoText(financingTypes[financingType - 1]);
        }
        // Rows 8 to 12 are filled for type 1 and hidden for any other type, the same rule the
        // financing-type listener applies. A loaded project therefore opens with the visibility a
        // fresh choice would give.
        if (financingType == 1) {
            textTypeList.get(8).setItemEditText(realty.getFinance_rate());
            textTypeList.get(9).setItemEditText(realty.getFinance_time());
            // The risk row holds a multi-choice value, decoded by getMuiltChioceString against
            // riskTypes; a value that does not parse above 0 shows the placeholder.
            if (StringUtil.toInt(realty.getNo_risk_type(), 0) <= 0) {
                textTypeList.get(10).setItemInfoText("******");
            } else {
                textTypeList.get(10).setItemInfoText(getMuiltChioceString(realty.getNo_risk_type(), riskTypes));
            }
            textTypeList.get(11).setItemEditText(realty.getGuarantee_price());
            textTypeList.get(12).setItemEditText(realty.getGuarantee_company());
        } else {
            for (int i = 8;i < 13;i++) {
                textTypeList.get(i).setVisibility(View.GONE);
            }
        }
        int guaranteeSource = StringUtil.toInt(realty.getGuarantee_source());
        if (guaranteeSource <= 0) {
            textTypeList.get(13).setItemInfoText("******");
        } else {
            textTypeList.get(13).setItemInfoText(repaymentSources[guaranteeSource - 1]);
        }
        textTypeList.get(14).setItemEditText(realty.getRequire_usernick());
        initProjectData(realty);
    }

    @Override
    public void addCheckable() {
        if (StringUtil.toInt(textTypeList.get(7).getSelctionId()) == 1) {
            for (int i = 0;i < textTypeList.size();i++) {
                if (i != 11 && i != 12) {
                    addNullCheck(textTypeList.get(i));
                }
            }
        } else {
            for (int i = 0;i < 8;i++) {
                addNullCheck(textTypeList.get(i));
            }
            addNullCheck(textTypeList.get(13));
            addNullCheck(textTypeList.get(14));
        }
    }

    @Override
    public void sendPublishRequest() {
        // The map from getAttachParams is extended in place; any key put below replaces a
        // same-named key it already held.
        Map<String, String> param = getAttachParams();
        param.put("project_id", projectId);
        param.put("require_title", projectNameEdit.getText().toString());
        param.put("project_area", textTypeList.get(0).getContent());
        // Choice rows send their selection id turned into a String by the empty-string
        // concatenation, where text rows send getContent.
        param.put("project_first", textTypeList.get(1).getSelctionId() + "");
        param.put("finance_company", textTypeList.get(2).getContent());
        param.put("project_stage", textTypeList.get(3).getContent());
        param.put("project_432", textTypeList.get(4).getContent());
        param.put("financing_use", textTypeList.get(5).getContent());
        param.put("financing_amount", textTypeList.get(6).getContent());
        param.put("financing_type", textTypeList.get(7).getSelctionId() + "");
        // the rate/guarantee fields are only shown for financing type 1
        if (StringUtil.toInt(textTypeList.get(7).getSelctionId()) == 1) {
            param.put("finance_rate", textTypeList.get(8).getContent());
            param.put("finance_time", textTypeList.get(9).getContent());
            param.put("no_risk_type", textTypeList.get(10).getSelctionId() + "");
            param.put("guarantee_price", textTypeList.get(11).getContent());
            param.put("guarantee_company", textTypeList.get(12).getContent());
        }
        param.put("guarantee_source", textTypeList.get(13).getSelctionId() + "");
        param.put("require_usernick", textTypeList.get(14).getContent());
        param.put("require_dec", projectDecEdit.getText().toString());


        showProgress();
        // The whole map passes through StringUtil.filterEmptyParams before the encoded request is
        // sent to the realty publish endpoint.
        NetCenter.sendVolleyRequestWithEncode(Api.Project.PUBLISH_REALTY, StringUtil.filterEmptyParams(param), new VolleyListener(BaseReturn.class, new VolleyListener.VolleyJsonCallBack() {
            @Override
            public void onResponse(Object object) {
                hideProgress();
                showToast("发布成功");
                // The result is set before finish so it reaches a caller that opened this screen
                // with startActivityForResult.
                setResult(EDIT_RESULT_CODE);
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                hideProgress();
                showToast(errorMsg);
            }
        }));

    }

    @OnClick(R.id.project_realty_location)
    void onLocationClick() {
        SelectCityPopupWindow cityPopupWindow = new SelectCityPopupWindow(context, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                textTypeList.get(0).setItemInfoText((String) v.getTag());
            }
        });
        cityPopupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public static void jumpProjectPublishActivity(BaseActivity activity, String projectId) {
        // Editing an existing project opens this screen for result under EDIT_REQUEST_CODE, which
        // pairs with the EDIT_RESULT_CODE set after a successful publish.
        Intent i = new Intent(activity, ProjectPublishRealtyActivity.class);
        i.putExtra("project_id", projectId);
        activity.startActivityForResult(i, EDIT_REQUEST_CODE);
    }

    public static void jumpProjectPublishActivity(BaseActivity activity) {
        // Without an id the screen is started plainly, so the caller receives no result from it.
        activity.startActivity(new Intent(activity, ProjectPublishRealtyActivity.class));
    }

}
