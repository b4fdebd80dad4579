package mobi.talrolor.cactus.fragment.knowledge;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import mobi.talrolor.cactus.AppTestCase;
import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.dao.CustomSearchKeyDao;
import mobi.talrolor.cactus.entitys.KnowledgeListReturn;
import mobi.talrolor.cactus.fragment.MainActivity;
import mobi.talrolor.cactus.fragment.activitys.login.LoginActivity;
import mobi.talrolor.cactus.fragment.moments.MomentsUserProfileActivity;
import mobi.lorvitro.library.utils.ViewUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The knowledge tabs, search, content, admin review and comments against the stub server. */
public class KnowledgeJobsTest extends AppTestCase {

    /** The main screen with its knowledge tab shown. */
    private static MainActivity knowledgeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_knowledge).performClick();
        // Idling runs the pending fragment transaction, so the knowledge tab fragment exists on
        // return.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The list of the type page at a tab position (pages live in the knowledge tab's own fragment manager). */
    private static ListView page(MainActivity main, int position) {
        // Pages are tagged by the pager adapter as "android:switcher:" plus the pager id and the
        // position, and are found only through the knowledge tab fragment's own child manager.
        Fragment page = main.getSupportFragmentManager().findFragmentByTag("tab_knowledge").getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
        return (ListView) page.getView().findViewById(R.id.lv_knowledge);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Scrolls the list to its end, where the next page is asked for, and waits until it holds count rows. */
    private static void scrollToEnd(final ListView list, int count) throws Exception {
        // Selecting the last row is what asks for the next page; the wait then holds until the
        // list has exactly count rows.
        list.setSelection(list.getCount() - 1);
        waitFor(() -> list.getCount() == count);
    }

    /** The spinner has come down; its animation ends in the frames that follow, which starts the refresh. */
    private static void spinnerShown(SwipeRefreshLayout layout) throws Exception {
        assertTrue(layout.isRefreshing());
        // The looper is advanced in time rather than just idled, as the spinner animation runs on
        // frame callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The row at a position, scrolled into view as a user would. */
    private static View row(ListView list, int position) {
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt counts only the rows laid out on screen, so the adapter position is offset by
        // the first visible one; without it a scrolled list gives the wrong row or null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void tapRow(ListView list, int position) {
        list.performItemClick(row(list, position), position, position);
    }

    /** The text view showing the given text below root, or null. */
    private static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static int icon(ImageView v) {
        // Icons are compared by the resource the drawable was made from, as drawable instances
        // differ on each bind.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tabsPageRefreshAndOpenContent() throws Exception {
        final MainActivity main = knowledgeTab();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        // Real estate: 7 passed items, a first page of 6 and the rest paged in.
        waitFor(() -> page(main, 0).getCount() == 6);
        assertEquals("房地产开发贷款的基本条件", text(row(page(main, 0), 0), R.id.tv_topic));
        scrollToEnd(page(main, 0), 7);
        tabs.getTabAt(3).select();
        waitFor(() -> page(main, 3) != null && page(main, 3).getCount() == 1);
        assertEquals("融资中介的服务流程", text(row(page(main, 3), 0), R.id.tv_topic));

        // Signed in as the admin, a pull on the first page also lists the item waiting for review.
        login("admin", "admin123");
        tabs.getTabAt(0).select();
        // The tab switch has to settle before the page is read.
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = page(main, 0);
        // The refresh layout is the list's direct parent.
        final SwipeRefreshLayout pull = (SwipeRefreshLayout) list.getParent();
        ViewUtil.setRefreshing(pull, true, true);
        spinnerShown(pull);
        waitFor(() -> !pull.isRefreshing());
        // 7 passed items and the one waiting for review make 8.
        scrollToEnd(list, 8);
        // The item waiting for review now heads the list; it is the one opened below with id "8".
        assertEquals("土地一级开发的收益模式", text(row(list, 0), R.id.tv_topic));

        tapRow(list, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(KnowledgeContentsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("8", ((KnowledgeListReturn.Knowledge) opened.getSerializableExtra("entity")).getKnowledge_id());
    }

    @Test
    public void searchHotKeywordsHistoryAndResults() throws Exception {
        final KnowledgeSearchActivity search = Robolectric.buildActivity(KnowledgeSearchActivity.class).setup().get();
        final GridView hotGrid = (GridView) search.findViewById(R.id.gv_search_hot);
        waitFor(() -> hotGrid.getCount() > 0);
        // The most searched key word comes first.
        assertEquals("开发贷款", text(hotGrid.getChildAt(0), R.id.search_tv_hot));
        // The grid is as tall as its rows, so no hot key word is cut off or scrolled away.
        assertEquals(hotGrid.getChildAt(hotGrid.getChildCount() - 1).getBottom(), hotGrid.getHeight());
        // The stored key count is taken before the searches, as history may already hold keys.
        int before = CustomSearchKeyDao.getInstance().getAllData().size();

        hotGrid.performItemClick(hotGrid.getChildAt(0), 0, 0);
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals("开发贷款", results.getStringExtra("key"));
        EditText box = (EditText) search.findViewById(R.id.et_search);
        box.setText("开发贷款");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNotNull(shadowOf(search).getNextStartedActivity());
        // The key is kept once however often it is searched.
        assertEquals(before + 1, CustomSearchKeyDao.getInstance().getAllData().size());
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_history_layout).getVisibility());
        // The history list is as tall as its rows, each shown whole.
        ListView history = (ListView) search.findViewById(R.id.lv_history_search);
        shadowOf(Looper.getMainLooper()).idle();
        // Every row is a laid-out child, so none lies outside the list's height.
        assertEquals(history.getCount(), history.getChildCount());
        assertEquals(history.getChildAt(history.getChildCount() - 1).getBottom(), history.getHeight());

        search.findViewById(R.id.tv_clear_history).performClick();
        assertEquals(0, CustomSearchKeyDao.getInstance().getAllData().size());
        assertEquals(View.GONE, search.findViewById(R.id.search_history_layout).getVisibility());

        // The results show the matching item with the key in red.
        KnowledgeSearchResultActivity result = Robolectric.buildActivity(KnowledgeSearchResultActivity.class, results).setup().get();
        final ListView list = (ListView) result.findViewById(R.id.search_lv_result);
        waitFor(() -> list.getCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        CharSequence title = ((TextView) list.getChildAt(0).findViewById(R.id.tv_topic)).getText();
        assertEquals("房地产开发贷款的基本条件", title.toString());
        ForegroundColorSpan[] red = ((Spanned) title).getSpans(0, title.length(), ForegroundColorSpan.class);
        // The key "开发贷款" sits at characters 3 to 6 of "房地产开发贷款的基本条件", and a span end is exclusive,
        // so the span runs from 3 to 7.
        assertEquals(3, ((Spanned) title).getSpanStart(red[0]));
        assertEquals(7, ((Spanned) title).getSpanEnd(red[0]));
    }

    @Test
    public void contentPageRecommendedPeopleAndComments() throws Exception {
        KnowledgeListReturn.Knowledge item = new KnowledgeListReturn.Knowledge();
        item.setKnowledge_id("1");
        item.setKnowledge_name("房地产开发贷款的基本条件");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KnowledgeContentsActivity.class)
                .putExtra("entity", item).putExtra("start_location", new int[]{100, 200});
        final KnowledgeContentsActivity content = Robolectric.buildActivity(KnowledgeContentsActivity.class, intent).setup().get();
        final ListView people = (ListView) content.findViewById(R.id.lv_knowledge_recommend);
        waitFor(() -> people.getCount() == 2);
        // Two seconds of posted work run before the content layout and the recommend label are
        // checked as visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, content.findViewById(R.id.content_Layout).getVisibility());
        assertEquals(View.VISIBLE, content.findViewById(R.id.tv_recommend).getVisibility());
        assertEquals("房地产开发贷款的基本条件", text(content.findViewById(R.id.content_Layout), R.id.tv_knowledge_title));
        assertEquals("王芳", text(people.getChildAt(0), R.id.tv_recommend_name));
        assertTrue(shadowOf((WebView) content.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("xrq/knowledge/1.html"));

        // Signed out, both the comments and a person ask for the login first.
        content.findViewById(R.id.tv_look).performClick();
        // Each getNextStartedActivity call takes the intent off the queue, so the next check sees
        // only the next start.
        assertEquals(LoginActivity.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());
        tapRow(people, 0);
        assertEquals(LoginActivity.class.getName(), shadowOf(content).getNextStartedActivity().getComponent().getClassName());

        login("zhangwei", "123456");
        tapRow(people, 0);
        Intent profile = shadowOf(content).getNextStartedActivity();
        assertEquals(MomentsUserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("4", profile.getStringExtra("user_id"));
        content.findViewById(R.id.tv_look).performClick();
        Intent comments = shadowOf(content).getNextStartedActivity();
        assertEquals(KnowledgeCommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("1", comments.getStringExtra("knowledge_id"));
    }

    @Test
    public void adminPassesAnItemAndTheListsRefresh() throws Exception {
        login("admin", "admin123");
        final MainActivity main = knowledgeTab();
        waitFor(() -> page(main, 0).getCount() == 6);
        // The last page is opened and left: its view is taken down, but it still reloads on the review.
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tab_layout);
        tabs.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Moving to tab 1 takes page 3's view down while its fragment stays.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = page(main, 0);
        // The item waiting for review comes first for the admin and shows its review badge.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.pass_status_icon).getVisibility());

        tapRow(list, 0);
        final KnowledgeContentsActivity content = Robolectric.buildActivity(KnowledgeContentsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final String review = content.getString(R.string.msg_news_auditing);
        // The review action is checked both present and shown, since it appears in the toolbar
        // only after the content has loaded.
        waitFor(() -> findText(content.toolbar, review) != null && findText(content.toolbar, review).isShown());
        findText(content.toolbar, review).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.passed_rb).performClick();
        waitFor(() -> "审核成功".equals(ShadowToast.getTextOfLatestToast()));
        // The review action hides itself once the review has succeeded.
        assertEquals(View.GONE, findText(content.toolbar, review).getVisibility());

        // The lists reload: the item now passed shows no review badge.
        waitFor(() -> row(page(main, 0), 0).findViewById(R.id.pass_status_icon).getVisibility() == View.INVISIBLE);
        assertEquals("土地一级开发的收益模式", text(row(page(main, 0), 0), R.id.tv_topic));
    }

    @Test
    public void commentsPostReplyAndLike() throws Exception {
        login("zhangwei", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KnowledgeCommentsActivity.class).putExtra("knowledge_id", "1");
        final KnowledgeCommentsActivity activity = Robolectric.buildActivity(KnowledgeCommentsActivity.class, intent).setup().get();
        // The list loads once the spinner, shown 300 ms after the start, has come down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        final ListView list = (ListView) activity.findViewById(R.id.lv_knowledge_comments);
        waitFor(() -> list.getCount() == 2);
        // Newest first: 陈杰's comment (no likes), then 王芳's with two replies, liked by this user.
        assertEquals("四证之外还要看销售情况。", text(row(list, 0), R.id.comment_tv_content));
        ListView replies = (ListView) row(list, 1).findViewById(R.id.comment_lv_reply);
        // A direct reply reads "name：text", a reply to a reply "name回复name：text".
        assertEquals("张伟：同意，资本金是关键。", text(replies.getChildAt(0), R.id.reply_tv_content));
        assertEquals("王芳回复张伟：谢谢补充。", text(replies.getChildAt(1), R.id.reply_tv_content));

        // A tap on the liked comment shows it not liked; one on the other shows it liked, count + 1.
        final ImageView liked = (ImageView) row(list, 1).findViewById(R.id.comment_img_praise);
        assertEquals(R.mipmap.ic_finger_up_chose, icon(liked));
        liked.performClick();
        waitFor(() -> icon(liked) == R.mipmap.ic_finger_up);
        // Unliking drops the count of 王芳's comment from its one like to zero.
        assertEquals("0", text(row(list, 1), R.id.comment_praise_count));
        final ImageView other = (ImageView) row(list, 0).findViewById(R.id.comment_img_praise);
        final TextView count = (TextView) row(list, 0).findViewById(R.id.comment_praise_count);
        assertEquals("0", count.getText().toString());
        other.performClick();
        waitFor(() -> icon(other) == R.mipmap.ic_finger_up_chose);
        assertEquals("1", count.getText().toString());

        // Post a comment: the reload shows it first, and the like as the server holds it.
        EditText box = (EditText) activity.findViewById(R.id.comment_edit_content);
        box.setText("受益匪浅");
        activity.findViewById(R.id.btn_msg).performClick();
        waitFor(() -> list.getCount() == 3);
        assertEquals("受益匪浅", text(row(list, 0), R.id.comment_tv_content));
        assertEquals("张伟", text(row(list, 0), R.id.comment_tv_name));
        // The new comment at the top moves 陈杰's comment to row 1 and 王芳's to row 2; their like
        // counts come from the server.
        assertEquals("1", text(row(list, 1), R.id.comment_praise_count));
        assertEquals("0", text(row(list, 2), R.id.comment_praise_count));

        // Reply to 陈杰's comment.
        row(list, 1).findViewById(R.id.comment_img_msg).performClick();
        assertEquals("回复陈杰", box.getHint().toString());
        box.setText("同意");
        activity.findViewById(R.id.btn_msg).performClick();
        waitFor(() -> "1".equals(text(row(list, 1), R.id.comment_msg_count)));
        assertEquals("张伟：同意", text(((ListView) row(list, 1).findViewById(R.id.comment_lv_reply)).getChildAt(0), R.id.reply_tv_content));

        // Reply to 王芳's reply under her comment.
        ListView replyList = (ListView) row(list, 2).findViewById(R.id.comment_lv_reply);
        replyList.performItemClick(replyList.getChildAt(1), 1, 1);
        assertEquals("回复 王芳", box.getHint().toString());
        box.setText("不客气");
        activity.findViewById(R.id.btn_msg).performClick();
        // Her two replies plus this one make 3, so the new one is at index 2.
        waitFor(() -> "3".equals(text(row(list, 2), R.id.comment_msg_count)));
        ListView after = (ListView) row(list, 2).findViewById(R.id.comment_lv_reply);
        assertEquals("张伟回复王芳：不客气", text(after.getChildAt(2), R.id.reply_tv_content));

        // A reply to a comment after that goes to the comment, not to 王芳; a long one shows whole.
        row(list, 1).findViewById(R.id.comment_img_msg).performClick();
        String reply = "同意，四证之外还要看销售回款和资本金到位情况，缺一不可。";
        box.setText(reply);
        activity.findViewById(R.id.btn_msg).performClick();
        // The earlier reply plus this one make 2.
        waitFor(() -> "2".equals(text(row(list, 1), R.id.comment_msg_count)));
        shadowOf(Looper.getMainLooper()).idle();
        ListView chen = (ListView) row(list, 1).findViewById(R.id.comment_lv_reply);
        assertEquals("张伟：" + reply, text(chen.getChildAt(1), R.id.reply_tv_content));
        // The reply list is as tall as its last row, so the long reply wraps without being
        // clipped.
        assertEquals(chen.getChildAt(1).getBottom(), chen.getHeight());

        // Past ten comments (a page) the rest is paged in at the end, also after each reload.
        for (int i = 4; i <= 11; i++) {
            box.setText("第" + i + "条");
            activity.findViewById(R.id.btn_msg).performClick();
            // The lambda needs an effectively final copy of the loop counter.
            final int posted = i;
            waitFor(() -> ("第" + posted + "条").equals(text(row(list, 0), R.id.comment_tv_content)));
        }
        scrollToEnd(list, 11);
    }
}
