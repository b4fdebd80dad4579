/*
 * Lets the user pick a project category from a side list and shows that category's filter fragment
 * in fl_category_content; on commit it collects that fragment's parameters and opens
 * ProjectScreenResultActivity with them. The four fragments are created once in initView and
 * swapped in with replace when a category is tapped. The commit handler reads from whichever
 * fragment matches the adapter's selected position.
 */
package mobi.talrolor.cactus.fragment.project.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import java.util.HashMap;

import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.adapter.MyTextAdapter;
import mobi.talrolor.cactus.fragment.activitys.base.BaseActivity;
import mobi.talrolor.cactus.fragment.activitys.base.BaseFragment;
import mobi.lorvitro.library.widget.TitleBar;

public class ProjectScreeningActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBar mTitleBar;

    @Bind(R.id.project_lv_category)
    ListView categoryListView;

    MyTextAdapter mAdapter;

    String[] projectTypes;

    private ProjectScreenRealtyFragment screenRealtyFragment;
    private ProjectScreenInfrasFragment screenInfrasFragment;
    private ProjectScreenStockFragment screenStockFragment;
    /**
     * A second ProjectScreenStockFragment, built with argument "0" and shown for position 0, while
     * screenStockFragment is built with "3".
     */
    private ProjectScreenStockFragment allFragment;


    @Override
    public void initContentView() {
        setContentView(R.layout.activity_project_screening_layout);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(getString(R.string.screening));
        mTitleBar.setLeftTitle(getString(R.string.cancel));
        mTitleBar.setRightTitle(getString(R.string.commit));
        mTitleBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.setRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //1.取得筛选参数
                HashMap<String, String> params = new HashMap();
                // The position order 0 to 3 must match the switch in initCategoryAdapter, so the
                // fragment read here is the one on screen; its view must still be bound, because
                // each get*Params call reads radio groups. A position outside 0 to 3 leaves the
                // map empty, and the result screen still opens.
                if (mAdapter.getSelectedPosition() == 0) {
                    params.putAll(allFragment.getStockParams());
                } else if (mAdapter.getSelectedPosition() == 1) {
                    params.putAll(screenRealtyFragment.getRealtyParams());
                } else if (mAdapter.getSelectedPosition() == 2) {
                    params.putAll(screenInfrasFragment.getInfrasParams());
                } else if (mAdapter.getSelectedPosition() == 3) {
                    params.putAll(screenStockFragment.getStockParams());
                }
                //跳转到列表页面
                ProjectScreenResultActivity.jumpScreenResultActivity(context, params);
            }
        });

        // The fragments are created before initCategoryAdapter because both the click switch and
        // the first refreshCategoryFragment call use them; allFragment is shown first to match
        // selected position 0.
        allFragment = ProjectScreenStockFragment.newInstance("0");
        screenRealtyFragment = new ProjectScreenRealtyFragment();
        screenInfrasFragment = new ProjectScreenInfrasFragment();
        screenStockFragment = ProjectScreenStockFragment.newInstance("3");
        // Must be loaded before initCategoryAdapter passes it to the adapter.
        projectTypes = getResources().getStringArray(R.array.ProjectType);

        /*加入类别选择*/
        initCategoryAdapter();
        refreshCategoryFragment(allFragment);
    }


    /**
     * 加载项目类别
     */
    private void initCategoryAdapter() {
        mAdapter = new MyTextAdapter(context, R.layout.row_screen_category_textview, projectTypes);
        // Selection starts at 0 to match allFragment, which is shown right after in initView.
        mAdapter.setSelectedPosition(0, R.color.transparent, R.mipmap.abc_screen_classfy_label);
        mAdapter.setSelectedTextColor(getResources().getColor(R.color.comm_text_grey_color),
                getResources().getColor(R.color.comm_text_color));
        categoryListView.setAdapter(mAdapter);

        mAdapter.setOnTextClickListener(new MyTextAdapter.OnTextClickListener() {
            @Override
            public void onTextClick(View view, int position) {
                // Positions beyond 3 fall to default and keep the current fragment.
                switch (position) {
                    case 0:
                        refreshCategoryFragment(allFragment);
                        break;
                    case 1:
                        refreshCategoryFragment(screenRealtyFragment);
                        break;
                    case 2:
                        refreshCategoryFragment(screenInfrasFragment);
                        break;
                    case 3:
                        refreshCategoryFragment(screenStockFragment);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * replace removes whatever fragment is in the container, so only one filter panel exists at a
     * time. commitAllowingStateLoss lets the swap go through even after the activity's state has
     * been saved, and the swap is lost if that state is restored.
     */
    private void refreshCategoryFragment(BaseFragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fl_category_content, fragment);
        transaction.commitAllowingStateLoss();
    }

    public static void jumpProjectScreenActivity(Activity activity) {
        Intent intent = new Intent(activity, ProjectScreeningActivity.class);
        activity.startActivity(intent);
    }
}
