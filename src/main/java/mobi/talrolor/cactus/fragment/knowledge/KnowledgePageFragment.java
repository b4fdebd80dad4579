/*
 * Shows one category of knowledge items in a pull-to-refresh list that pages in more items as the
 * user scrolls to the bottom. The category comes from the argument bundle set by newInstance.
 * getKnowledgeData restarts the list from the first offset and replaces its contents. loadMoreData
 * asks for the next block and appends it. index, isLoading and hasMoreData are shared by the
 * scroll listener and both request callbacks, and they decide whether another page may be fetched.
 * Tapping a row opens the item's contents screen, and a matching observer event triggers a full
 * reload.
 */
package mobi.talrolor.cactus.fragment.knowledge;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnItemClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.talrolor.cactus.app.Api;
import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.adapter.KnowledgeListAdapter;
import mobi.talrolor.cactus.entitys.KnowledgeListReturn;
import mobi.talrolor.cactus.fragment.activitys.base.BaseObserverFragment;
import mobi.lorvitro.library.event.NotifyInfo;
import mobi.lorvitro.library.http.NetCenter;
import mobi.lorvitro.library.http.callback.VolleyListener;

public class KnowledgePageFragment extends BaseObserverFragment {

    public static final String ARG_TYPE = "ARG_TYPE";
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSrLayout;
    @Bind(R.id.lv_knowledge)
    ListView lvKnowledges;

    private KnowledgeListAdapter mAdapter;
    private List<KnowledgeListReturn.Knowledge> knowledgeList = new ArrayList<>();
    private int type;
    private boolean isLoading;      // 数据是否加载
    private boolean hasMoreData;    // 是否有更多数据

    /**
     * index is a 1-based item offset that moves by size on each page. A refresh resets it to 1,
     * the first load-more sends 7, and the next sends 13.
     */
    int index = 1;
    int size = 6;

