/*
 * Shows a pull-to-refresh list of projects under a banner header and loads it from the server in
 * fixed-size pages. A pull fetches the banner and the first page together, and scrolling to the
 * last row requests the next page. initProjectData then either replaces or extends projectsList
 * before handing it to the adapter. The flags isTopLoading, isProjectLoading and hasMoreData, plus
 * the index counter, are shared by these callbacks so that load-more never starts while another
 * load is running. Tapping a project checks login and verification before opening a detail screen
 * chosen by its type.
 */
package mobi.talrolor.cactus.fragment.project;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.talrolor.cactus.app.Api;
import mobi.talrolor.cactus.CactusApplication;
import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.adapter.ProjectListAdapter;
import mobi.talrolor.cactus.app.MobiAppInfos;
import mobi.talrolor.cactus.entitys.AdvListReturn;
import mobi.talrolor.cactus.entitys.ProjectListReturn;
import mobi.talrolor.cactus.entitys.UserInfoReturn;
import mobi.talrolor.cactus.fragment.MainActivity;
import mobi.talrolor.cactus.fragment.activitys.CommonWebView;
import mobi.talrolor.cactus.fragment.activitys.base.BaseFragment;
import mobi.talrolor.cactus.fragment.activitys.login.LoginActivity;
import mobi.talrolor.cactus.fragment.person.PersonProfileActivity;
import mobi.talrolor.cactus.fragment.project.detail.ProjectInfrasDetailActivity;
import mobi.talrolor.cactus.fragment.project.detail.ProjectRealtyDetailActivity;
import mobi.talrolor.cactus.fragment.project.detail.ProjectStockDetailActivity;
import mobi.talrolor.cactus.fragment.project.screen.ProjectScreeningActivity;
import mobi.talrolor.cactus.utils.SharePreferencePersonUtil;
import mobi.talrolor.cactus.widget.Kanner;
import mobi.talrolor.cactus.widget.customdialog.ToastMessageDialog;
import mobi.lorvitro.library.http.NetCenter;
import mobi.lorvitro.library.http.callback.VolleyListener;
import mobi.lorvitro.library.utils.StringUtil;
import mobi.lorvitro.library.utils.ViewUtil;
import mobi.lorvitro.library.widget.CircleImageView;

public class ProjectFragment extends BaseFragment {
    @Bind(R.id.tv_title)
    TextView titleTextView;

    @Bind(R.id.civ_avatar)
    CircleImageView avatarImg;

    @Bind(R.id.lv_projects)
    ListView lvProjects;

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout sr;

    private Kanner kanner;

    private MainActivity mainActivity;

    /**
     * Shared with mAdapter when it is built and changed only through initProjectData; list
     * positions map to it offset by the header row.
     */
    private List<ProjectListReturn.Project> projectsList = new ArrayList<>();

    private ProjectListAdapter mAdapter;

