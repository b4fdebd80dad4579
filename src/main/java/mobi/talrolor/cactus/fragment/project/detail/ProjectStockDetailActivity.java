/*
 * Shows one stock-backed project's detail by requesting it by requirement id and writing the
 * response into eighteen rows addressed by position. getProjectDetail shows progress and sends the
 * request. On success it clears needsRefresh, hides progress and fills the rows. On error it hides
 * progress and toasts the server message. Only the source row is decoded from a string array; the
 * other rows show received values directly or with a unit suffix. Filling ends with the inherited
 * initProjectData.
 */
package mobi.talrolor.cactus.fragment.project.detail;

import butterknife.Bind;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.talrolor.cactus.app.Api;
import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.entitys.ProjectStockDataReturn;
import mobi.talrolor.cactus.widget.TextAndEditView;
import mobi.lorvitro.library.http.NetCenter;
import mobi.lorvitro.library.http.callback.VolleyListener;

public class ProjectStockDetailActivity extends ProjectDetailBaseActivity {
	/**
	 * These ids, in this order, give list indexes 0 to 17, which initStockData writes by number.
	 */
	@Bind({R.id.project_stock_origin, R.id.project_stock_code, R.id.project_finance_main, 
		R.id.project_stock_investor, R.id.project_stock_capital, 
		R.id.project_stock_circulating, R.id.project_stock_type, 
		R.id.project_stock_finance_amount, R.id.project_stock_finance_company, 
		R.id.project_stock_finance_usage, R.id.project_stock_finance_cost, 
		R.id.project_stock_finance_time, R.id.project_stock_alarm_line, 
		R.id.project_stock_cover_line, R.id.project_stock_margin_time, 
		R.id.project_stock_cover_time, R.id.project_stock_finance_date,
		R.id.project_detail_user_nick})
	List<TextAndEditView> textTypeList;

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_project_detail_stock);
	}
	
	
	@Override
	public void getProjectDetail() {
		Map<String, String> param = new HashMap<>();
		param.put("requirement_id", project.getRequire_id());
		
		showProgress();
		
		NetCenter.sendVolleyRequest(Api.Project.STOCK_DETAIL, param, new VolleyListener(
				ProjectStockDataReturn.class, new VolleyListener.VolleyJsonCallBack() {
					
					@Override
					public void onResponse(Object object) {
						// This flag is cleared only on a successful response; errors leave it
						// untouched.
						needsRefresh = false;
						hideProgress();
						ProjectStockDataReturn stockDataReturn = (ProjectStockDataReturn) object;
						try {
							// Only the source lookup can index outside an array here. If it does,
							// the exception is logged, no rows are filled, and initProjectData is
							// skipped.
							initStockData(stockDataReturn.getData());
						} catch (IndexOutOfBoundsException e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onError(int errorCode, String errorMsg) {
						hideProgress();
						showToast(errorMsg);
					}
				}));
	}

	
	private void initStockData(ProjectStockDataReturn.ProjectStock stock) {
		
		String[] projectSources = getResources().getStringArray(R.array.ProjectFrom);
		
		// stock_first is 1-based, so 1 shows projectSources[0]. A value of 0 or less shows the
		// placeholder.
		if (stock.getStock_first() <= 0) {
			textTypeList.get(0).setItemInfoText("******");
		} else {
			textTypeList.get(0).setItemInfoText(projectSources[stock.getStock_first() - 1]);
		}
		textTypeList.get(1).setItemInfoText(stock.getStock_name());
		textTypeList.get(2).setItemInfoText(stock.getStock_company());
		textTypeList.get(3).setItemInfoText(stock.getStock_person());
		// Capital, financing amount and financing cost get a fixed unit suffix. The remaining rows
		// are set straight from the received strings.
		textTypeList.get(4).setItemInfoText(stock.getStock_price() + "万元");
		textTypeList.get(5).setItemInfoText(stock.getStock_floating());
		textTypeList.get(6).setItemInfoText(stock.getStock_type());
		textTypeList.get(7).setItemInfoText(stock.getFinancing_amount() + "万元");
		textTypeList.get(8).setItemInfoText(stock.getFinance_company());
		textTypeList.get(9).setItemInfoText(stock.getFinancing_use());
		textTypeList.get(10).setItemInfoText(stock.getFinance_cost() + "万元");
		textTypeList.get(11).setItemInfoText(stock.getFinance_time());
		textTypeList.get(12).setItemInfoText(stock.getAlarm_line());
		textTypeList.get(13).setItemInfoText(stock.getCover_line());
		textTypeList.get(14).setItemInfoText(stock.getMargin_time());
		textTypeList.get(15).setItemInfoText(stock.getCover_time());
		textTypeList.get(16).setItemInfoText(stock.getFinance_date());
		textTypeList.get(17).setItemInfoText(stock.getRequire_usernick());
		
		// This runs only after all eighteen rows were set, because an earlier exception would
		// leave this method first.
		initProjectData(stock);
		
	}

}
