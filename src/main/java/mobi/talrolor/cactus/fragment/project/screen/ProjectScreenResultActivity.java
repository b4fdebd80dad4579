/*
 * Shows the projects matching a screening parameter map passed in the intent, paging them from the
 * server into a swipe-to-refresh list. initView reads the map, sets up the list and posts a
 * delayed message that hands the refresh layout to ViewUtil.setRefreshing. A swipe calls
 * getScreenProjects, which reloads from offset 1, and reaching the last row calls loadMoreData,
 * which moves the offset forward. Both send the same shared params map with index and size
 * overwritten, and both feed initProjectData, which replaces or extends projectsList and pushes it
 * to the adapter.
 */
package mobi.talrolor.cactus.fragment.project.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnItemClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mobi.talrolor.cactus.app.Api;
import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.adapter.ProjectListAdapter;
import mobi.talrolor.cactus.entitys.ProjectListReturn;
import mobi.talrolor.cactus.fragment.activitys.base.BaseActivity;
import mobi.talrolor.cactus.fragment.activitys.login.LoginActivity;
import mobi.talrolor.cactus.fragment.project.detail.ProjectInfrasDetailActivity;
import mobi.talrolor.cactus.fragment.project.detail.ProjectRealtyDetailActivity;
import mobi.talrolor.cactus.fragment.project.detail.ProjectStockDetailActivity;
import mobi.lorvitro.library.http.NetCenter;
import mobi.lorvitro.library.http.callback.VolleyListener;
import mobi.lorvitro.library.utils.StringUtil;
import mobi.lorvitro.library.utils.ViewUtil;

public class ProjectScreenResultActivity extends BaseActivity {

    @Bind(R.id.toolbar_layout)
    Toolbar mToolBar;

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;

    @Bind(R.id.screen_result_count)
    TextView resultCount;

    @Bind(R.id.screen_lv_projects)
    ListView projectListView;

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSrLayout;

    private ProjectListAdapter mAdapter;

    /**
     * Backing list for the adapter; initProjectData changes it in place and then calls replaceAll
     * with it.
     */
    private List<ProjectListReturn.Project> projectsList = new ArrayList<>();

    /**
     * Set while a request started here is outstanding; the scroll listener calls loadMoreData only
     * when it is false.
     */
    private boolean isLoading = false;

    /**
     * Replaced in initView by the map from the intent extra; index and size are written into it
     * before each request.
     */
    private HashMap<String, String> params = new HashMap<>();