    public static KnowledgePageFragment newInstance(int type) {
        KnowledgePageFragment knowledgePageFragment = new KnowledgePageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE, type);
        knowledgePageFragment.setArguments(bundle);
        return knowledgePageFragment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_knowledge_page;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
        // The argument bundle is expected to come from newInstance. When the key is absent, type
        // falls back to -1 and is sent to the server as "-1".
        type = getArguments().getInt(ARG_TYPE, -1);
        mSrLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        mSrLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新操作
                getKnowledgeData();
            }
        });
        mAdapter = new KnowledgeListAdapter(mActivity, knowledgeList, null);
        lvKnowledges.setAdapter(mAdapter);

        lvKnowledges.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // onScroll can fire before any rows are laid out, and getChildAt would then return
                // null.
                if (lvKnowledges == null || lvKnowledges.getChildCount() <= 0) {
                    return;
                }

                // Swipe-to-refresh is allowed only when the first row is flush with the top, so
                // pulling down in mid-list scrolls the list instead of refreshing it. Because
                // firstVisibleItem is 0 here, child index 0 is that first row.
                boolean enabled = firstVisibleItem == 0
                        && view.getChildAt(firstVisibleItem).getTop() == 0;
                mSrLayout.setEnabled(enabled);

                // The last row is visible. isLoading blocks a second request while one is in
                // flight. hasMoreData stays false until a refresh returns a non-null list.
                if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                    if (!isLoading && hasMoreData) {
                        // 加载更多
                        loadMoreData();
                    }
                }
            }
        });

        getKnowledgeData();
    }

    @Override
    protected void initData() {

    }

    @SuppressWarnings("unused")
    @OnItemClick(R.id.lv_knowledge)
    void onKnowledgeItemClick(View view, int position) {
        // The screen point passed on is the horizontal centre of the tapped row at its top edge.
        // The zero transition turns off the system animation when the next activity starts.
        int[] startingLocation = new int[2];
        view.getLocationOnScreen(startingLocation);
        startingLocation[0] += view.getWidth() / 2;
        // position indexes knowledgeList directly, which is the list the adapter was built over.
        KnowledgeContentsActivity.jumpKnowledgeContentActivity(mActivity, knowledgeList.get(position), startingLocation);
        mActivity.overridePendingTransition(0, 0);
    }

    // 获取知识列表数据
    private void getKnowledgeData() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "" + type);
        // The offset is reset in place. Later load-more calls continue from the first page, and a
        // load-more reply still pending is ignored, because its captured page no longer equals
        // index.
        params.put("index", "" + (index = 1));
        params.put("size", "" + size);

        // The refresh sets the flag without checking it first. While the flag is true, the scroll
        // listener starts no load-more.
        isLoading = true;
        NetCenter.sendRequest(Api.Knowledge.LIST, params,
                new VolleyListener(KnowledgeListReturn.class,
                        new VolleyListener.VolleyJsonCallBack() {
                            @Override
                            public void onResponse(Object object) {
                                KnowledgeListReturn knowledgeListReturn = (KnowledgeListReturn) object;
                                // Replaces the whole list and re-enables paging.
                                initKnowledgeData(knowledgeListReturn.getData(), true);

                                mSrLayout.setRefreshing(false);
                                isLoading = false;
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                isLoading = false;
                                mSrLayout.setRefreshing(false);

                                hideProgress();
                                showToast(errorMsg);
                            }
                        }
                ));
    }

    // 读取更多数据
    private void loadMoreData() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "" + type);
        // Offset grows before the request and is taken back if it fails; a page that answers
        // after a refresh has restarted the list is dropped.
        params.put("index", "" + (index += size));
        params.put("size", "" + size);
        // The offset this request asked for is captured, so the callbacks can tell whether a
        // refresh has moved index since.
        final int page = index;

        isLoading = true;
        NetCenter.sendRequest(Api.Knowledge.LIST, params,
                new VolleyListener(KnowledgeListReturn.class,
                        new VolleyListener.VolleyJsonCallBack() {
                            @Override
                            public void onResponse(Object object) {
                                KnowledgeListReturn knowledgeListReturn = (KnowledgeListReturn) object;
                                // Example: a load-more for 7 is pending, a refresh resets index to
                                // 1, and then the reply for 7 arrives. Since 7 != 1, the stale
                                // rows are not appended.
                                if (page == index) loadMoreData(knowledgeListReturn.getData());

                                mSrLayout.setRefreshing(false);
                                isLoading = false;
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                // The offset is rolled back only if it is still current. A failed
                                // request for 7 resets index to 1, so the next scroll asks for 7
                                // again.
                                if (page == index) index -= size;
                                isLoading = false;
                                mSrLayout.setRefreshing(false);

                                hideProgress();
                                showToast(errorMsg);
                            }
                        }
                ));
    }

    /**
     * 初始化知识列表数据
     */
    private void initKnowledgeData(List<KnowledgeListReturn.Knowledge> knowledge, boolean isRefresh) {
        // A null list leaves the displayed rows and hasMoreData unchanged. A non-null list, even
        // an empty one, replaces the rows and turns paging back on.
        if (knowledge != null) {
            hasMoreData = true;
            knowledgeList.clear();
            knowledgeList.addAll(knowledge);
            mAdapter.replaceAll(knowledgeList);
        }
    }

    private void loadMoreData(List<KnowledgeListReturn.Knowledge> knowledge) {
        // A null or empty page stops further load-mores until the next successful refresh sets
        // hasMoreData again.
        if (knowledge != null && knowledge.size() != 0) {
            knowledgeList.addAll(knowledge);
            mAdapter.replaceAll(knowledgeList);
        } else {
            hasMoreData = false;
        }
    }

    @Override
    protected String[] getObserverEventType() {
        // The event type this fragment subscribes to through its observer base class.
        return new String[]{"zgn.xrq.pass.news"};
    }

    @Override
    protected void onChange(NotifyInfo notifyInfo) {
        // Every matching notification reloads from the first page, dropping any rows paged in so
        // far.
        getKnowledgeData();
    }
}
