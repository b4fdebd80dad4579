/*
 * Screen where the user starts a knowledge search, by typing a keyword, tapping a hot keyword
 * fetched from the server, or tapping a past search stored in CustomSearchKeyDao. Each path puts
 * the keyword into the search box, records it through saveSearchHistory, and opens the result
 * screen with it. saveSearchHistory reads the keyword back from the search box, so the text must
 * be set before it is called. After each new insert, the history section is refreshed from the
 * store and hidden when the store is empty.
 */
package mobi.talrolor.cactus.fragment.knowledge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.zgn.xrq.bean.SearchKey;

import java.util.ArrayList;
import java.util.List;

import mobi.talrolor.cactus.app.Api;
import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.dao.CustomSearchKeyDao;
import mobi.talrolor.cactus.entitys.SearchHotReturn;
import mobi.talrolor.cactus.fragment.activitys.base.BaseActivity;
import mobi.lorvitro.library.base.BaseSimpleAdapter;
import mobi.lorvitro.library.http.NetCenter;
import mobi.lorvitro.library.http.callback.VolleyListener;
import mobi.lorvitro.library.utils.DateUtil;
import mobi.lorvitro.library.utils.StringUtil;
import mobi.lorvitro.library.utils.ViewUtil;

public class KnowledgeSearchActivity extends BaseActivity {

    @Bind(R.id.gv_search_hot)
    GridView hotGridView;
    @Bind(R.id.lv_history_search)
    ListView historyListView;
    @Bind(R.id.et_search)
    EditText searchEditText;
    @Bind(R.id.iv_titlebar_left)
    ImageView arrowLeftImg;
    @Bind(R.id.search_history_layout)
    LinearLayout historyLayout;

    private SearchHistoryAdapter historyAdapter;
    private SearchHotAdapter hotAdapter;

