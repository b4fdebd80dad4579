/*
 * Lists recommended moments users fetched from the server, with pull-to-refresh and keyword
 * search. initView builds the adapter over contactsList and wires the refresh, scroll,
 * search-action and text listeners, and initData then loads the recommendations. Recommendation
 * and search responses both pass through initMomentsData, so the two kinds of result share one
 * list. Clearing the search box reloads the recommendations. A login event either empties the
 * list, when no user id is present, or reloads it.
 */
package mobi.talrolor.cactus.fragment.moments;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnItemClick;

import cn.zgn.xrq.bean.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.talrolor.cactus.app.Api;
import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.adapter.MomentsContactAdapter;
import mobi.talrolor.cactus.entitys.ContactListReturn;
import mobi.talrolor.cactus.fragment.activitys.base.BaseObserverFragment;
import mobi.lorvitro.library.event.NotifyInfo;
import mobi.lorvitro.library.http.NetCenter;
import mobi.lorvitro.library.http.callback.VolleyListener;
import mobi.lorvitro.library.utils.CommonUtil;
import mobi.lorvitro.library.utils.StringUtil;

/**
 * 推荐朋友圈
 */

public class MomentsRecommendFragment extends BaseObserverFragment {

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSrLayout;
    @Bind(R.id.lv_contacts)
    ListView contactListView;
    @Bind(R.id.moments_et_search)
    EditText searchEditText;
    MomentsContactAdapter mAdapter;

    /**
     * The adapter is built over this list and onItemClick indexes it by position, so it is
     * replaced only by clearing it and handing it back to the adapter.
     */
    List<User> contactsList = new ArrayList<>();

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_moments_recommend;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mAdapter = new MomentsContactAdapter(mActivity, contactsList, true);
        contactListView.setAdapter(mAdapter);

        mSrLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);
        mSrLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getRecommendMoments();
            }
        });
        contactListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is enabled only when row 0 is visible with its top at 0, so a
                // downward drag starts a refresh only at the very top. With no children yet, the
                // previous enabled state is kept.
                if (null != contactListView && contactListView.getChildCount() > 0) {
                    // 检查列表是否位于顶部
                    boolean enable = (firstVisibleItem == 0) && (view.getChildAt(firstVisibleItem).getTop() == 0);
                    // 设置是否可以进行下拉刷新
                    mSrLayout.setEnabled(enable);
                }
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action with non-empty text sends a search; returning false
                // leaves the event unconsumed for default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = v.getText().toString();
                    if (!TextUtils.isEmpty(key)) {
                        CommonUtil.hideKeyBoard(mActivity);
                        searchMomentsRequest(key);
                    }
                }
                return false;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box, for example by deleting its last character, brings back the
                // recommendation list in place of the last search results.
                if (s.toString().length() == 0) {
                    getRecommendMoments();
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        getRecommendMoments();
    }

    @OnItemClick(R.id.lv_contacts)
    void onItemClick(int pos) {
        User data = contactsList.get(pos);
        long userId = data.getUser_id();
        MomentsUserProfileActivity.jumpUserProfileActivity(mActivity, false, String.valueOf(userId));
    }

    private void getRecommendMoments() {
        // With no signed-in user, no request is sent, and the refresh spinner is stopped so a pull
        // does not leave it spinning.
        if (StringUtil.isNullOrEmpty(getUserId())) {
            mSrLayout.setRefreshing(false);
            return;
        }
        // Both callbacks stop the spinner, so it ends whether the request succeeds or fails.
        NetCenter.sendRequest(Api.Moments.RECOMMEND, new VolleyListener(ContactListReturn.class, new VolleyListener.VolleyJsonCallBack() {
            @Override
            public void onResponse(Object object) {
                ContactListReturn contactListReturn = (ContactListReturn) object;
                initMomentsData(contactListReturn.getData());
                mSrLayout.setRefreshing(false);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                showToast(errorMsg);
                mSrLayout.setRefreshing(false);
            }
        }));
    }

    private void searchMomentsRequest(String keyword) {
        Map<String, String> params = new HashMap<>();
        params.put("key_word", keyword);

        showProgress();
        // The keyword is sent under key_word through the encoding request variant; the progress
        // indicator is hidden on both outcomes.
        NetCenter.sendVolleyRequestWithEncode(Api.Moments.SEARCH, params, new VolleyListener(ContactListReturn.class, new VolleyListener.VolleyJsonCallBack() {
            @Override
            public void onResponse(Object object) {
                hideProgress();
                ContactListReturn contactListReturn = (ContactListReturn) object;
                initMomentsData(contactListReturn.getData());
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                showToast(errorMsg);
                hideProgress();
            }
        }));
    }

    /**
     * A null list from the server counts as empty, so the view clears instead of keeping stale
     * rows.
     */
    private void initMomentsData(List<User> list) {
        contactsList.clear();
        if (list != null) {
            contactsList.addAll(list);
        }
        mAdapter.replaceAll(contactsList);
    }

    @Override
    protected String[] getObserverEventType() {
        return new String[]{"zgn.xrq.login"};
    }

    @Override
    protected void onChange(NotifyInfo notifyInfo) {
        // When the login event leaves no user id, the list is emptied locally and no request is
        // sent; otherwise the recommendations are reloaded.
        if (StringUtil.isNullOrEmpty(getUserId())) {
            contactsList.clear();
            mAdapter.replaceAll(contactsList);
        } else {
        getRecommendMoments();
    }
    }
}
