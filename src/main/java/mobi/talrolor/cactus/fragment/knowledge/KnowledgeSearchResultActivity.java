/*
 * Shows paged knowledge results for the key from the intent. initView loads the first page. A
 * scroll listener asks for the next page when the last row is visible, no request is pending and
 * the last page was full. Each page is appended to knowledgeList, the adapter is given the whole
 * list, and tapping a row opens that item's content screen.
 */
package mobi.talrolor.cactus.fragment.knowledge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import mobi.talrolor.cactus.adapter.KnowledgeListAdapter;
import mobi.talrolor.cactus.app.Api;
import mobi.talrolor.cactus.entitys.KnowledgeListReturn;
import mobi.talrolor.cactus.fragment.activitys.base.BaseActivity;
import mobi.talrolor.cactus.fragment.activitys.base.BaseToolbarActivity;
import mobi.lorvitro.library.http.NetCenter;
import mobi.lorvitro.library.http.callback.VolleyListener;

/**
 * Paged knowledge items found for a search key, with the key highlighted.
 */
public class KnowledgeSearchResultActivity extends BaseToolbarActivity {

    @Bind(R.id.search_lv_result)
    ListView resultListView;
    @Bind(R.id.search_tv_empty)
    TextView emptyText;

    private KnowledgeListAdapter mAdapter;
    private List<KnowledgeListReturn.Knowledge> knowledgeList = new ArrayList<>();
    private String key;
    private boolean isLoading;
    private boolean hasMoreData;

    /**
     * index is the start value sent to the server and grows by size, not by one: pages go 1, 7, 13
     * with size 6.
     */
    int index = 1;
    int size = 6;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_knowledge_search_result);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        key = getIntent().getStringExtra("key");
        setTitleText(key);
        mAdapter = new KnowledgeListAdapter(context, knowledgeList, key);
        resultListView.setAdapter(mAdapter);
        resultListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: 6 rows, first visible 2, 4 visible gives 2 + 4 == 6, so the next page
                // loads; an empty list never triggers a load.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount
                        && !isLoading && hasMoreData) {
                    getSearchData(false);
                }
            }
        });
        getSearchData(true);
    }

    /**
     * Loads the first page or the next one; a page shorter than size ends the paging.
     */
    private void getSearchData(final boolean first) {
        Map<String, String> params = new HashMap<>();
        params.put("key_word", key);
        // The assignment inside the expression either resets index to 1 or advances it by size
        // before the value is sent.
        params.put("index", "" + (first ? (index = 1) : (index += size)));
        params.put("size", "" + size);
        // Set before sending so the scroll events that follow do not start a second request for
        // the same page.
        isLoading = true;
        NetCenter.sendRequest(Api.Knowledge.SEARCH, params, new VolleyListener(KnowledgeListReturn.class,
                new VolleyListener.VolleyJsonCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        isLoading = false;
                        List<KnowledgeListReturn.Knowledge> knowledge = ((KnowledgeListReturn) object).getData();
                        // Example with size 6: a page of 4 or a null list ends paging; a full page
                        // of 6 keeps it going even if the next page comes back empty.
                        hasMoreData = knowledge != null && knowledge.size() == size;
                        if (knowledge != null) {
                            knowledgeList.addAll(knowledge);
                        }
                        // The first load does not clear knowledgeList; it runs only once, from
                        // initView.
                        mAdapter.replaceAll(knowledgeList);
                        // The empty view is attached only after an answer, so the empty text does
                        // not show before results arrive.
                        resultListView.setEmptyView(emptyText);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // isLoading is cleared so later scroll events can send requests again.
                        isLoading = false;
                        showToast(errorMsg);
                    }
                }));
    }

    @OnItemClick(R.id.search_lv_result)
    void onKnowledgeItemClick(View view, int position) {
        // The content screen reveals itself from the row's centre at its top.
        int[] startingLocation = new int[2];
        view.getLocationOnScreen(startingLocation);
        // x becomes the row's horizontal centre; y stays at the row's top on screen.
        startingLocation[0] += view.getWidth() / 2;
        KnowledgeContentsActivity.jumpKnowledgeContentActivity(context, knowledgeList.get(position), startingLocation);
        // Zero animations turn off the default window transition, so the content screen's own
        // reveal is the only one.
        overridePendingTransition(0, 0);
    }

    public static void jumpSearchResultActivity(BaseActivity activity, String key) {
        Intent intent = new Intent(activity, KnowledgeSearchResultActivity.class);
        intent.putExtra("key", key);
        activity.startActivity(intent);
    }
}
