/*
 * Shows one infrastructure project's detail by requesting it with the project's requirement id and
 * writing the returned fields into the bound rows by fixed position. getProjectDetail shows a
 * progress indicator and sends the request. On success it clears needsRefresh, hides progress and
 * fills the rows. On error it hides progress and shows the server message. Coded fields become
 * labels from string arrays using a 1-based code, and a code of zero or less shows a masked
 * placeholder instead. Filling ends by handing the data to the inherited initProjectData.
 */
package mobi.talrolor.cactus.fragment.project.detail;

import butterknife.Bind;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.talrolor.cactus.app.Api;
import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.entitys.ProjectInfrasDataReturn;
import mobi.talrolor.cactus.widget.TextAndEditView;
import mobi.lorvitro.library.http.NetCenter;
import mobi.lorvitro.library.http.callback.VolleyListener;
import mobi.lorvitro.library.utils.StringUtil;

public class ProjectInfrasDetailActivity extends ProjectDetailBaseActivity {
	/**
	 * The order of these ids sets list indexes 0 to 10 used in initInfrasData, and it must stay in
	 * step with the generated binder.
	 */
	@Bind({R.id.project_infras_location, R.id.project_infras_origin, R.id.project_infras_finance_amount, 
		R.id.project_infras_maxRate, R.id.project_infras_finance_time, 
		R.id.project_infras_risk_types, R.id.project_infras_guaranty_value, 
		R.id.project_infras_guaranty_main, R.id.project_infras_guarantee_gov, 
		R.id.project_infras_guarantee_prove,
		R.id.project_detail_user_nick})
	List<TextAndEditView> textTypeList;

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_project_detail_infras);
	}

	@Override
	public void getProjectDetail() {
		Map<String, String> param = new HashMap<>();
		// project is inherited and must already be set here, because its requirement id is the
		// only request parameter.
		param.put("requirement_id", project.getRequire_id());
		
		showProgress();
		
		NetCenter.sendVolleyRequest(Api.Project.INFRAS_DETAIL, param, new VolleyListener(
				ProjectInfrasDataReturn.class, new VolleyListener.VolleyJsonCallBack() {
					
					@Override
					public void onResponse(Object object) {
						// This flag is cleared only on a successful response; the error path
						// leaves it unchanged.
						needsRefresh = false;
						hideProgress();
						ProjectInfrasDataReturn infrasDataReturn = (ProjectInfrasDataReturn) object;
						// An IndexOutOfBoundsException, for example from a code larger than its
						// label array, is only logged. Rows after the failing one stay unfilled,
						// and initProjectData is skipped.
						try {
							initInfrasData(infrasDataReturn.getData());
							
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
	
	private void initInfrasData(ProjectInfrasDataReturn.ProjectInfras infras) {
		
		String[] projectSources = getResources().getStringArray(R.array.ProjectFrom);
		String[] riskTypes = getResources().getStringArray(R.array.ProjectRiskTypesArray);
		String[] yesOrNo = getResources().getStringArray(R.array.YesOrNo);
		
		
		textTypeList.get(0).setItemInfoText(infras.getProject_area());
		// Codes are 1-based, so project_first 1 shows projectSources[0]. Zero or a negative value
		// shows the placeholder rather than indexing at -1.
		if (infras.getProject_first() <= 0) {
			textTypeList.get(1).setItemInfoText("******");
		} else {
			textTypeList.get(1).setItemInfoText(projectSources[infras.getProject_first() - 1]);
		}
		
		// Amount, rate and term are concatenated as received with fixed unit suffixes; no number
		// formatting is applied.
		textTypeList.get(2).setItemInfoText(infras.getFinancing_amount() + "万元");
		textTypeList.get(3).setItemInfoText(infras.getFinance_rate() + "%年");
		textTypeList.get(4).setItemInfoText(infras.getFinance_time() + "月");
		// A risk value that converts to 0 or less shows the placeholder. Otherwise the raw string,
		// not the int, goes to getMuiltChioceString to build labels from riskTypes.
		if (StringUtil.toInt(infras.getNo_risk_type(), 0) <= 0) {
			textTypeList.get(5).setItemInfoText("******");
		} else {
			textTypeList.get(5).setItemInfoText(getMuiltChioceString(infras.getNo_risk_type(), riskTypes));
		}
		textTypeList.get(6).setItemInfoText(infras.getGuarantee_price() + "万元");
		textTypeList.get(7).setItemInfoText(infras.getGuarantee_company());
		// Both guarantee flags use the YesOrNo array with the same 1-based rule: 1 selects
		// yesOrNo[0] and 2 selects yesOrNo[1].
		int guaranteeGov = StringUtil.toInt(infras.getGuarantee_gov());
		int guaranteeProve = StringUtil.toInt(infras.getGuarantee_prove());
		if (guaranteeGov <= 0) {
			textTypeList.get(8).setItemInfoText("******");
		} else {
			textTypeList.get(8).setItemInfoText(yesOrNo[guaranteeGov - 1]);
		}
		if (guaranteeProve <= 0) {
			textTypeList.get(9).setItemInfoText("******");
		} else {
			textTypeList.get(9).setItemInfoText(yesOrNo[guaranteeProve - 1]);
		}
		textTypeList.get(10).setItemInfoText(infras.getRequire_usernick());
		
		// This runs last, so it is reached only when every row above was filled without an index
		// exception.
		initProjectData(infras);
	}

}
