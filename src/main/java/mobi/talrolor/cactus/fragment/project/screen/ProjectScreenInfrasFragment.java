/*
 * Holds the infrastructure screening options as four radio groups and turns their current choices
 * into request parameters. getInfrasParams reads each group's checked index and builds a string
 * map with type fixed to "2".
 */
package mobi.talrolor.cactus.fragment.project.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.Bind;

import java.util.HashMap;
import java.util.Map;

import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.fragment.activitys.base.BaseFragment;
import mobi.talrolor.cactus.widget.FlowRadioGroup;

// 筛选基建领域
public class ProjectScreenInfrasFragment extends BaseFragment {

    @Bind(R.id.screen_process_group)
    FlowRadioGroup processGroup;

    @Bind(R.id.screen_source_group)
    FlowRadioGroup sourceRadioGroup;

    @Bind(R.id.screen_risk_group)
    FlowRadioGroup riskRadioGroup;

    @Bind(R.id.screen_govern_group)
    FlowRadioGroup governRadioGroup;


    @Override
    public int getLayoutRes() {
        return R.layout.fragment_screen_category_infras;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    /**
     * Must be called while the view is bound, because all four radio group fields are read here.
     */
    public Map<String, String> getInfrasParams() {
        //1.取得所有选定的按钮的值
        int radioIndex = sourceRadioGroup.getCheckedRadioButtonIndex(); //项目来源
        int riskIndex = riskRadioGroup.getCheckedRadioButtonIndex(); //风险类型
        int governIndex = governRadioGroup.getCheckedRadioButtonIndex(); //政府担保

        //2.组装成一个Map
        Map<String, String> params = new HashMap();
        params.put("type", "2");
        // Index 0 in the risk, guarantee and source groups is sent as an empty string, e.g. risk
        // index 0 gives no_risk_type "" while index 2 gives "2".
        params.put("no_risk_type", riskIndex == 0 ? "" : riskIndex + "");
        params.put("guarantee_gov", governIndex == 0 ? "" : governIndex + "");
        // The process group is the exception: its raw index is sent, so the first choice gives
        // state "0" rather than "".
        params.put("state", processGroup.getCheckedRadioButtonIndex() + "");
        params.put("project_first", radioIndex == 0 ? "": radioIndex + "");
        return params;
    }
}
