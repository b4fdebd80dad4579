/*
 * Stock pledge publish screen built on ProjectPublishBaseActivity, plainer than the realty form.
 * Only row 0, the origin, has a select array; every other row is free text, no row is hidden, and
 * all rows are required. getProjectDetail loads an existing entry by id and maps it into the rows
 * by fixed index. sendPublishRequest posts the same rows with the shared title, description and
 * attachment parameters, and returns EDIT_RESULT_CODE on success.
 */
package mobi.talrolor.cactus.fragment.project.publish;

import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.talrolor.cactus.app.Api;
import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.entitys.ProjectStockDataReturn;
import mobi.talrolor.cactus.fragment.activitys.base.BaseActivity;
import mobi.talrolor.cactus.widget.TextAndEditView;
import mobi.lorvitro.library.base.BaseReturn;
import mobi.lorvitro.library.http.NetCenter;
import mobi.lorvitro.library.http.callback.VolleyListener;
import mobi.lorvitro.library.utils.StringUtil;

/**
 * 股票质押
 */
public class ProjectPublishStockActivity extends ProjectPublishBaseActivity {

    public static final String PublishStockTitle = "股票质押";
    /**
     * Index positions follow this id order and match the getters used in initStockData and the
     * keys in sendPublishRequest one for one.
     */
    @Bind({R.id.project_stock_origin, R.id.project_stock_code, R.id.project_finance_main,
            R.id.project_stock_investor, R.id.project_stock_capital, R.id.project_stock_circulating, R.id.project_stock_type,
            R.id.project_stock_finance_amount, R.id.project_stock_finance_company, R.id.project_stock_finance_usage,
            R.id.project_stock_finance_cost, R.id.project_stock_finance_time,
            R.id.project_stock_alarm_line, R.id.project_stock_cover_line, R.id.project_stock_margin_time, R.id.project_stock_cover_time,
            R.id.project_stock_finance_date, R.id.project_publish_user_nick})
    List<TextAndEditView> textTypeList;


    @Override
    public void initContentView() {
        setContentView(R.layout.activity_project_publish_stock);

    }

    @Override
    public void initPublishView(Bundle savedInstanceState) {
        setTitle(PublishStockTitle);
        // Row 0 uses the ProjectFrom array that initStockData maps the server code through, so
        // code n selects element n-1.
        textTypeList.get(0).setSelectArray(getResources().getStringArray(R.array.ProjectFrom));

    }

