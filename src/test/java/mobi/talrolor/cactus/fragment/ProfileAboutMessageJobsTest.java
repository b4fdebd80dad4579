/*
 * Robolectric tests that drive the profile, about and messages screens against the AppTestCase
 * server. Where it matters, they fetch the stored user back over HTTP to check what was saved. The
 * helpers tap a view and then idle the main looper, find a view by its text, and follow the intent
 * a screen started into a newly built activity. pickPhoto plays the part of the gallery, and the
 * test routes activity results back by hand. Most tests log in through AppTestCase.login and wait
 * with waitFor until a network answer shows, before they assert.
 */
package mobi.talrolor.cactus.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import javax.imageio.ImageIO;

import mobi.talrolor.cactus.AppTestCase;
import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.entitys.MessageNoticeListReturn;
import mobi.talrolor.cactus.fragment.about.AboutActivity;
import mobi.talrolor.cactus.fragment.about.AboutFeedbackActivity;
import mobi.talrolor.cactus.fragment.about.AboutusActivity;
import mobi.talrolor.cactus.fragment.activitys.CommonWebView;
import mobi.talrolor.cactus.fragment.activitys.SplashActivity;
import mobi.talrolor.cactus.fragment.activitys.base.BaseToolbarActivity;
import mobi.talrolor.cactus.fragment.knowledge.KnowledgeCommentsActivity;
import mobi.talrolor.cactus.fragment.message.MessageNoticeListActivity;
import mobi.talrolor.cactus.fragment.person.PersonProfileActivity;
import mobi.talrolor.cactus.fragment.person.PersonProfileEditActivity;
import mobi.talrolor.cactus.fragment.person.PersonProjectListActivity;
import mobi.talrolor.cactus.fragment.photo.AddPhotoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My profile, about, and the messages tab. */
public class ProfileAboutMessageJobsTest extends AppTestCase {

    // --- helpers