    /**
     * isTopLoading and isProjectLoading are set when a request starts and cleared in its
     * callbacks, and load-more runs only while both are false and hasMoreData is true. hasMoreData
     * is reset by each refresh and cleared when a page comes back null or empty.
     */
    private boolean isTopLoading = false;
    private boolean isProjectLoading = false;
    private boolean hasMoreData = true;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {

        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_project;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainActivity = (MainActivity) getActivity();
        titleTextView.setText(R.string.project);

        sr.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // A pull reloads both the banner and the first page as independent requests; either
        // success, or a page error, stops the spinner.
        sr.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getTopProjects();
                getProjectsListData();
            }
        });

        // Inflated with the list as parent but not attached, so it takes the list's layout params;
        // addHeaderView then makes it row 0.
        View header = inflater.inflate(R.layout.view_kanner, lvProjects, false);

        kanner = (Kanner) header.findViewById(R.id.kanner);
        kanner.setOnItemClickListener(new Kanner.OnItemClickListener() {
            @Override
            public void click(View v, AdvListReturn.ProjectAdv projectAdv) {
                if (!StringUtil.isNullOrEmpty(projectAdv.getAd_url())) {
                    CommonWebView.jumpWebViewActivity(mActivity, projectAdv.getAd_dec(), projectAdv.getAd_url());
                }
            }
        });

        mAdapter = new ProjectListAdapter(getActivity(), projectsList);

        // Added before setAdapter, which older Android releases require; from here on every click
        // position includes this row.
        lvProjects.addHeaderView(header);
        lvProjects.setAdapter(mAdapter);

        lvProjects.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (lvProjects != null && lvProjects.getChildCount() > 0) {
                    // Pull-to-refresh is allowed only while the first row, the banner, sits
                    // exactly at the top; the && means getChildAt is only reached once
                    // firstVisibleItem is 0.
                    boolean enable = (firstVisibleItem == 0) && (view.getChildAt(firstVisibleItem).getTop() == 0);
                    sr.setEnabled(enable);

                    // True whenever the last row, header included, is on screen, and onScroll
                    // reports that many times; the flags limit this to one load-more request at a
                    // time.
                    if (firstVisibleItem + visibleItemCount == totalItemCount) {
                        if (!isTopLoading && !isProjectLoading && hasMoreData) {
                            loadMoreData();
                        }
                    }
                }
            }
        });

        loadAvatar(); // 加载用户头像
    }

    /**
     * Reads the saved avatar URL from the person preferences and lets ImageLoader draw it into
     * avatarImg; it does nothing while the fragment has no activity.
     */
    public void loadAvatar() {
        if (mActivity != null) {

            SharePreferencePersonUtil sp = new SharePreferencePersonUtil(mActivity);
            ImageLoader.getInstance().displayImage(sp.getPersonUserAvatar(),
                    avatarImg,MobiAppInfos.ImageLoaderOptions.getAvatarOptions());
        }
    }

    @Override
    protected void initData() {
        // Fetches nothing itself: after 300 ms refreshHandler calls ViewUtil.setRefreshing on sr.
        // In this class, requests start only from the refresh and scroll listeners.
        refreshHandler.sendEmptyMessageDelayed(0, 300);
    }

    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ViewUtil.setRefreshing(sr, true, true);
        }
    };

    @OnClick(R.id.civ_avatar)
    void btnAvatarClick() {
        mainActivity.openMenu();
    }

    @OnClick(R.id.title_right_screen)
    void onScreenClick() {
        ProjectScreeningActivity.jumpProjectScreenActivity(mActivity);
    }


    @OnItemClick(R.id.lv_projects)
    void onProjectItemClick(int position) {

        // Viewing a project needs a logged-in user whose auth_status is 4; anyone else is sent to
        // login or shown the verification dialog.
        if (StringUtil.isNullOrEmpty(getUserId())) {
            LoginActivity.jumpActivityLogin(mActivity);
            return;
        }

        UserInfoReturn.UserInfo userInfo = CactusApplication.getInstance().getLoginUserInfo();

        if (userInfo.getAuth_status() != 4) {
            showAuthDialog();
            return;
        }

        // The list position counts the banner header as 0, so the first project is position 1 and
        // maps to index 0.
        if (projectsList.size() > 0) {
            ProjectListReturn.Project project = projectsList.get(position - 1);
            // require_type picks the detail screen: 1, 2 and 3 each open a different activity, and
            // any other value does nothing.
            if (project.getRequire_type() == 1) {
                ProjectRealtyDetailActivity.jumpProjectDetailActivity(mActivity, project);
            } else if (project.getRequire_type() == 2) {
                ProjectInfrasDetailActivity.jumpProjectDetailActivity(mActivity, project);
            } else if (project.getRequire_type() == 3) {
                ProjectStockDetailActivity.jumpProjectDetailActivity(mActivity, project);
            }
        }
    }

    private void showAuthDialog() {
        Bundle bundle = new Bundle();

        bundle.putString("bundle_key_message", "完善资料，成为认证用户");
        bundle.putString("bundle_key_positive", "去认证");
        bundle.putString("bundle_key_negative", getString(R.string.cancel));

        ToastMessageDialog authDialog = ToastMessageDialog.newInstance(bundle);
        authDialog.show(mActivity.getSupportFragmentManager(), "toast_message_dialog");
        // Only the button tagged positive reacts, by opening the profile screen.
        authDialog.setOnButtonClickListener(new ToastMessageDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(View view, String buttonTag) {
                if (buttonTag.equals("positive")) {
                    PersonProfileActivity.jumpProfileActivity(mActivity);
                }
            }
        });
    }

    /**
     * Loads the banner entries into kanner and refreshes the adapter. On failure it hides the
     * progress view rather than the swipe spinner and shows the server message.
     */
    private void getTopProjects() {
        isTopLoading = true;
        String target = Api.MainPage.ADVTISEMENT;
        NetCenter.sendRequest(target, new VolleyListener(AdvListReturn.class, new VolleyListener.VolleyJsonCallBack() {
            @Override
            public void onResponse(Object object) {
                sr.setRefreshing(false);
                isTopLoading = false;

                AdvListReturn advListReturn = (AdvListReturn) object;

                kanner.setTopEntities(advListReturn.getData());

                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                hideProgress();
                isTopLoading = false;
                showToast(errorMsg);
            }
        }));
    }

    /**
     * index is the offset sent to the server and steps by size for each page: a refresh resets it
     * to 1, and the following pages ask for 7, then 13, each with size 6.
     */
    int index = 1;
    int size = 6;

    private void getProjectsListData() {
        Map<String, String> params = new HashMap<>();
        // A refresh always restarts from the first offset and allows load-more again; resetting
        // index here also makes any load-more reply still in flight stale.
        index = 1;
        params.put("index", index + "");
        params.put("size", size + "");
        isProjectLoading = true;
        hasMoreData = true;

        String target = Api.Project.LIST;
        NetCenter.sendRequest(target, params, new VolleyListener(ProjectListReturn.class, new VolleyListener.VolleyJsonCallBack() {
            @Override
            public void onResponse(Object object) {
                isProjectLoading = false;
                sr.setRefreshing(false);
                ProjectListReturn projectListReturn = (ProjectListReturn) object;
                initProjectData(projectListReturn.getData(), true);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                isProjectLoading = false;
                sr.setRefreshing(false);
                showToast(errorMsg);
            }
        }));
    }

    private void loadMoreData() {
        Map<String, String> params = new HashMap<>();
        // A failed page moves the index back; a page that answers after a refresh is dropped.
        final int page = index += size;
        params.put("index", page + "");
        params.put("size", size + "");

        isProjectLoading = true;

        String target = Api.Project.LIST;
        NetCenter.sendRequest(target, params, new VolleyListener(ProjectListReturn.class, new VolleyListener.VolleyJsonCallBack() {
            @Override
            public void onResponse(Object object) {
                // Example: load-more sent offset 7, then a pull reset index to 1. Since 7 is not
                // 1, this page is ignored, and the refresh's own callback clears isProjectLoading.
                if (page != index) {
                    return;
                }
                isProjectLoading = false;
                ProjectListReturn projectListReturn = (ProjectListReturn) object;
                initProjectData(projectListReturn.getData(), false);

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (page != index) {
                    return;
                }
                // Rolls back this page's step, for example from 13 to 7, so the next scroll to the
                // bottom asks for 13 again.
                index -= size;
                isProjectLoading = false;
                showToast(errorMsg);

            }
        }));
    }

    /**
     * Null or empty data ends paging by clearing hasMoreData, and on a refresh it also empties the
     * list. Otherwise the new projects replace the list when clear is set, or are appended to it,
     * and the adapter gets the full list either way. A page shorter than size does not end paging,
     * so one more request, returning empty, follows.
     */
    private void initProjectData(List<ProjectListReturn.Project> projects, boolean clear) {
        if (projects == null || projects.size() == 0) {
            hasMoreData = false;
            if (clear) {
                projectsList.clear();
                mAdapter.replaceAll(projectsList);
            }
            return;
        }

        if (clear) {
            projectsList.clear();
        }

        projectsList.addAll(projects);
        mAdapter.replaceAll(projectsList);

    }
}
