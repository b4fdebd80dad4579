/*
 * Holds the realty screening options as three radio groups and converts the current selection into
 * request parameters with type fixed to "1".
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

// 筛选地产领域
public class ProjectScreenRealtyFragment extends BaseFragment {

    @Bind(R.id.screen_process_group)
    FlowRadioGroup processGroup; //处理情况

    @Bind(R.id.screen_source_group)
    FlowRadioGroup sourceRadioGroup;

    @Bind(R.id.screen_area_group)
    FlowRadioGroup areaRadioGroup;


    @Override
    public int getLayoutRes() {
        return R.layout.fragment_screen_category_realty;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    }

    /**
     * Call only while the view is bound, since all three groups are read. project_area is the only
     * value built from a button label instead of an index; e.g. area index 3 sends that button's
     * text.
     */
    public Map<String, String> getRealtyParams() {
        //1.取得所有选定的按钮的值
        int radioIndex = sourceRadioGroup.getCheckedRadioButtonIndex(); //项目来源
        int areaIndex = areaRadioGroup.getCheckedRadioButtonIndex();

        //2.组装成一个Map
        Map<String, String> params = new HashMap();
        params.put("type", "1");
        // state always carries the raw process index, so the first option sends "0", not "".
        params.put("state", processGroup.getCheckedRadioButtonIndex() + "");
        //选中第一项时传""，否则传所选按钮的文字
        params.put("project_area", areaIndex == 0 ? "" : areaRadioGroup.getRadioButton(areaIndex).getText().toString());
        // Source index 0 becomes "", any other index is sent as its number, e.g. 2 gives "2".
        params.put("project_first", radioIndex == 0 ? "" : radioIndex + "");
        return params;
    }

}