    private static void idle() {
        // This runs every task that is due now on the main looper, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap; a ButterKnife click takes further clicks only once the looper ran. */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void setText(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static View withText(View view, String text) {
        // This is a depth-first search that returns the first TextView whose text matches exactly,
        // or null when none does.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the text on the right of the toolbar. */
    private static void clickRight(BaseToolbarActivity activity, int text) {
        // The toolbar's right-hand action is found by its string rather than by an id.
        click(withText(activity.toolbar, activity.getString(text)));
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // This takes the started intent off the queue and fails unless it targets the expected
        // class. If nothing was started, next is null and getComponent throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The new screen is built with that intent, so it receives the intent's extras.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** A row of a MyTableView (rows and separator lines alternate). */
    private static View row(Activity activity, int tableId, int index) {
        // Rows and separators alternate, so row index 1 is child 2.
        return ((ViewGroup) activity.findViewById(tableId)).getChildAt(index * 2);
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // With the "\\A" delimiter, next() returns the whole stream as one token. An empty
            // body throws instead.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** The user as the server holds it now. */
    private static JsonObject serverUser(String userId) throws Exception {
        // server.url() is joined with the path directly, so it must already end with "/".
        String body = fetch(server.url() + "xrq_back/user/info/?user_id=" + userId);
        // The user's fields sit under the "data" member of the response.
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
    }

    private static PersonProfileActivity openProfile() throws Exception {
        final PersonProfileActivity profile = Robolectric.buildActivity(PersonProfileActivity.class).setup().get();
        // The review-status text is empty until the profile has arrived from the server, so a
        // non-empty text means loading has finished.
        waitFor(() -> text(profile, R.id.person_auditatus).length() > 0);
        return profile;
    }

    /**
     * Picks "from album" in the photo popup; AddPhotoActivity opens the gallery, which answers
     * with a width x height PNG, and its answer (a local copy) goes back to the screen.
     */
    private static void pickPhoto(Activity from, int width, int height) throws Exception {
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewWithTag("pick_photo"));
        // The screen asked AddPhotoActivity for a result, and that screen is built with the same
        // intent.
        ShadowActivity.IntentForResult add = shadowOf(from).getNextStartedActivityForResult();
        ActivityController<AddPhotoActivity> controller = Robolectric.buildActivity(AddPhotoActivity.class, add.intent).setup();
        AddPhotoActivity photo = controller.get();
        ShadowActivity.IntentForResult gallery = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank RGB image of the requested size is encoded as PNG, so its width (for example 40)
        // can be recognised on screen later.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registering the stream makes the content resolver return these bytes when the picked Uri
        // is opened.
        shadowOf(photo.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(photo).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(photo.isFinishing());
        // Robolectric does not pass results between separately built activities, so the photo
        // screen's result is handed to the caller here.
        shadowOf(from).receiveResult(add.intent, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
        // The photo screen is torn down before idling, so no leftover work from it runs
        // afterwards.
        controller.pause().stop().destroy();
        idle();
    }

    private static int bitmapWidth(ImageView view) {
        Drawable d = view.getDrawable();
        // Returning -1 for a drawable that is not a bitmap means a placeholder never matches a
        // real width.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : -1;
    }

    // --- my profile

    /** An uncertified user: role from the list, business card photo, then the submit is stored. */
    @Test
    public void certifySubmitWithRoleAndCard() throws Exception {
        login("lina", "123456");
        final PersonProfileActivity profile = openProfile();
        // An unreviewed user sees the status text, has the name row hidden and has the submit
        // button shown.
        assertEquals("未审核", text(profile, R.id.person_auditatus));
        assertEquals(View.GONE, profile.findViewById(R.id.person_profile_activity_name).getVisibility());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.btn_audit).getVisibility());

        // Submitting with no role is refused before the card is checked.
        click(profile.findViewById(R.id.btn_audit));
        assertEquals(profile.getString(R.string.person_profile_role_empty), toast());

        click(profile.findViewById(R.id.person_profile_activity_role));
        ListView roles = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_items);
        // This picks row 1 of the role dialog. The role stored on the server is later 1 as well.
        roles.performItemClick(null, 1, 1);
        assertEquals("金融机构", text(profile, R.id.person_role));

        click(profile.findViewById(R.id.btn_audit));
        // With a role chosen, the next missing item is the business card.
        assertEquals(profile.getString(R.string.person_profile_card_empty), toast());

        click(profile.findViewById(R.id.person_profile_activity_card));
        pickPhoto(profile, 30, 20);
        // The card is uploaded at once, behind the progress dialog; the submit sends its address.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(profile.findViewById(R.id.btn_audit));
        waitFor(() -> "审核中".equals(text(profile, R.id.person_auditatus)));
        assertEquals("提交成功", toast());

        // User "2" is the account logged in here. The stored auth_status becomes 2, alongside the
        // new status text.
        JsonObject stored = serverUser("2");
        assertEquals(2, stored.get("auth_status").getAsInt());
        assertEquals(1, stored.get("role").getAsInt());
        // The stored card address points under the server's upload path.
        assertTrue(stored.get("card").getAsString().startsWith(server.url() + "xrq/upload/"));
        // The submit leaves the stored name unchanged.
        assertEquals("李娜", stored.get("name").getAsString());
    }

    /** A certified user edits again: each field is checked in the form's order, then it is resubmitted. */
    @Test
    public void editAgainChecksEachField() throws Exception {
        login("zhangwei", "123456");
        final PersonProfileActivity profile = openProfile();
        assertEquals("已认证", text(profile, R.id.person_auditatus));
        assertEquals("张伟", text(profile, R.id.person_name));
        // For a certified user the name field is locked and the submit button is hidden until
        // editing is confirmed.
        assertFalse(profile.findViewById(R.id.person_name).isEnabled());
        assertEquals(View.GONE, profile.findViewById(R.id.btn_audit).getVisibility());

        clickRight(profile, R.string.edit);
        idle();
        // Edit asks for confirmation first. Confirming it unlocks the fields.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_pos));
        assertTrue(profile.findViewById(R.id.person_name).isEnabled());

        int[] fields = {R.id.person_name, R.id.person_company, R.id.person_position, R.id.person_phone, R.id.person_mail};
        // All five fields are cleared, so each press of submit stops at the first field that is
        // still wrong.
        for (int id : fields) setText(profile, id, "");
        // Each step gives the toast expected, then the field to fill and its value. A 7-digit
        // phone number passes the empty check but fails the format check, and an address without a
        // domain does the same for the email.
        Object[][] steps = {
                {R.string.person_profile_name_empty, R.id.person_name, "张伟"},
                {R.string.person_profile_company_empty, R.id.person_company, "华信资本"},
                {R.string.person_profile_position_empty, R.id.person_position, "投资总监"},
                {R.string.person_profile_phone_empty, R.id.person_phone, "1390000"},
                {R.string.person_profile_phone_error, R.id.person_phone, "13900000009"},
                {R.string.person_profile_email_empty, R.id.person_mail, "zhangwei@"},
                {R.string.person_profile_email_error, R.id.person_mail, "zw@example.com"}};
        // The order of the steps must follow the form's order, since each press reports only the
        // first failing field.
        for (Object[] step : steps) {
            click(profile.findViewById(R.id.btn_audit));
            assertEquals(profile.getString((Integer) step[0]), toast());
            setText(profile, (Integer) step[1], (String) step[2]);
        }
        click(profile.findViewById(R.id.btn_audit));
        waitFor(() -> "审核中".equals(text(profile, R.id.person_auditatus)));

        // The server now holds the values typed in the last steps.
        JsonObject stored = serverUser("1");
        assertEquals(2, stored.get("auth_status").getAsInt());
        assertEquals("投资总监", stored.get("profession").getAsString());
        assertEquals("13900000009", stored.get("phone").getAsString());
        assertEquals("zw@example.com", stored.get("email").getAsString());
    }

    /** The avatar changed on the profile screen is stored and shows in the side menu and the tabs. */
    @Test
    public void avatarChangeShowsInMenuAndTabs() throws Exception {
        login("zhangwei", "123456");
        // The main screen is built first so that it is alive when the avatar changes.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((ListView) main.findViewById(R.id.lv_items)).performItemClick(null, 0, 0);
        final PersonProfileActivity profile = follow(main, PersonProfileActivity.class);
        waitFor(() -> text(profile, R.id.person_auditatus).length() > 0);

        click(profile.findViewById(R.id.person_profile_activity_avatar));
        pickPhoto(profile, 40, 30);
        waitFor(() -> "头像上传成功".equals(toast()));
        String avatar = serverUser("1").get("avatar").getAsString();
        // The address is passed as the assertion message, so a failure shows it.
        assertTrue(avatar, avatar.startsWith(server.url() + "xrq/upload/"));

        // The uploaded picture (40 px wide; the seed's are 96) is what the menu and the tab show.
        final ImageView menuAvatar = (ImageView) main.findViewById(R.id.person_img_avatar);
        final ImageView tabAvatar = (ImageView) main.findViewById(R.id.civ_avatar);
        // The wait ends only once both the menu and the tab show a bitmap 40 px wide.
        waitFor(() -> bitmapWidth(menuAvatar) == 40 && bitmapWidth(tabAvatar) == 40);
    }

    /** The signature is edited on its own screen, stored, and shown back on the profile. */
    @Test
    public void signatureEdit() throws Exception {
        login("zhangwei", "123456");
        final PersonProfileActivity profile;
        synchronized (server) {
            // The server answers nothing while held: a tap before the profile has arrived opens nothing.
            profile = Robolectric.buildActivity(PersonProfileActivity.class).setup().get();
            click(profile.findViewById(R.id.person_profile_activity_signature));
        }
        // Leaving the block let the server answer, but the early tap must still have started
        // nothing.
        assertNull(shadowOf(profile).getNextStartedActivityForResult());
        waitFor(() -> text(profile, R.id.person_auditatus).length() > 0);
        // The signature now shows the seeded value.
        assertEquals("专注不动产投资", text(profile, R.id.person_signature));

        click(profile.findViewById(R.id.person_profile_activity_signature));
        ShadowActivity.IntentForResult next = shadowOf(profile).getNextStartedActivityForResult();
        // The edit screen receives the current signature through the intent.
        final PersonProfileEditActivity edit = Robolectric.buildActivity(PersonProfileEditActivity.class, next.intent).setup().get();
        assertEquals("专注不动产投资", text(edit, R.id.et_content));
        setText(edit, R.id.et_content, "关注城市更新");
        clickRight(edit, R.string.submit);
        waitFor(edit::isFinishing);
        // The edit screen's result is handed back by hand, and the profile shows it at once.
        shadowOf(profile).receiveResult(next.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        assertEquals("关注城市更新", text(profile, R.id.person_signature));
        // The server stores the signature as user_state.
        assertEquals("关注城市更新", serverUser("1").get("user_state").getAsString());
    }

    // --- about

    @Test
    public void feedbackRefusesEmptyAndEmoji() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Row 0 of the about table opens feedback.
        click(row(about, R.id.about_table_view, 0));
        final AboutFeedbackActivity feedback = follow(about, AboutFeedbackActivity.class);

        clickRight(feedback, R.string.submit);
        // An empty text is refused.
        assertEquals(feedback.getString(R.string.about_feedback_empty_input), toast());
        // A surrogate pair (an emoji) makes the text invalid, so the error toast is shown and the
        // screen stays open.
        setText(feedback, R.id.et_content, "很好用\uD83D\uDE00");
        clickRight(feedback, R.string.submit);
        assertEquals(feedback.getString(R.string.about_feedback_error_input), toast());
        assertFalse(feedback.isFinishing());

        setText(feedback, R.id.et_content, "希望增加按地区筛选");
        clickRight(feedback, R.string.submit);
        // Plain text is accepted: the screen finishes and the success toast is shown.
        waitFor(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.about_feedback_success), toast());
    }

