/*
 * Robolectric tests that drive the Moments screens after logging in against the stub server. They
 * cover the recommended-user list and its search, the my-contacts list with letter headers, side
 * bar, open and swipe delete, and a profile's add, dial, block and report actions. They also check
 * a chat that makes the peer a contact, masked data for an uncertified viewer, and the invite
 * share. Each test builds activities, clicks views, checks the intents the app starts, and polls
 * with waitFor until asynchronous answers land. The helpers find views by type, drawable resource
 * or exact text through a depth-first walk of the view tree, taking the first match in child-index
 * order.
 */
package mobi.talrolor.cactus.fragment.moments;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import mobi.talrolor.cactus.AppTestCase;
import mobi.talrolor.cactus.CactusApplication;
import mobi.talrolor.cactus.ChatHelper;
import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.dao.CustomUserDao;
import mobi.talrolor.cactus.entitys.UserInfoReturn;
import mobi.talrolor.cactus.fragment.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recommended users, my contacts, user profile, chat and invite. */
public class MomentsJobsTest extends AppTestCase {

    @Before
    public void loggedOut() {
        // The application object, the database and the contact cache outlive a test in the sandbox.
        CactusApplication.getInstance().resetLoginInfo();
        CustomUserDao.getInstance().deleteAll();
        ChatHelper.getInstance().updateContact();
    }

