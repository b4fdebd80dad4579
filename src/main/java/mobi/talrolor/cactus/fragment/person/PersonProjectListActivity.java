/*
 * Shows one of the user's project lists, chosen by the int "type" extra, with pull-to-refresh and
 * paging on scroll. getProjects sends type, index and size, and its callback appends or replaces
 * rows in projectsList, which the adapter mirrors. isLoading and hasMoreData are set there and
 * gate the scroll-triggered loads. A row click opens the project's detail or, for the user's own
 * project in status 5, its publish screen chosen by require_type; a save result from that screen
 * reloads the list from the first page.
 */
package mobi.talrolor.cactus.fragment.person;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnItemClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.adapter.ProjectListAdapter;
import mobi.talrolor.cactus.app.Api;
import mobi.talrolor.cactus.entitys.ProjectListReturn;
import mobi.talrolor.cactus.fragment.activitys.base.BaseActivity;
import mobi.talrolor.cactus.fragment.activitys.base.BaseToolbarActivity;
import mobi.talrolor.cactus.fragment.project.detail.ProjectDetailBaseActivity;
import mobi.talrolor.cactus.fragment.project.publish.ProjectPublishBaseActivity;
import mobi.talrolor.cactus.fragment.project.publish.ProjectPublishInfrasActivity;
import mobi.talrolor.cactus.fragment.project.publish.ProjectPublishRealtyActivity;
import mobi.talrolor.cactus.fragment.project.publish.ProjectPublishStockActivity;
import mobi.lorvitro.library.http.NetCenter;
import mobi.lorvitro.library.http.callback.VolleyListener;

/**
 * The user's own project lists: type 1 published by the user, 2 favourites, 3 bought.
 */
public class PersonProjectListActivity extends BaseToolbarActivity {

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSrLayout;
    @Bind(R.id.person_lv_projects)
    ListView projectListView;
    @Bind(R.id.person_tv_empty)
    TextView emptyText;

    private ProjectListAdapter mAdapter;
    private List<ProjectListReturn.Project> projectsList = new ArrayList<>();
    private int type;
    /**
     * True while a request is outstanding, so repeated scroll events do not send the same
     * next-page request again.
     */
    private boolean isLoading;
    /**
     * Starts false, so scrolling before the first response never asks for a second page.
     */
    private boolean hasMoreData;

    /**
     * Value sent as "index": 1 for the first page, then grown by size for each further page, e.g.
     * 1, 7, 13.
     */
    int index = 1;
    /**
     * Rows asked for per page; a reply with exactly this many rows means another page may follow.
     */
    int size = 6;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_person_project_list);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Defaults to 1. The title lookup below needs type between 1 and the length of
        // scr_project_list_titles, e.g. type 2 takes the second title.
        type = getIntent().getIntExtra("type", 1);
        setTitleText(getResources().getStringArray(R.array.scr_project_list_titles)[type - 1]);

        mSrLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mSrLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getProjects(true);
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
                // Fires when the last row is visible: with 6 rows, first visible 3 and 3 visible,
                // 3 + 3 == 6 loads the next page. The totalItemCount > 0 check keeps an empty list
                // from triggering it.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount
                        && !isLoading && hasMoreData) {
                    getProjects(false);
                }
            }
        });
        // Loads the first page when the screen opens; later loads come from pull-to-refresh or
        // scrolling.
        getProjects(true);
    }

    /**
     * Loads the first page (refresh) or the next one; a page shorter than size ends the paging.
     */
    private void getProjects(final boolean refresh) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "" + type);
        // The assignment runs before the request is sent, so a failed next-page request still
        // leaves index advanced.
        params.put("index", "" + (refresh ? (index = 1) : (index += size)));
        params.put("size", "" + size);
        isLoading = true;
        NetCenter.sendRequest(Api.Account.PROJECT_LIST, params, new VolleyListener(ProjectListReturn.class,
                new VolleyListener.VolleyJsonCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        isLoading = false;
                        mSrLayout.setRefreshing(false);
                        List<ProjectListReturn.Project> projects = ((ProjectListReturn) object).getData();
                        // A null or short page, e.g. 4 rows with size 6, stops further scroll
                        // loads until the next refresh.
                        hasMoreData = projects != null && projects.size() == size;
                        if (refresh) {
                            // Cleared only here, after the reply, so the old rows stay on screen
                            // while a refresh is in flight.
                            projectsList.clear();
                        }
                        if (projects != null) {
                            projectsList.addAll(projects);
                        }
                        // The adapter gets the whole accumulated list, not just the new page.
                        mAdapter.replaceAll(projectsList);
                        // Attached only after a response, so the empty text does not show while
                        // the first page is still loading.
                        projectListView.setEmptyView(emptyText);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        isLoading = false;
                        // Both the flag and the spinner are reset on error too; with isLoading
                        // left true, scroll paging would stop for good.
                        mSrLayout.setRefreshing(false);
                        showToast(errorMsg);
                    }
                }));
    }

    /**
     * Opens the project's detail; an own project that failed the audit opens in the publish screen
     * for editing instead.
     */
    @OnItemClick(R.id.person_lv_projects)
    void onProjectItemClick(int position) {
        ProjectListReturn.Project project = projectsList.get(position);
        // Example: a project in status 5 owned by the logged-in user with require_type 2 opens the
        // infrastructure publish screen, while the same project of another user opens its detail.
        // A require_type outside 1 to 3 opens nothing in either branch.
        if (project.getRequire_status() != 5 || !project.getUser_id().equals(getLoginUserId())) {
            if (project.getRequire_type() >= 1 && project.getRequire_type() <= 3) {
                ProjectDetailBaseActivity.jumpProjectDetailActivity(context, project);
            }
        } else if (project.getRequire_type() == 1) {
            ProjectPublishRealtyActivity.jumpProjectPublishActivity(context, project.getRequire_id());
        } else if (project.getRequire_type() == 2) {
            ProjectPublishInfrasActivity.jumpProjectPublishActivity(context, project.getRequire_id());
        } else if (project.getRequire_type() == 3) {
            ProjectPublishStockActivity.jumpProjectPublishActivity(context, project.getRequire_id());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The publish screen answers 111 once the edited project is saved.
        if (resultCode == ProjectPublishBaseActivity.EDIT_RESULT_CODE) {
            // A refresh resets index to 1, so the edited project is shown again from the first
            // page.
            getProjects(true);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Started without a result; type picks both the list fetched and its title, so it has to fall
     * within the title array.
     */
    public static void jumpProjectListActivity(BaseActivity activity, int type) {
        Intent intent = new Intent(activity, PersonProjectListActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }
}