    @Test
    public void contactPhoneAndAboutUs() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Row 1 starts the dialer with the contact number.
        click(row(about, R.id.about_table_view, 1));
        Intent call = shadowOf(about).getNextStartedActivity();
        // the dialer, which needs no call permission granted at run time
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:000-12345678", call.getDataString());

        click(row(about, R.id.about_table_view, 2));
        AboutusActivity aboutus = follow(about, AboutusActivity.class);

        click(row(aboutus, R.id.aboutus_table_view, 0));
        // Row 0 of about-us opens the service agreement in a web view, with the address built from
        // the server's base.
        CommonWebView web = follow(aboutus, CommonWebView.class);
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(server.url() + "xrq/service_protocol.html", url);
        // Fetching the address confirms that the page exists and has the expected title.
        assertTrue(fetch(url).contains("<title>服务协议</title>"));

        // The app introduction shows the four guide pages and closes from the last one.
        click(row(aboutus, R.id.aboutus_table_view, 1));
        SplashActivity splash = follow(aboutus, SplashActivity.class);
        ViewPager pager = (ViewPager) splash.findViewById(R.id.splash_viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_img_start).getVisibility());
        click(splash.findViewById(R.id.splash_img_start));
        assertTrue(splash.isFinishing());
        // Opened from here, the last page's button only closes the guide and starts no login.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The toolbar's up arrow goes back.
        for (int i = 0; i < aboutus.toolbar.getChildCount(); i++) {
            // The up arrow is the toolbar's ImageButton child.
            if (aboutus.toolbar.getChildAt(i) instanceof ImageButton) {
                click(aboutus.toolbar.getChildAt(i));
            }
        }
        assertTrue(aboutus.isFinishing());
    }

    // --- messages

    private static MainActivity openMessages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The messages tab is opened by tapping it, and click idles afterwards.
        click(main.findViewById(R.id.main_tab_message));
        return main;
    }

    /** Opens the notice category from the Messages tab and waits for its first notices. */
    private static ListView openCategory(MainActivity main, int category, final int count) throws Exception {
        ((ListView) main.findViewById(R.id.message_lv_notice)).performItemClick(null, category, category);
        // Tapping a category row opens the notice list screen for that category.
        final MessageNoticeListActivity notices = follow(main, MessageNoticeListActivity.class);
        final ListView list = (ListView) notices.findViewById(R.id.notice_system_list);
        // This waits until at least count notices have loaded.
        waitFor(() -> list.getCount() >= count);
        return list;
    }

    private static String notice(ListView list, int position) {
        // Each list item is a Notice, and its content text is returned.
        return ((MessageNoticeListReturn.Notice) list.getItemAtPosition(position)).getContent();
    }

    /** Tapping a notice opens what it is about. */
    private static Intent tap(ListView list, int position) {
        list.performItemClick(null, position, position);
        // The list's context is its activity, which is the screen that starts the next one.
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    @Test
    public void noticeCategoriesRouteByNotice() throws Exception {
        login("zhangwei", "123456");
        MainActivity main = openMessages();

        // In the system category (row 0), the first notice opens the profile and the second opens
        // a web page at its own address.
        ListView system = openCategory(main, 0, 2);
        assertEquals("您的账号资料审核已通过", notice(system, 0));
        assertEquals(PersonProfileActivity.class.getName(), tap(system, 0).getComponent().getClassName());
        Intent web = tap(system, 1);
        assertEquals(CommonWebView.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url() + "xrq/notice/1.html", web.getStringExtra("Url"));

        // The project category (row 1) loads a full page of 8. Its first notice opens the project
        // list with type 1.
        ListView projects = openCategory(main, 1, 8);
        Intent mine = tap(projects, 0);
        assertEquals(PersonProjectListActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(1, mine.getIntExtra("type", 0));

        // The comment category (row 2) opens the knowledge comments, passing the knowledge id "9".
        ListView comments = openCategory(main, 2, 1);
        Intent knowledge = tap(comments, 0);
        assertEquals(KnowledgeCommentsActivity.class.getName(), knowledge.getComponent().getClassName());
        assertEquals("9", knowledge.getStringExtra("knowledge_id"));
    }

    @Test
    public void noticeListPages() throws Exception {
        login("zhangwei", "123456");
        ListView list = openCategory(openMessages(), 1, 8);
        assertEquals("您的项目《新三板股权质押》审核未通过", notice(list, 0));
        // Scrolling to the end loads the next page (8 a page), also after a first try failed.
        server.failNext("msg/list");
        list.setSelection(7);
        waitFor(() -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()));
        list.setSelection(7);
        final ListView l = list;
        // The second page adds one notice, making 9 in all.
        waitFor(() -> l.getCount() == 9);
        assertEquals("您收藏的项目《主板上市公司股票质押》有新进展", notice(list, 8));

        // Signing in again reloads the first page; the end of the list pages again.
        list.setSelection(0);
        login("zhangwei", "123456");
        // After signing in again the list holds only the first page's 8 notices, and reaching
        // position 7 loads the 9th again.
        waitFor(() -> l.getCount() == 8);
        list.setSelection(7);
        waitFor(() -> l.getCount() == 9);
    }

    /** A swipe deletes the notice on the server and from the list; a later tap opens the notice shown. */
    @Test
    public void swipeDeleteThenTap() throws Exception {
        login("zhangwei", "123456");
        MainActivity main = openMessages();
        final ListView list = openCategory(main, 0, 2);
        idle();

        View row = list.getChildAt(0);
        // The touch starts 10 px from the right edge, halfway down the first row.
        float y = row.getTop() + row.getHeight() / 2f, x = list.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        // A drag of 200 px to the left over 60 ms of event time, ending with ACTION_UP, is what
        // opens the swipe.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x - 60, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x - 200, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x - 200, y, 0));
        // The front layer has slid left, uncovering the layer behind it.
        assertTrue(((ViewGroup) row).getChildAt(0).getTranslationX() < 0);
        // The first child of the row's second layer is the delete button.
        click(((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0));
        // One notice is left after the delete.
        waitFor(() -> list.getCount() == 1);

        // The remaining notice, which was second before, opens a web page.
        Intent web = tap(list, 0);
        assertEquals(CommonWebView.class.getName(), web.getComponent().getClassName());
        // Opening the category again loads a single notice from the server, so the delete was
        // stored there.
        assertEquals(1, openCategory(main, 0, 1).getCount());
    }

    @Test
    public void newsListAndItem() throws Exception {
        login("zhangwei", "123456");
        final MainActivity main = openMessages();
        final ListView news = (ListView) main.findViewById(R.id.message_lv_news);
        // The news list loads two items.
        waitFor(() -> news.getCount() == 2);
        news.performItemClick(null, 0, 0);
        final Intent[] next = new Intent[1];
        // The screen may start only after a network answer, so this waits for it. The array keeps
        // the intent that the condition found.
        waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(CommonWebView.class.getName(), next[0].getComponent().getClassName());
        // The news item passes its title and page address as extras.
        assertEquals("一季度房地产融资规模回升", next[0].getStringExtra("Title"));
        assertEquals(server.url() + "xrq/info/1.html", next[0].getStringExtra("Url"));
    }
}
