/*
 * Shows the comments on one knowledge item and lets the user post a new comment or reply to an
 * existing one. The item id arrives in the launch intent, and initView wires the swipe layout, the
 * adapter's reply callbacks and the scroll listener. The adapter callbacks switch send() from
 * commenting to replying by setting CommentId, ReplyId and isReply. A pull-down refresh reloads
 * the whole list and resets the paging index, while scrolling to the bottom requests the next page
 * with index and size and appends it. Each successful post triggers a full reload.
 */
package mobi.talrolor.cactus.fragment.knowledge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.talrolor.cactus.app.Api;
import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.adapter.KnowledgeCommentsListAdapter;
import mobi.talrolor.cactus.entitys.KnowledgeCommentsListReturn;
import mobi.talrolor.cactus.fragment.activitys.base.BaseActivity;
import mobi.talrolor.cactus.fragment.activitys.base.BaseToolbarActivity;
import mobi.lorvitro.library.base.BaseReturn;
import mobi.lorvitro.library.http.NetCenter;
import mobi.lorvitro.library.http.callback.VolleyListener;
import mobi.lorvitro.library.utils.ViewUtil;

/**
 * 知识--评论
 */
public class KnowledgeCommentsActivity extends BaseToolbarActivity {

    /**
     * These fields are package-private because KnowledgeCommentsActivity$$ViewBinder assigns them
     * directly.
     */
    @Bind(R.id.lv_knowledge_comments)
    ListView lv_knowledge_comments;
    @Bind(R.id.comment_edit_content)
    EditText et_msg;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSRLayout;

