/*
 * Messages tab with two lists: fixed notice categories from a string array, and a news list paged
 * from the server. Because BaseFragment runs initView then initData on every onCreateView, each
 * view creation sets the adapters again and reloads the first news page, which clears the old
 * rows. A notice tap opens that category's list. A news tap fetches the item's content and opens
 * its html url in the web view under the item's title.
 */
package mobi.talrolor.cactus.fragment.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnItemClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.adapter.MessageNewsListAdapter;
import mobi.talrolor.cactus.app.Api;
import mobi.talrolor.cactus.entitys.MessageNewsContentReturn;
import mobi.talrolor.cactus.entitys.MessageNewsListReturn;
import mobi.talrolor.cactus.fragment.activitys.CommonWebView;
import mobi.talrolor.cactus.fragment.activitys.base.BaseFragment;
import mobi.lorvitro.library.http.NetCenter;
import mobi.lorvitro.library.http.callback.VolleyListener;

/**
 * Messages tab: the notice categories, each opening its notice list, and the paged news list.
 */
public class MessageFragment extends BaseFragment {

    @Bind(R.id.message_lv_notice)
    ListView noticeListView;
    @Bind(R.id.message_lv_news)
    ListView newsListView;

    private MessageNewsListAdapter mAdapter;
    private List<MessageNewsListReturn.MessageNews> newsList = new ArrayList<>();
    private boolean isLoading;
    private boolean hasMoreData;

    int index = 1;
    /**
     * index grows by size: pages go 1, 11, 21 with size 10.
     */
    int size = 10;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_message;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Rows come in NoticeItems order, and a row's position is passed on as the notice
        // category.
        noticeListView.setAdapter(new ArrayAdapter<>(mActivity, R.layout.row_message_notice_item,
                getResources().getStringArray(R.array.NoticeItems)));
        mAdapter = new MessageNewsListAdapter(mActivity, newsList);
        newsListView.setAdapter(mAdapter);
        newsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: 10 rows, first visible 6, 4 visible gives 10 == 10, so the next page
                // loads if the last one was full.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount
                        && !isLoading && hasMoreData) {
                    getNewsData(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Runs on every view creation, so returning to this tab with a new view reloads from the
        // first page.
        getNewsData(true);
    }

    /**
     * Loads the first page (refresh) or the next one; a page shorter than size ends the paging.
     */
    private void getNewsData(final boolean refresh) {
        Map<String, String> params = new HashMap<>();
        // A refresh resets index to 1; otherwise it advances by size before the value is sent.
        params.put("index", "" + (refresh ? (index = 1) : (index += size)));
        params.put("size", "" + size);
        // Set before sending so further scroll events do not request the same page twice.
        isLoading = true;
        NetCenter.sendRequest(Api.Message.NEWS_LIST, params, new VolleyListener(MessageNewsListReturn.class,
                new VolleyListener.VolleyJsonCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        isLoading = false;
                        List<MessageNewsListReturn.MessageNews> news = ((MessageNewsListReturn) object).getData();
                        // Example with size 10: 7 items or null ends paging; exactly 10 lets the
                        // next scroll ask for more.
                        hasMoreData = news != null && news.size() == size;
                        // Clearing waits for the answer, so old rows stay visible until the new
                        // page replaces them.
                        if (refresh) {
                            newsList.clear();
                        }
                        if (news != null) {
                            newsList.addAll(news);
                        }
                        mAdapter.replaceAll(newsList);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // isLoading is cleared so later scroll events can send requests again.
                        isLoading = false;
                        showToast(errorMsg);
                    }
                }));
    }

    @OnItemClick(R.id.message_lv_notice)
    void onNoticeItemClick(int position) {
        MessageNoticeListActivity.jumpSystemNoticeActivity(mActivity, position);
    }

    /**
     * Reads the news item and shows its page in the web view.
     */
    @OnItemClick(R.id.message_lv_news)
    void onNewsItemClick(int position) {
        // Kept final so the answer callback can use the item's title for the web view.
        final MessageNewsListReturn.MessageNews news = newsList.get(position);
        Map<String, String> params = new HashMap<>();
        params.put("info_id", news.getInfo_id());
        showProgress();
        NetCenter.sendRequest(Api.Message.NEWS_VIEW, params, new VolleyListener(MessageNewsContentReturn.class,
                new VolleyListener.VolleyJsonCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        // Progress is hidden before the web view opens, on success and on error
                        // alike.
                        hideProgress();
                        MessageNewsContentReturn.MessageNewsContent content = ((MessageNewsContentReturn) object).getData();
                        CommonWebView.jumpWebViewActivity(mActivity, news.getInfo_title(), content.getInfo_htmlurl());
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        hideProgress();
                        showToast(errorMsg);
                    }
                }));
    }
}