    @Override
    public void getProjectDetail() {
        Map<String, String> param = new HashMap<>();
        // The detail request uses the key requirement_id, while the publish request sends the same
        // projectId as project_id.
        param.put("requirement_id", projectId);
        showProgress();
        NetCenter.sendVolleyRequest(Api.Project.STOCK_DETAIL, param, new VolleyListener(ProjectStockDataReturn.class, new VolleyListener.VolleyJsonCallBack() {
            @Override
            public void onResponse(Object object) {
                hideProgress();
                ProjectStockDataReturn stockDataReturn = (ProjectStockDataReturn) object;
                // An out-of-range source code throws IndexOutOfBoundsException before any other
                // field is filled; the shared fields and attachments are still filled.
                try {
                    initStockData(stockDataReturn.getData());
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                    initProjectData(stockDataReturn.getData());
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
     * Only stock_first is a 1-based code. Code 2 shows the second ProjectFrom entry, and 0 or less
     * shows the placeholder. Rows 1 to 17 copy server strings straight into their edit text in
     * binder order, so row 1, bound to the stock code id, receives stock_name.
     */
    private void initStockData(ProjectStockDataReturn.ProjectStock stock) {
        String[] projectSources = getResources().getStringArray(R.array.ProjectFrom);
        if (stock.getStock_first() <= 0) {
            textTypeList.get(0).setItemInfoText("******");
        } else {
            textTypeList.get(0).setItemInfoText(projectSources[stock.getStock_first() - 1]);
        }
        textTypeList.get(1).setItemEditText(stock.getStock_name());
        textTypeList.get(2).setItemEditText(stock.getStock_company());
        textTypeList.get(3).setItemEditText(stock.getStock_person());
        textTypeList.get(4).setItemEditText(stock.getStock_price());
        textTypeList.get(5).setItemEditText(stock.getStock_floating());
        textTypeList.get(6).setItemEditText(stock.getStock_type());
        textTypeList.get(7).setItemEditText(stock.getFinancing_amount());
        textTypeList.get(8).setItemEditText(stock.getFinance_company());
        textTypeList.get(9).setItemEditText(stock.getFinancing_use());
        textTypeList.get(10).setItemEditText(stock.getFinance_cost());
        textTypeList.get(11).setItemEditText(stock.getFinance_time());
        textTypeList.get(12).setItemEditText(stock.getAlarm_line());
        textTypeList.get(13).setItemEditText(stock.getCover_line());
        textTypeList.get(14).setItemEditText(stock.getMargin_time());
        textTypeList.get(15).setItemEditText(stock.getCover_time());
        textTypeList.get(16).setItemEditText(stock.getFinance_date());
        textTypeList.get(17).setItemEditText(stock.getRequire_usernick());
        // Shared project data is filled after all eighteen rows, the same order the catch path in
        // getProjectDetail falls back to.
        initProjectData(stock);
    }

    @Override
    public void addCheckable() {
        // All eighteen rows get a null check, since this screen hides none of them.
        for(TextAndEditView editView : textTypeList) {
            addNullCheck(editView);
        }
    }

    @Override
    public void sendPublishRequest() {
        // The attachment map is extended in place, so keys put here replace same-named ones it
        // held.
        Map<String, String> param = getAttachParams();
        param.put("project_id",projectId);
        param.put("require_title", projectNameEdit.getText().toString());
        // Row 0 sends its selection id as a String; every other row sends its entered text.
        param.put("stock_first", textTypeList.get(0).getSelctionId() + "");
        param.put("stock_name", textTypeList.get(1).getContent());
        param.put("stock_company", textTypeList.get(2).getContent());
        param.put("stock_person", textTypeList.get(3).getContent());
        param.put("stock_price", textTypeList.get(4).getContent());
        param.put("stock_floating", textTypeList.get(5).getContent());
        param.put("stock_type", textTypeList.get(6).getContent());
        param.put("financing_amount", textTypeList.get(7).getContent());
        param.put("finance_company", textTypeList.get(8).getContent());
        param.put("financing_use", textTypeList.get(9).getContent());
        param.put("finance_cost", textTypeList.get(10).getContent());
        param.put("finance_time", textTypeList.get(11).getContent());
        param.put("alarm_line", textTypeList.get(12).getContent());
        param.put("cover_line", textTypeList.get(13).getContent());
        param.put("margin_time", textTypeList.get(14).getContent());
        param.put("cover_time", textTypeList.get(15).getContent());
        param.put("finance_date", textTypeList.get(16).getContent());
        param.put("require_usernick", textTypeList.get(17).getContent());
        param.put("require_dec", projectDecEdit.getText().toString());
        showProgress();

        // The map is passed through StringUtil.filterEmptyParams and sent encoded. On success the
        // result code is set before finish so an edit caller receives it.
        NetCenter.sendVolleyRequestWithEncode(Api.Project.PUBLISH_STOCK, StringUtil.filterEmptyParams(param), new VolleyListener(BaseReturn.class, new VolleyListener.VolleyJsonCallBack() {
            @Override
            public void onResponse(Object object) {
                hideProgress();
                showToast("发布成功");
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

    public static void jumpProjectPublishActivity(BaseActivity activity, String projectId) {
        // Opening with a projectId starts the screen for result under EDIT_REQUEST_CODE, matching
        // the EDIT_RESULT_CODE set after publishing.
        Intent i = new Intent(activity, ProjectPublishStockActivity.class);
        i.putExtra("project_id", projectId);
        activity.startActivityForResult(i, EDIT_REQUEST_CODE);
    }

    public static void jumpProjectPublishActivity(BaseActivity activity) {
        // Without an id no request code is given, so no result comes back to the caller.
        activity.startActivity(new Intent(activity, ProjectPublishStockActivity.class));
    }

}