    private List<SearchKey> historyKeys = new ArrayList<>();
    private List<SearchHotReturn.SearchHot> hotKeys = new ArrayList<>();

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_knowledge_search);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        arrowLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search, and an empty box does
                // nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = v.getText().toString();
                    if (!TextUtils.isEmpty(key)) {
                        saveSearchHistory();
                        KnowledgeSearchResultActivity.jumpSearchResultActivity(context, key);
                    }
                }
                // Returning false leaves the editor action unconsumed, so the default handling
                // still runs.
                return false;
            }
        });

        historyAdapter = new SearchHistoryAdapter(context, historyKeys);
        historyListView.setAdapter(historyAdapter);

        hotAdapter = new SearchHotAdapter(context, hotKeys);
        hotGridView.setAdapter(hotAdapter);

        getHotSearchData();

        // History is shown straight from local storage, while hot keywords arrive later from the
        // network.
        List<SearchKey> searchKeys = CustomSearchKeyDao.getInstance().getAllData();
        initHistoryData(searchKeys);

        // The grid is sized now while still empty, and sized again in the network callback once
        // rows exist.
        ViewUtil.setGridViewHeightBasedOnChildren(hotGridView, context);
    }

    private void initHistoryData(List<SearchKey> searchKeys) {
        // A null or empty store hides the whole history section, including its clear button.
        if (searchKeys != null && searchKeys.size() != 0) {
            historyLayout.setVisibility(View.VISIBLE);
            historyKeys.clear();

            historyKeys.addAll(searchKeys);
            historyAdapter.replaceAll(historyKeys);

            // The list's height is set from its rows, as the grid's is from its items.
            ViewUtil.setListViewHeightBasedOnChildren(historyListView, context);
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    private void getHotSearchData() {
        NetCenter.sendRequest(Api.Knowledge.HOT_SEARCH, new VolleyListener(SearchHotReturn.class,
                new VolleyListener.VolleyJsonCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        SearchHotReturn searchHotReturn = (SearchHotReturn) object;
                        // Hot keywords are appended without clearing first. This method runs once
                        // per initView.
                        hotKeys.addAll(searchHotReturn.getData());

                        hotAdapter.replaceAll(hotKeys);
                        ViewUtil.setGridViewHeightBasedOnChildren(hotGridView, context);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // On failure the grid keeps whatever it held, and only the error text is
                        // shown.
                        showToast(errorMsg);
                    }
                }));
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.tv_clear_history)
    void onClearClick() {
        // Only the stored keys are deleted. historyKeys and the adapter keep their rows until the
        // next successful save reloads them from the store.
        CustomSearchKeyDao.getInstance().deleteAll();
        historyLayout.setVisibility(View.GONE);
    }

    @SuppressWarnings("unused")
    @OnItemClick(R.id.gv_search_hot)
    void onHotItemClick(int position) {
        SearchHotReturn.SearchHot hotKey = hotKeys.get(position);
        // The text is set first, because saveSearchHistory reads the keyword from the search box
        // rather than from this row.
        searchEditText.setText(hotKey.getKey_word());
        saveSearchHistory();
        KnowledgeSearchResultActivity.jumpSearchResultActivity(context, hotKey.getKey_word());
    }

    @SuppressWarnings("unused")
    @OnItemClick(R.id.lv_history_search)
    void onHistoryItemClick(int position) {
        SearchKey searchKey = historyKeys.get(position);
        searchEditText.setText(searchKey.getKey());
        saveSearchHistory();
        KnowledgeSearchResultActivity.jumpSearchResultActivity(context, searchKey.getKey());
    }

    /**
     * 保存搜索记录
     */
    private void saveSearchHistory() {
        String keyword = searchEditText.getText().toString();
        if (!StringUtil.isNullOrEmpty(keyword)) {
            // 不插入重复历史记录
            if (!CustomSearchKeyDao.getInstance().hasKey(keyword)) {
                // Inside the no-duplicate branch, a record the store returns for the keyword is
                // reused. Otherwise a fresh one is built.
                SearchKey key = CustomSearchKeyDao.getInstance().getDataById(keyword);

                if (key == null) {
                    key = new SearchKey();
                    key.setKey(keyword);
                }
                // Each stored record carries the time of its latest save, in "yyyy-MM-dd HH:mm:ss"
                // form.
                key.setCreate_time(DateUtil
                        .getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                CustomSearchKeyDao.getInstance().addData(key);

                List<SearchKey> searchKeys = CustomSearchKeyDao.getInstance().getAllData();

                // The whole history is reloaded after an insert. Searching a keyword already
                // stored skips this, so the displayed list is not refreshed.
                initHistoryData(searchKeys);
            }
        }
    }

    /**
     * Grid adapter over the activity's hot keyword list. Each cell shows one keyword's text.
     */
    public class SearchHotAdapter extends BaseSimpleAdapter {
        public SearchHotAdapter(Context context, List data) {
            super(context, data);
        }

        @Override
        public int getItemResource() {
            return R.layout.row_search_hot_textview;
        }

        @Override
        public View getItemView(int position, View convertView,
                                ViewHolder holder) {
            // The base adapter supplies the row view and holder from getItemResource, and this
            // method only fills the text.
            SearchHotReturn.SearchHot hotKey = (SearchHotReturn.SearchHot) data.get(position);

            TextView textView = (TextView) holder.getView(R.id.search_tv_hot);
            textView.setText(hotKey.getKey_word());
            return convertView;
        }
    }

    /**
     * List adapter over the stored search keys. Each row shows one key.
     */
    public class SearchHistoryAdapter extends BaseSimpleAdapter {
        public SearchHistoryAdapter(Context context, List data) {
            super(context, data);
        }

        @Override
        public int getItemResource() {
            return R.layout.row_search_history_textview;
        }

        @Override
        public View getItemView(int position, View convertView,
                                ViewHolder holder) {
            SearchKey searchKey = (SearchKey) data.get(position);

            TextView textView = (TextView) holder
                    .getView(R.id.search_history_tv);
            textView.setText(searchKey.getKey());
            return convertView;
        }
    }

    /**
     * Opens the search screen from any BaseActivity, with no extras.
     */
    public static void jumpKnowledgeSearchActivity(BaseActivity mActivity) {
        Intent intent = new Intent(mActivity, KnowledgeSearchActivity.class);
        mActivity.startActivity(intent);
    }
}