    private KnowledgeCommentsListAdapter mAdapter;
    private boolean isReply = false; // 假如是回复 这个值为true，否则为false
    /**
     * Shared with the adapter: a refresh clears and refills it, and paging appends to it.
     */
    private List<KnowledgeCommentsListReturn.Comments> commentsList = new ArrayList<>();
    /**
     * KnowledgeId comes from the intent, while CommentId and ReplyId are written by the adapter
     * callbacks and read by sendReplyComment.
     */
    String KnowledgeId, CommentId, ReplyId;
    /**
     * Set while a load-more request is in flight so onScroll does not start a second one.
     */
    private boolean isLoading;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_knowledge_comments);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The activity expects an extras bundle, as jumpKnowledgeCommentsActivity supplies;
        // getExtras() returns null without one.
        KnowledgeId = getIntent().getExtras().getString("knowledge_id");
        // 设置下拉刷新的按钮的颜色
        mSRLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // A pull-down reloads from the start rather than fetching a further page.
        mSRLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getKnowledgeCommentsDetail();
            }
        });
        mAdapter = new KnowledgeCommentsListAdapter(context,commentsList);
        // A reply to a reply sets ReplyId as well as CommentId. sendReplyComment then adds
        // reply_id and status 2.
        mAdapter.setOnReplyListener(new KnowledgeCommentsListAdapter.OnReplyListener() {
            @Override
            public void onReply(KnowledgeCommentsListReturn.Reply reply) {
                // ReplyId takes the user id of the reply's author, which sendReplyComment sends as
                // reply_id.
                ReplyId = reply.getUser_id();
                CommentId = reply.getComment_id();
                et_msg.setHint("回复 " + reply.getUser_user_name());
                isReply = true;
            }
        });
        // A reply to a top-level comment sets CommentId and clears an earlier reply target.
        mAdapter.setOnCommentsListener(new KnowledgeCommentsListAdapter.OnCommentsListener() {
            @Override
            public void onComments(KnowledgeCommentsListReturn.Comments comments) {
                ReplyId = null;
                CommentId = comments.getComment_id();
                et_msg.setHint("回复" + comments.getComment_user_name());
                isReply = true;
            }
        });
        lv_knowledge_comments.setAdapter(mAdapter);
        setTitleText(R.string.knowledge_comments);
        lv_knowledge_comments.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // An empty list has no children, so both the refresh toggle and paging are skipped
                // until rows exist.
                if (lv_knowledge_comments != null && lv_knowledge_comments.getChildCount() > 0) {
                    // check if the first item of the list is visible
                    boolean firstItemVisible = firstVisibleItem == 0 && view.getChildAt(firstVisibleItem).getTop() == 0;
                    // Because && short-circuits, getChildAt is only reached when firstVisibleItem
                    // is 0, so it reads the top row. Refresh is enabled only while that row sits
                    // flush at the top, so a downward swipe mid-list scrolls instead of
                    // refreshing.
                    mSRLayout.setEnabled(firstItemVisible);

                    // list view scrolled to bottom
                    if (firstVisibleItem + visibleItemCount == totalItemCount) {
                        // Example: 20 rows with rows 12 to 19 shown gives 12 + 8 == 20. A short
                        // list that fits on screen also matches (0 + 4 == 4), so it requests a
                        // further page too.
                        if (!isLoading) {
                            loadMoreData();
                        }
                    }
                }
            }
        });
        // Posted with a 300 ms delay rather than loading directly; handleMessage then passes the
        // swipe layout to ViewUtil.setRefreshing.
        refreshHandler.sendEmptyMessageDelayed(0, 300);
    }

    @OnClick(R.id.btn_msg)
    void send() {
        // Empty input does nothing, but whitespace-only text is not empty and is sent.
        if (!TextUtils.isEmpty(et_msg.getText().toString())) {
            if (!isReply) {
                // The send methods copy et_msg's text into their params before returning, which is
                // why clearing the field afterwards does not blank the posted content.
                sendKnowledgeComment();
                et_msg.setText("");
                et_msg.setHint("评论一下");
            } else {
                sendReplyComment();
                et_msg.setText("");
                et_msg.setHint("评论一下");
                // Only the flag is reset. CommentId and ReplyId keep their values until the next
                // adapter callback overwrites them.
                isReply = false;
            }
        }
    }

    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ViewUtil.setRefreshing(mSRLayout, true, true);
        }
    };

    //获取评论列表
    private void getKnowledgeCommentsDetail() {
        Map<String, String> params = new HashMap<>();
        // Only knowledge_id is sent, with no index or size.
        params.put("knowledge_id", KnowledgeId);
        NetCenter.sendVolleyRequest(Api.Knowledge.COMMENT, params,
                new VolleyListener(KnowledgeCommentsListReturn.class,
                        new VolleyListener.VolleyJsonCallBack() {
                            @Override
                            public void onResponse(Object object) {
                                // The spinner is stopped first in both callbacks, so it clears
                                // whatever the result.
                                mSRLayout.setRefreshing(false);
                                KnowledgeCommentsListReturn commentsListReturn = (KnowledgeCommentsListReturn) object;
                                if (commentsListReturn.getData() != null && commentsListReturn.getData().size() > 0) {
                                    // The list is cleared and refilled rather than appended, so a
                                    // refresh always replaces the whole list with what the server
                                    // returns, and paging starts again after its first page.
                                    index = 1;
                                    commentsList.clear();
                                    commentsList.addAll(commentsListReturn.getData());
                                    mAdapter.replaceAll(commentsList);
                                    ViewUtil.setListViewHeightBasedOnChildren(lv_knowledge_comments, context);
                                } else {
                                    // An empty result leaves the current list and index untouched
                                    // and only shows a toast.
                                    showToast("暂时还没有人评论~");
                                }
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                mSRLayout.setRefreshing(false);
                                showToast(errorMsg);
                            }
                        }));

    }

    int index = 1;
    int size = 10;

    // 加载更多
    private void loadMoreData() {
        Map<String, String> params = new HashMap<>();
        params.put("knowledge_id", KnowledgeId);
        // The step is applied before the request is sent and taken back if the request fails.
        // With index 1 and size 10, the first call sends index 11 and the next sends 21.
        params.put("index", (index = index + size) + "");
        params.put("size", size + "");
        // Set before the request goes out, and cleared in both callbacks so paging can resume.
        isLoading = true;
        NetCenter.sendRequest(Api.Knowledge.COMMENT, params,
                new VolleyListener(KnowledgeCommentsListReturn.class,
                        new VolleyListener.VolleyJsonCallBack() {
                            @Override
                            public void onResponse(Object object) {
                                KnowledgeCommentsListReturn commentsListReturn = (KnowledgeCommentsListReturn) object;
                                // Stops the refresh spinner after appending, in case a pull-down
                                // began while this page was loading.
                                loadMoreData(commentsListReturn.getData());
                                mSRLayout.setRefreshing(false);
                                isLoading = false;
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                // Rolls back the step taken before sending, e.g. a failed request
                                // for index 11 returns index to 1, so the same page is asked for
                                // next time.
                                index = index - size;
                                isLoading = false;
                                mSRLayout.setRefreshing(false);
                                hideProgress();
                                showToast(errorMsg);
                            }
                        }));

    }

    private void loadMoreData(List<KnowledgeCommentsListReturn.Comments> lists) {
        // A null or empty page adds nothing, but index has already advanced.
        if (lists == null || lists.size() == 0) {
            return;
        }
        commentsList.addAll(lists);
        // The adapter receives the whole accumulated list, not just the new page.
        mAdapter.replaceAll(commentsList);
    }

    //评论
    private void sendKnowledgeComment() {
        Map<String, String> params = new HashMap<>();
        params.put("knowledge_id", KnowledgeId);
        params.put("comment_content", et_msg.getText().toString());
        // The progress indicator stays up until one of the two callbacks hides it.
        showProgress();
        NetCenter.sendVolleyRequestWithEncode(Api.Knowledge.SEND, params,
                new VolleyListener(BaseReturn.class,
                        new VolleyListener.VolleyJsonCallBack() {
                            @Override
                            public void onResponse(Object object) {
                                showToast("评论成功！");
                                hideProgress();
                                // Reloading after a post calls getKnowledgeCommentsDetail, which
                                // also resets index to 1.
                                getKnowledgeCommentsDetail();
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                showToast(errorMsg);
                                hideProgress();
                            }
                        }));
    }

    //回复评论
    private void sendReplyComment() {
        Map<String, String> params = new HashMap<>();
        // CommentId was set by an adapter callback before isReply became true, which is the only
        // way send() reaches this method.
        params.put("comment_id",CommentId);
        params.put("reply_content", et_msg.getText().toString());
        if (ReplyId != null) {
            params.put("reply_id", ReplyId);
            params.put("status", "2");
        }
        showProgress();
        NetCenter.sendVolleyRequestWithEncode(Api.Knowledge.REPLY, params,
                new VolleyListener(BaseReturn.class,
                        new VolleyListener.VolleyJsonCallBack() {
                            @Override
                            public void onResponse(Object object) {
                                showToast("评论成功！");
                                hideProgress();
                                getKnowledgeCommentsDetail();
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                showToast(errorMsg);
                                hideProgress();
                            }
                        }));
    }

    /**
     * Puts the id under the same "knowledge_id" key that initView reads back.
     */
    public static void jumpKnowledgeCommentsActivity(BaseActivity activity, String knowledge_id) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("knowledge_id", knowledge_id);
        intent.putExtras(bundle);
        intent.setClass(activity, KnowledgeCommentsActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        finish();
        // Zero for the enter animation keeps the screen underneath still while this one slides
        // out.
        overridePendingTransition(0, R.anim.slide_out_to_left_from_right);
    }
}
