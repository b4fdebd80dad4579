/*
 * Shows one type of notice as a swipeable, paged list. The launching intent's "noticeType" index
 * picks an entry of the NoticeItems array, which serves as the toolbar title and the chat
 * conversation id; the same index plus one is the type sent to the server. initView sets up the
 * swipe menu, adapter and scroll listener, then marks the conversation read and loads the first
 * page. Scrolling to the end loads further pages, and isloading and haveMoreData decide when a
 * request may start. A swipe deletes the notice on the server, then locally. Message-change and
 * login events reload the first page.
 */
package mobi.talrolor.cactus.fragment.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.talrolor.cactus.app.Api;
import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.adapter.SystemNoticeAdapter;
import mobi.talrolor.cactus.entitys.MessageNoticeListReturn;
import mobi.talrolor.cactus.fragment.activitys.CommonWebView;
import mobi.talrolor.cactus.fragment.activitys.base.BaseObserverActivity;
import mobi.talrolor.cactus.fragment.knowledge.KnowledgeCommentsActivity;
import mobi.talrolor.cactus.fragment.person.PersonProfileActivity;
import mobi.talrolor.cactus.fragment.person.PersonProjectListActivity;
import mobi.lorvitro.library.base.BaseReturn;
import mobi.lorvitro.library.event.NotifyInfo;
import mobi.lorvitro.library.http.NetCenter;
import mobi.lorvitro.library.http.callback.VolleyListener;
import mobi.lorvitro.library.utils.Logger;
import mobi.lorvitro.library.utils.PixelUtil;
import mobi.lorvitro.library.utils.StringUtil;
import mobi.lorvitro.library.widget.swipelistview.SwipeMenu;
import mobi.lorvitro.library.widget.swipelistview.SwipeMenuCreator;
import mobi.lorvitro.library.widget.swipelistview.SwipeMenuItem;
import mobi.lorvitro.library.widget.swipelistview.SwipeMenuListView;

public class MessageNoticeListActivity extends BaseObserverActivity {

    @Bind(R.id.toolbar_layout)
    Toolbar mToolBar;

    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;

    @Bind(R.id.notice_system_list)
    SwipeMenuListView noticeListView;

    private SystemNoticeAdapter mNoticeAdapter;
    private List<MessageNoticeListReturn.Notice> noticeList = new ArrayList<>();
    /**
     * Page size: it is sent with every list request and compared with the length of each reply to
     * detect the last page.
     */
    private int size = 8;
    /**
     * Server offset of the current page's first item. It starts at 1 and moves by size, so with
     * size 8 the pages go 1, 9, 17.
     */
    private int index = 1;
    /**
     * True while a list request is in flight, so the scroll listener does not start a second one.
     */
    private boolean isloading;
    /**
     * Cleared once a reply is empty or shorter than size; reset to true when the first page is
     * reloaded.
     */
    private boolean haveMoreData = true;

    private EMConversation conversation;