    /**
     * Created with the thread that constructs the activity, the main thread, so it may touch
     * mSrLayout; the message contents are not read.
     */
    private Handler refreshHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ViewUtil.setRefreshing(mSrLayout, true, true);
        }
    };

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_project_screen_result);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mToolBar.setTitle("");
        toolbarTitle.setText(R.string.project_screen_result);
        setSupportActionBar(mToolBar);

        // The cast relies on the extra being a HashMap, which is how jumpScreenResultActivity
        // stores it.
        params = (HashMap<String, String>) getIntent().getSerializableExtra("params");

        mSrLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mSrLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getScreenProjects();
            }
        });
        mAdapter = new ProjectListAdapter(context, projectsList);
        projectListView.setAdapter(mAdapter);


        projectListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The child count check guards view.getChildAt below: with no rows laid out there
                // is no first child to measure.
                if (projectListView != null && projectListView.getChildCount() > 0) {
                    boolean firstItemVisible = firstVisibleItem == 0;
                    // Swipe-to-refresh is enabled only when row 0 is showing and its top sits at
                    // the list's top edge, so a pull inside a scrolled list scrolls instead;
                    // getChildAt(firstVisibleItem) is child 0 here because firstVisibleItem is 0.
                    boolean topOfFirstItemVisible = firstItemVisible && view.getChildAt(firstVisibleItem).getTop() == 0;
                    boolean enable = (firstItemVisible && topOfFirstItemVisible);
                    mSrLayout.setEnabled(enable);
                    // if scroll to last item, should load more data
                    if ((firstVisibleItem + visibleItemCount == totalItemCount) && !isLoading) {
                        // Example: rows 0 to 5 on screen with 6 loaded gives 0 + 6 == 6, so a page
                        // is requested; this check runs on every scroll callback while the bottom
                        // is visible, and isLoading is what stops repeats.
                        loadMoreData();
                    }
                }
            }
        });

        // Waits 300 ms before refreshHandler runs; the message's what value 0 is not read.
        refreshHandler.sendEmptyMessageDelayed(0, 300);
    }

    /**
     * index is the offset of the first row requested, starting at 1, and size is the page length;
     * with size 6 the pages start at 1, 7, 13.
     */
    int index = 1;
    int size = 6;

    private void getScreenProjects() {
        // The assignment resets index to 1 and writes that value in one step, so later
        // loadMoreData calls step from 1 again.
        params.put("index", "" + (index = 1));
        params.put("size", "" + size);
        isLoading = true;
        NetCenter.sendVolleyRequestWithEncode(Api.Project.SCREEN, params,
                new VolleyListener(
                        ProjectListReturn.class,
                        new VolleyListener.VolleyJsonCallBack() {
                            @Override
                            public void onResponse(Object object) {
                                isLoading = false;
                                mSrLayout.setRefreshing(false);
                                ProjectListReturn projectListReturn = (ProjectListReturn) object;
                                // true replaces the current rows, so a refresh drops the pages
                                // loaded before it.
                                initProjectData(projectListReturn.getData(), true);
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                showToast(errorMsg);
                                isLoading = false;
                                mSrLayout.setRefreshing(false);
                            }
                        })
        );
    }


    //加载更多
    private void loadMoreData() {
        // Moves the offset forward by one page before the request, for example 1 to 7, and back on
        // error; a page that answers after a refresh has reset the offset is dropped.
        final int page = index += size;
        params.put("index", "" + page);
        params.put("size", "" + size);
        isLoading = true;
        NetCenter.sendVolleyRequestWithEncode(Api.Project.SCREEN, params,
                new VolleyListener(
                        ProjectListReturn.class,
                        new VolleyListener.VolleyJsonCallBack() {
                            @Override
                            public void onResponse(Object object) {
                                if (page != index) return;
                                mSrLayout.setRefreshing(false);
                                isLoading = false;
                                ProjectListReturn projectListReturn = (ProjectListReturn) object;
                                // false appends after the rows already shown.
                                initProjectData(projectListReturn.getData(), false);
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                if (page != index) return;
                                // The rollback restores the previous offset, e.g. 7 returns to 1,
                                // so the next bottom-of-list scroll asks for the same page again.
                                index -= size;
                                mSrLayout.setRefreshing(false);
                                isLoading = false;
                                showToast(errorMsg);
                            }
                        })
        );
    }

    /**
     * An empty or null page changes nothing; a refresh with no hits empties the list.
     */
    private void initProjectData(List<ProjectListReturn.Project> projects, boolean cleanData) {
        if (projects == null || projects.size() == 0) {
            if (cleanData) {
                projectsList.clear();
                mAdapter.replaceAll(projectsList);
            }
            return;
        }
        // Otherwise a refresh clears before adding, so with 6 rows shown and 4 new hits the list
        // ends at 4 rows, while a further page would make it 10.
        if (cleanData) {
            projectsList.clear();
        }
        projectsList.addAll(projects);
        mAdapter.replaceAll(projectsList);
    }

    /**
     * Without a logged-in user id the login screen opens instead; require_type 1, 2 and 3 pick the
     * realty, infrastructure and stock detail screens, and any other value does nothing.
     */
    @OnItemClick(R.id.screen_lv_projects)
    void onProjectItemClick(int position) {
        if (StringUtil.isNullOrEmpty(getLoginUserId())) {
            LoginActivity.jumpActivityLogin(context);
        } else {
            ProjectListReturn.Project project = projectsList.get(position);
            if (project.getRequire_type() == 1) {
                ProjectRealtyDetailActivity.jumpProjectDetailActivity(context, project);
            } else if (project.getRequire_type() == 2) {
                ProjectInfrasDetailActivity.jumpProjectDetailActivity(context, project);
            } else if (project.getRequire_type() == 3) {
                ProjectStockDetailActivity.jumpProjectDetailActivity(context, project);
            }
        }
    }

    /**
     * Stores the map under the "params" key that initView reads back.
     */
    public static void jumpScreenResultActivity(Activity activity, HashMap<String, String> params) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", params);
        Intent intent = new Intent(activity, ProjectScreenResultActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

}