    /** The main screen with the Moments tab open. */
    private static MainActivity openMoments() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_moments).performClick();
        // Running the main looper until idle lets the work posted by the tab click finish before
        // the caller reads the tab's views.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    /** The names the rows show, also of rows below the screen. */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView inflates a new row for each adapter position, so the
            // result does not depend on which rows the ListView has laid out; names come back in
            // adapter order, e.g. "[A, B]" for two rows.
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /**
     * Takes the next intent the source activity started, asserts that it targets the given class,
     * and builds and resumes that activity with the same intent, so it sees the extras the app put
     * in; each call takes one intent off the activity's queue.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Opens a profile for the id passed as the "user_id" extra and returns once the name field
     * holds text, which is the sign used here that the profile data has arrived.
     */
    private static MomentsUserProfileActivity profile(String userId) throws Exception {
        Intent intent = new Intent().putExtra("user_id", userId);
        final MomentsUserProfileActivity profile = Robolectric.buildActivity(MomentsUserProfileActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) profile.findViewById(R.id.user_name)).length() > 0);
        return profile;
    }

    /** Adds the user as a contact with the button on their profile. */
    private static void addFromProfile(String userId) throws Exception {
        final MomentsUserProfileActivity profile = profile(userId);
        profile.findViewById(R.id.user_btn_add).performClick();
        // Returns only once the add button is GONE, so each add has been answered before the next
        // call starts; myContactsIndexOpenAndRemove adds three users in a row this way.
        waitFor(() -> profile.findViewById(R.id.user_btn_add).getVisibility() == View.GONE);
    }

    /**
     * Depth-first search for the first view of the given type; a nonzero imageRes also requires an
     * ImageView whose drawable the Robolectric shadow reports as created from that resource id,
     * while 0 accepts any view of the type.
     */
    private static View find(View view, Class<?> type, int imageRes) {
        // && binds tighter than ||, so this reads imageRes == 0 || (drawable != null &&
        // created-from id == imageRes); the null check keeps an ImageView without a drawable from
        // reaching shadowOf.
        if (type.isInstance(view) && (imageRes == 0 || ((ImageView) view).getDrawable() != null
                && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == imageRes)) {
            return view;
        }
        // Children are tried in index order and the first hit is returned, so the earliest match
        // in tree order wins; null means no view in the subtree matched.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, imageRes);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Matches the full text exactly and, unlike the helper of the same name in ProjectJobsTest,
     * neither requires the view to be shown nor fails when nothing matches: it returns null.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void recommendedUsersAndSearch() throws Exception {
        MainActivity main = openMoments();
        final ListView list = (ListView) main.findViewById(R.id.lv_contacts);
        // Before login the recommended list has no rows.
        assertEquals(0, list.getAdapter().getCount());

        login("zhangwei", "123456");
        // Nothing reopens the screen between the login and this wait: the list fills to two rows
        // by itself after the login.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("[李娜, 陈杰]", names(list).toString());

        EditText search = (EditText) main.findViewById(R.id.moments_et_search);
        search.setText("城建");
        // The search runs on the editor action with IME_ACTION_SEARCH, as the keyboard's search
        // key would trigger it; typing alone is not relied on here.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("[王芳]", names(list).toString());

        // Clearing the text, with no editor action, is enough to bring back the two
        // recommendations.
        search.setText("");
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("[李娜, 陈杰]", names(list).toString());

        // The click passes position 1 and id 1, the second recommended row, whose profile intent
        // carries user_id "5".
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("5", shadowOf(main).getNextStartedActivity().getStringExtra("user_id"));
    }

    @Test
    public void myContactsIndexOpenAndRemove() throws Exception {
        login("zhangwei", "123456");
        addFromProfile("4");
        addFromProfile("2");
        addFromProfile("5");
        // A message to xrq2 gives that user a conversation, which the delete later in this test
        // must empty (checked after the delete).
        EMChatManager.getInstance().sendMessage(EMMessage.createTxtSendMessage("你好", "xrq2"));

        MainActivity main = openMoments();
        main.findViewById(R.id.btn_tab_personal).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final ListView list = (ListView) main.findViewById(R.id.moments_lv_contacts);
        // The admin row comes first, then the three added contacts sorted under their letters C, L
        // and W, not in the order they were added (4, 2, 5).
        assertEquals("[管理员, 陈杰, 李娜, 王芳]", names(list).toString());
        // The row at index 2 is the first of its letter group, so its catalog header is shown with
        // "L"; the admin row at index 0 shows no header.
        TextView header = (TextView) list.getChildAt(2).findViewById(R.id.catalog);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals("L", header.getText().toString());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.catalog).getVisibility());

        // Letters C, L, W: a touch in the last third of the side bar brings W's row, cut off at
        // the bottom so far, fully into view.
        assertTrue(list.getChildAt(3).getBottom() > list.getHeight());
        View sideBar = main.findViewById(R.id.moments_sidebar);
        // With the three letters splitting the bar's height evenly, y = 5/6 of the height lies in
        // the third slice, index 2, which is W.
        float y = sideBar.getHeight() * 5 / 6f;
        // Only ACTION_DOWN is sent; the side bar reacts to it by showing the letter in the dialog
        // view and scrolling the list.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("W", ((TextView) main.findViewById(R.id.moments_tv_dialog)).getText().toString());
        // After the side-bar scroll the list may no longer start at position 0, so a row's child
        // index is its adapter position minus getFirstVisiblePosition().
        View wRow = list.getChildAt(3 - list.getFirstVisiblePosition());
        assertTrue(wRow.getTop() >= 0 && wRow.getBottom() <= list.getHeight());

        // Adapter position 2 is the contact under L; its row opens the profile with user_id "2".
        list.performItemClick(list.getChildAt(2 - list.getFirstVisiblePosition()), 2, 2);
        assertEquals("2", shadowOf(main).getNextStartedActivity().getStringExtra("user_id"));
        // Position 0, the admin row, starts MomentsChatActivity instead of a profile, addressed to
        // xrq3.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(MomentsChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("xrq3", chat.getStringExtra("userId"));

        // Swipe menu of 李娜's row: its delete item.
        ViewGroup row = (ViewGroup) list.getChildAt(2 - list.getFirstVisiblePosition());
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        // The delete answers asynchronously; once three rows remain, both the local table and the
        // xrq2 conversation must be cleared.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("[管理员, 陈杰, 王芳]", names(list).toString());
        assertFalse(CustomUserDao.getInstance().hasbeMyContact(2));
        assertTrue(EMChatManager.getInstance().getConversation("xrq2").getAllMessages().isEmpty());

        // On the server 李娜 is no contact any more: she is recommended again.
        main.findViewById(R.id.btn_tab_recommend).performClick();
        EditText search = (EditText) main.findViewById(R.id.moments_et_search);
        // Typing and then clearing the search box reloads the recommendations, as an empty search
        // text did in recommendedUsersAndSearch.
        search.setText("x");
        search.setText("");
        final ListView recommended = (ListView) main.findViewById(R.id.lv_contacts);
        // Only the removed contact comes back as recommended; the other two stay contacts.
        waitFor(() -> recommended.getAdapter().getCount() == 1);
        assertEquals("[李娜]", names(recommended).toString());
    }

    @Test
    public void profileAddCallBlockAndReport() throws Exception {
        login("zhangwei", "123456");
        MomentsUserProfileActivity profile = profile("2");
        assertEquals("李娜", ((TextView) profile.findViewById(R.id.user_name)).getText().toString());
        assertEquals("远景实业", ((TextView) profile.findViewById(R.id.user_company)).getText().toString());
        assertEquals("13800000002", ((TextView) profile.findViewById(R.id.user_mobile)).getText().toString());
        assertEquals("lina@example.com", ((TextView) profile.findViewById(R.id.user_email)).getText().toString());

        profile.findViewById(R.id.user_btn_add).performClick();
        // The add answers asynchronously; once the success toast has shown, the contact row must
        // already be in the local table.
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(CustomUserDao.getInstance().hasbeMyContact(2));

        profile.findViewById(R.id.user_profile_activity_mobile).performClick();
        // The mobile row starts ACTION_DIAL with a tel: URI built from the shown number.
        Intent call = shadowOf(profile).getNextStartedActivity();
        // the dialer, which needs no call permission granted at run time
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());

        // The "more" icon is found by the resource its drawable was created from, then the
        // settings screen it starts is built.
        find(profile.getWindow().getDecorView(), ImageView.class, R.mipmap.moments_icon_more).performClick();
        MomentsSettingActivity settings = follow(profile, MomentsSettingActivity.class);
        View root = settings.getWindow().getDecorView();
        ((View) withText(root, settings.getString(R.string.moments_block_msg)).getParent()).performClick();
        // Blocking goes through the chat SDK's contact manager, so the test waits until xrq2
        // appears in its blacklist.
        waitFor(() -> EMContactManager.getInstance().getBlackListUsernames().contains("xrq2"));

        ((View) withText(root, settings.getString(R.string.moments_report)).getParent()).performClick();
        final MomentsReportActivity report = follow(settings, MomentsReportActivity.class);
        View submit = withText(report.getWindow().getDecorView(), report.getString(R.string.submit));
        submit.performClick();
        // An empty report is rejected at once with its own toast, with no request made.
        assertEquals(report.getString(R.string.moments_report_empty), ShadowToast.getTextOfLatestToast());
        EditText content = (EditText) report.findViewById(R.id.et_content);
        // The two escapes form one surrogate-pair character; text holding it gets the input-error
        // toast instead of being sent.
        content.setText("广告\uD83D\uDE00");
        submit.performClick();
        assertEquals(report.getString(R.string.about_feedback_error_input), ShadowToast.getTextOfLatestToast());
        content.setText("发布虚假项目");
        submit.performClick();
        // A valid report is sent asynchronously; the screen finishes on success, and the success
        // toast is read after that.
        waitFor(report::isFinishing);
        assertEquals(report.getString(R.string.moments_report_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chatFromProfileAddsThePeerAsContact() throws Exception {
        login("zhangwei", "123456");
        MomentsUserProfileActivity profile = profile("2");
        profile.findViewById(R.id.btn_send_msg).performClick();
        MomentsChatActivity chat = follow(profile, MomentsChatActivity.class);
        // The chat is addressed by the chat account xrq2, titled with the display name, and also
        // receives the whole profile as the serializable "user" extra.
        assertEquals("xrq2", chat.getIntent().getStringExtra("userId"));
        assertEquals("李娜", chat.getToChatUsername());
        assertEquals("2", ((UserInfoReturn.UserInfo) chat.getIntent().getSerializableExtra("user")).getUser_id());

        View root = chat.getWindow().getDecorView();
        ((EditText) find(root, EditText.class, 0)).setText("你好，想了解项目");
        withText(root, "发送").performClick();
        // Sending the first message makes the peer a contact, which lands in the local table
        // asynchronously.
        waitFor(() -> CustomUserDao.getInstance().hasbeMyContact(2));
        List<EMMessage> sent = EMChatManager.getInstance().getConversation("xrq2").getAllMessages();
        assertEquals("你好，想了解项目", ((TextMessageBody) sent.get(sent.size() - 1).getBody()).getMessage());
        // ChatHelper's contact map is keyed by the display name here, not by the chat account.
        assertTrue(ChatHelper.getInstance().getContactList().containsKey("李娜"));

        // The server holds the contact too: 李娜 is no longer recommended.
        MainActivity main = openMoments();
        final ListView recommended = (ListView) main.findViewById(R.id.lv_contacts);
        waitFor(() -> recommended.getAdapter().getCount() == 1);
        // The second recommended user drops out, so the server must also have stored the new
        // contact.
        assertEquals("[陈杰]", names(recommended).toString());

        // The admin row of my contacts opens the chat with the admin.
        main.findViewById(R.id.btn_tab_personal).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView contacts = (ListView) main.findViewById(R.id.moments_lv_contacts);
        contacts.performItemClick(contacts.getChildAt(0), 0, 0);
        MomentsChatActivity adminChat = follow(main, MomentsChatActivity.class);
        assertEquals("管理员", adminChat.getToChatUsername());
        root = adminChat.getWindow().getDecorView();
        ((EditText) find(root, EditText.class, 0)).setText("请审核我的项目");
        withText(root, "发送").performClick();
        // The admin chat sends to the xrq3 account; the first message of that conversation carries
        // it as recipient.
        assertEquals("xrq3", EMChatManager.getInstance().getConversation("xrq3").getAllMessages().get(0).getTo());
    }

    @Test
    public void uncertifiedViewerSeesMaskedContactsAndTheCertificationDialog() throws Exception {
        login("lina", "123456");
        MomentsUserProfileActivity profile = profile("1");
        // The 11-digit mobile keeps its first and last three digits around five stars; the email
        // keeps six characters at each end around eight stars.
        assertEquals("138*****001", ((TextView) profile.findViewById(R.id.user_mobile)).getText().toString());
        assertEquals("zhangw********le.com", ((TextView) profile.findViewById(R.id.user_email)).getText().toString());
        Button send = (Button) profile.findViewById(R.id.btn_send_msg);
        assertEquals(profile.getString(R.string.user_go_audit), send.getText().toString());

        send.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // An uncertified viewer's send button shows the tagged message dialog and starts no
        // screen, which the null next intent confirms.
        DialogFragment dialog = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("toast_message_dialog");
        assertNotNull(dialog);
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(null, shadowOf(profile).getNextStartedActivity());
    }

    @Test
    public void inviteHandsTextAndLinkToTheShareSheet() throws Exception {
        login("zhangwei", "123456");
        MainActivity main = openMoments();
        main.findViewById(R.id.tv_invite).performClick();
        // The invite view opens a popup window, not a dialog, so it is read as the application's
        // latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        withText(popup.getContentView(), main.getString(R.string.wid_share_send)).performClick();

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT; the shared text starts with
        // the inviter's name, their company in parentheses and the share message, and contains an
        // invite link to the stub server's URL with an access token.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("张伟(华信资本)" + main.getString(R.string.moments_share_msg_text)));
        assertTrue(text, text.contains(server.url() + "xrq_back/user/invite/?"));
        assertTrue(text, text.contains("access_token="));
    }
}