    /**
     * NoticeItems entry for this screen, used as the title, the conversation id and the web view
     * title.
     */
    private String noticeTypeId;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_system_notice_layout);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        String[] noticeIds = getResources().getStringArray(R.array.NoticeItems);
        // Defaults to index 0; an index past the end of the array throws
        // ArrayIndexOutOfBoundsException on the next line.
        int noticeIndex = getIntent().getIntExtra("noticeType", 0);
        noticeTypeId = noticeIds[noticeIndex];

        // The toolbar's own title is left empty and the name is shown through toolbarTitle
        // instead.
        mToolBar.setTitle("");
        toolbarTitle.setText(noticeTypeId);
        setSupportActionBar(mToolBar);


        // Each row gets a single 50dp delete item, so the menu item index passed to the click
        // listener is not checked.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                // set item background
                deleteItem.setBackground(R.mipmap.ic_menu_delete);
                // set item width
                deleteItem.setWidth(PixelUtil.dp2px(50));
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        noticeListView.setMenuCreator(creator);


        noticeListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                deleteMessage(position);
                return false;
            }
        });

        mNoticeAdapter = new SystemNoticeAdapter(context, noticeList);
        noticeListView.setAdapter(mNoticeAdapter);
        // Runs after the adapter is attached, because the reply handler pushes rows into
        // mNoticeAdapter.
        onNoticeInit();
        setOnScrollListener();
    }

    private void onNoticeInit() {

        // The conversation is kept in a field so deleteMessage can remove messages from it later.
        conversation = EMChatManager.getInstance().getConversation(noticeTypeId);
        conversation.markAllMessagesAsRead();

        getMessageData();
    }

    /**
     * The row is removed locally only after the server accepts the delete; on error the row stays
     * and the error text is shown.
     */
    private void deleteMessage(final int position) {

        final Map<String, String> params = new HashMap<>();

        params.put("msg_id",noticeList.get(position).getMsg_id());
        showProgress();
        NetCenter.sendVolleyRequest(Api.Message.DELETE_MESSAGE, params,
                new VolleyListener(BaseReturn.class, new VolleyListener.VolleyJsonCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        MessageNoticeListActivity.this.hideProgress();
                        Logger.v(noticeList.get(position).getMsg_id());
                        conversation.removeMessage(noticeList.get(position).getMsg_id());
                        // Both the activity's list and the adapter drop the row at the same
                        // position.
                        noticeList.remove(position);
                        mNoticeAdapter.remove(position);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        MessageNoticeListActivity.this.hideProgress();
                        showToast(errorMsg);
                    }
                }));
    }

    /**
     * Reloads from the first page: index is reset to 1 inside the parameter expression, and the
     * reply replaces the whole list.
     */
    private void getMessageData() {

        final Map<String, String> params = new HashMap<>();

        // The server type is the screen index plus one, so index 0 sends "1".
        params.put("type",""+(getIntent().getIntExtra("noticeType", 0)+1));
        params.put("index",""+ (index = 1));
        params.put("size",""+ size);

        isloading = true;

        NetCenter.sendVolleyRequest(Api.Message.MESSAGE_LIST, params,
                new VolleyListener(MessageNoticeListReturn.class, new VolleyListener.VolleyJsonCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        isloading = false;
                        // Paging is re-enabled before initNoticeData, which may turn it off again
                        // for a short or empty page.
                        haveMoreData = true;
                        MessageNoticeListReturn result = (MessageNoticeListReturn) response;
                        initNoticeData(result.getData(), true);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        isloading = false;
                        showToast(errorMsg);
                    }
                }));
    }

    private void loadMore() {

        final Map<String, String> params = new HashMap<>();

        params.put("type",""+(getIntent().getIntExtra("noticeType", 0)+1));
        // The offset is advanced before sending; with size 8 the second call sends 9.
        params.put("index",""+(index = index+size));
        params.put("size",""+size);
        isloading = true;

        NetCenter.sendVolleyRequest(Api.Message.MESSAGE_LIST, params,
                new VolleyListener(MessageNoticeListReturn.class, new VolleyListener.VolleyJsonCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        isloading = false;
                        MessageNoticeListReturn result = (MessageNoticeListReturn) response;
                        initNoticeData(result.getData(),false);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // Steps the offset back so the next scroll to the end asks for the same
                        // page again.
                        index = index - size;
                        isloading = false;
                        showToast(errorMsg);
                    }
                }));
    }

    /**
     * An empty or null reply ends paging and leaves the current rows untouched, even on a reload.
     * A short page, for example 5 of 8, is still added but stops further loads. With update set,
     * the list is cleared first, and the adapter then gets the whole list.
     */
    private void initNoticeData(List<MessageNoticeListReturn.Notice> response, boolean update) {

        if (response == null || response.size() == 0) {
            haveMoreData = false;
            return;
        }

        if(response.size() != size){
            haveMoreData = false;
        }

        if (update) {
            noticeList.clear();
        }
        noticeList.addAll(response);
        mNoticeAdapter.replaceAll(noticeList);
    }

    private void setOnScrollListener() {
        noticeListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                SwipeMenuListView listView = noticeListView;
                if (listView != null && listView.getChildCount() > 0) {
                    // Fires when the last row is visible. For example, a first visible row of 3
                    // with 5 visible rows out of a total of 8 triggers loadMore. The child count
                    // check keeps this from firing on an empty list.
                    if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                        if (!isloading && haveMoreData) {
                            loadMore();
                        }
                    }
                }
            }
        });
    }


    /**
     * Chooses a target in order: a non-empty html URL opens the web view; otherwise keyword checks
     * on the content open the knowledge comments, the profile or the project list. If nothing
     * matches, the click does nothing.
     */
    @OnItemClick(R.id.notice_system_list)
    void onItemClick(final int position) {

        MessageNoticeListReturn.Notice notice = noticeList.get(position);
        String noticeTitle = notice.getContent();
        String htmlUrl = notice.getHtmlurl();
        // The notice's status value is used as the knowledge id, and 0 means there is none.
        int knowledgeId = notice.getStatus();
        if (!StringUtil.isNullOrEmpty(htmlUrl)) {
            CommonWebView.jumpWebViewActivity(context, noticeTypeId, htmlUrl);
        } else if (noticeTitle.contains("评论") && knowledgeId != 0) {
            KnowledgeCommentsActivity.jumpKnowledgeCommentsActivity(context, knowledgeId + "");
        } else if (noticeTitle.contains("账号") && noticeTitle.contains("审核")) {
            PersonProfileActivity.jumpProfileActivity(context);
        } else if (noticeTitle.contains("项目")) {
            PersonProjectListActivity.jumpProjectListActivity(context, 1);
        }
    }


    /**
     * noticeType must be a valid index into NoticeItems, because initView reads the array with it.
     */
    public static void jumpSystemNoticeActivity(Activity activity, int noticeType) {
        Intent intent = new Intent(activity, MessageNoticeListActivity.class);
        intent.putExtra("noticeType", noticeType);
        activity.startActivity(intent);
    }

    @Override
    protected String[] getObserverEventType() {
        // Either event calls onChange.
        return new String[]{"zgn.xrq.message.change","zgn.xrq.login"};
    }

    @Override
    protected void onChange(NotifyInfo notifyInfo) {
        // Reloads the first page, which replaces the current rows and resets paging.
        getMessageData();

    }
}
