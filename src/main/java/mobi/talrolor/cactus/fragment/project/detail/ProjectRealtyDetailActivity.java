/*
 * Shows one real-estate project's detail by requesting it by requirement id and writing the
 * response into fifteen rows addressed by position. getProjectDetail shows progress and sends the
 * request. On success it clears needsRefresh, hides progress and fills the rows. On error it hides
 * progress and toasts the message. Coded fields map 1-based codes onto string arrays, with a
 * masked placeholder for codes of zero or less. The financing type decides whether a five-row
 * block is filled or hidden. Filling ends with the inherited initProjectData.
 */
package mobi.talrolor.cactus.fragment.project.detail;

import android.view.View;

import butterknife.Bind;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.talrolor.cactus.app.Api;
import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.entitys.ProjectRealtyDataReturn;
import mobi.talrolor.cactus.widget.TextAndEditView;
import mobi.lorvitro.library.http.NetCenter;
import mobi.lorvitro.library.http.callback.VolleyListener;
import mobi.lorvitro.library.utils.StringUtil;

public class ProjectRealtyDetailActivity extends ProjectDetailBaseActivity {
	/**
	 * The order of these ids gives list indexes 0 to 14; initRealtyData depends on it and on the
	 * generated binder using the same order.
	 */
	@Bind({R.id.project_realty_location, R.id.project_realty_origin, R.id.project_finance_main, 
		R.id.project_realty_process, R.id.project_realty_432, 
		R.id.project_realty_finance_uses, R.id.project_realty_finance_amount, 
		R.id.project_realty_finance_ways, R.id.project_realty_maxRate, 
		R.id.project_realty_finance_time, R.id.project_realty_risk_types, 
		R.id.project_realty_guaranty_value, R.id.project_realty_guaranty_main, 
		R.id.project_realty_repayment_source,
		R.id.project_detail_user_nick})
	List<TextAndEditView> textTypeList;

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_project_detail_realty);
	}

	@Override
	public void getProjectDetail() {
		Map<String, String> param = new HashMap<>();
		param.put("requirement_id", project.getRequire_id());
		
		showProgress();
		
		NetCenter.sendVolleyRequest(Api.Project.REALTY_DETAIL, param, new VolleyListener(
				ProjectRealtyDataReturn.class, new VolleyListener.VolleyJsonCallBack() {
					
					@Override
					public void onResponse(Object object) {
						// This flag is cleared only when the response arrives; an error leaves it
						// as it was.
						needsRefresh = false;
						hideProgress();
						ProjectRealtyDataReturn projectRealtyDataReturn = (ProjectRealtyDataReturn) object;
						// An index exception from an out-of-range code is only logged. Later rows
						// stay unfilled and initProjectData is not called.
						try {
							initRealtyData(projectRealtyDataReturn.getData());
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
	
	private void initRealtyData(ProjectRealtyDataReturn.ProjectRealty realty) {
		
		String[] projectSources = getResources().getStringArray(R.array.ProjectFrom);
		String[] financingTypes = getResources().getStringArray(R.array.ProjectFinancingTypesArray);
		String[] riskTypes = getResources().getStringArray(R.array.ProjectRiskTypesArray);
		String[] repaymentSources = getResources().getStringArray(R.array.RepaymentType);
		
		textTypeList.get(0).setItemInfoText(realty.getProject_area());
		// project_first is 1-based, so 1 selects projectSources[0]. A value of 0 or less shows the
		// placeholder.
		if (realty.getProject_first() <= 0) {
			textTypeList.get(1).setItemInfoText("******");
		} else {
			textTypeList.get(1).setItemInfoText(projectSources[realty.getProject_first() - 1]);
		}
		textTypeList.get(2).setItemInfoText(realty.getFinance_company());
		textTypeList.get(3).setItemInfoText(realty.getProject_stage());
		textTypeList.get(4).setItemInfoText(realty.getProject_432());
		textTypeList.get(5).setItemInfoText(realty.getFinancing_use());
		textTypeList.get(6).setItemInfoText(realty.getFinancing_amount() + "万元");
		// toInt is called here without a default. A result of 0 or less shows the placeholder;
		// otherwise, for example, type 2 shows financingTypes[1].
		int financingType = StringUtil.toInt(realty.getFinancing_type());
		if (financingType <= 0) {
			textTypeList.get(7).setItemInfoText("******");
		} else {
			textTypeList.get(7).setItemInfoText(financingTypes[financingType - 1]);
		}
		
		// Only type 1 fills the rate, term, risk, guarantee value and guarantor rows (indexes 8 to
		// 12). Any other type, including the placeholder case, hides all five.
		if (financingType == 1) {
			textTypeList.get(8).setItemInfoText(realty.getFinance_rate() + "%年");
			textTypeList.get(9).setItemInfoText(realty.getFinance_time() + "月");
			if (StringUtil.toInt(realty.getNo_risk_type(), 0) <= 0) {
				textTypeList.get(10).setItemInfoText("******");
			} else {
				textTypeList.get(10).setItemInfoText(getMuiltChioceString(realty.getNo_risk_type(), riskTypes));
			}
			textTypeList.get(11).setItemInfoText(realty.getGuarantee_price() + "万元");
			textTypeList.get(12).setItemInfoText(realty.getGuarantee_company());
		}else{
			// The upper bound 13 is exclusive, so the loop stops before the repayment source row.
			// GONE also removes the hidden rows from the layout space.
			for (int i = 8; i < 13; i++) {
				textTypeList.get(i).setVisibility(View.GONE);
			}
		}
		
		
		// The repayment-source row is driven by guarantee_source and the RepaymentType array,
		// using the same 1-based rule as the other codes.
		int guaranteeSource = StringUtil.toInt(realty.getGuarantee_source());
		if (guaranteeSource <= 0) {
			textTypeList.get(13).setItemInfoText("******");
		} else {
			textTypeList.get(13).setItemInfoText(repaymentSources[guaranteeSource - 1]);
		}
		textTypeList.get(14).setItemInfoText(realty.getRequire_usernick());
		
		// This is reached only when all rows above were set without an index exception.
		initProjectData(realty);
	}

}
