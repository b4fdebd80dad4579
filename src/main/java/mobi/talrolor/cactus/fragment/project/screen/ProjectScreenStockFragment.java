/*
 * Holds two groups of radio choices whose checked indexes getStockParams turns into the query map
 * for a project search; newInstance stores the "type" value that call reads from the arguments.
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

// 筛选股票领域，也用于"全部"
public class ProjectScreenStockFragment extends BaseFragment {

    @Bind(R.id.screen_process_group)
    FlowRadioGroup processGroup;

    @Bind(R.id.screen_source_group)
    FlowRadioGroup sourceRadioGroup;

    /**
     * @param type the "type" sent with the query: "0" for all projects, "3" for stock
     */
    public static ProjectScreenStockFragment newInstance(String type) {
        // Use this factory: getStockParams reads "type" from the arguments set here.
        ProjectScreenStockFragment fragment = new ProjectScreenStockFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_screen_category_stock;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    /**
     * Builds the query like its realty and infrastructure siblings, with "type" from newInstance.
     */
    public Map<String, String> getStockParams() {
        // Must run after the views are bound, since it reads both groups.
        int radioIndex = sourceRadioGroup.getCheckedRadioButtonIndex(); //项目来源

        Map<String, String> params = new HashMap<>();
        params.put("type", getArguments().getString("type"));
        // Sent as the raw checked index, e.g. the third button gives "2".
        params.put("state", processGroup.getCheckedRadioButtonIndex() + "");
        // Index 0 is sent as an empty string and any other index as its number, e.g. 2 gives "2".
        params.put("project_first", radioIndex == 0 ? "" : radioIndex + "");
        return params;
    }
}
