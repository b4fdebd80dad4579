/*
 * Robolectric tests that drive the start, update, login, logout, main-screen and side-menu flows
 * through real activities, against the server and login helpers inherited from AppTestCase.
 * Screens are built with Robolectric.buildActivity. The helpers advance the main looper, wait on a
 * condition, and then read the intent a screen started or the popup it showed. State that one
 * screen changes, such as the current login, is held in the application instance, so a screen
 * opened later sees it. What a test sets up before building a screen, such as the server's latest
 * version or a login, decides which screen comes next.
 */
package mobi.talrolor.cactus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import mobi.talrolor.cactus.fragment.MainActivity;
import mobi.talrolor.cactus.fragment.about.AboutActivity;
import mobi.talrolor.cactus.fragment.activitys.SplashActivity;
import mobi.talrolor.cactus.fragment.activitys.WelcomeActivity;
import mobi.talrolor.cactus.fragment.activitys.login.LoginActivity;
import mobi.talrolor.cactus.fragment.knowledge.KnowledgeFragment;
import mobi.talrolor.cactus.fragment.message.MessageFragment;
import mobi.talrolor.cactus.fragment.moments.MomentsFragment;
import mobi.talrolor.cactus.fragment.person.PersonProfileActivity;
import mobi.talrolor.cactus.fragment.person.PersonProjectListActivity;
import mobi.talrolor.cactus.fragment.project.ProjectFragment;
import mobi.talrolor.cactus.widget.imageviewpager.ImageViewPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, update, login and logout, the main screen and its side menu. */
public class StartJobsTest extends AppTestCase {

    /** Lets the clock run (timers) and the network answer until the screen starts another one. */
    private static Intent nextScreen(final Activity from) throws Exception {
        // Each check advances the main looper's clock by 100 ms. peekNextStartedActivity only
        // looks at the queued intent without removing it, so the call below still finds it.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(from).peekNextStartedActivity() != null;
        });
        // getNextStartedActivity removes the intent from the queue, so a later call returns the
        // next started screen or null.
        return shadowOf(from).getNextStartedActivity();
    }

    private static PopupWindow updatePopup() throws Exception {
        waitFor(() -> {
            // The popup is looked up on the application's shadow rather than the activity's, and
            // the condition is met only once it is actually showing.
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p.isShowing();
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static LoginActivity loginScreen(String account, String password) {
        // setup runs create, start and resume, so the fields and the button are ready before the
        // text is typed and the button is clicked.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_et_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_et_password)).setText(password);
        // The click is made here, but the caller checks the toast or waits for the screen to
        // finish.
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    private static MainActivity mainScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the tasks posted while the screen was created, so callers read views that
        // are already filled.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Robolectric draws no frames: drawing the window for a second lets the drawer slide in. */
    private static void drawFrames(Activity activity) {
        View window = activity.getWindow().getDecorView();
        // The bitmap has the decor view's size, so drawing the whole window gives DrawerLayout its
        // computeScroll calls, which move the drawer along its slide.
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 steps of 16 ms add up to about one second of frames.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(canvas);
        }
    }

    /** Taps a side menu row and returns the screen it starts. */
    private static Intent menuRow(MainActivity main, int position) {
        ListView rows = (ListView) main.findViewById(R.id.lv_items);
        // The real row view is passed so the listener gets it, and the position is also used as
        // the row id.
        rows.performItemClick(rows.getChildAt(position), position, position);
        return shadowOf(main).getNextStartedActivity();
    }

    // --- start

    @Test
    public void firstStartShowsGuideThenLoginLaterStartOpensMain() throws Exception {
        // The welcome screen decides, on its own schedule, whether the guide or the main screen
        // comes next.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // the app's shared state lives in the running application
        assertSame(RuntimeEnvironment.getApplication(), CactusApplication.getInstance());
        Intent guide = nextScreen(welcome);
        assertEquals(SplashActivity.class.getName(), guide.getComponent().getClassName());
        // The welcome screen finishes itself after starting the guide.
        assertTrue(welcome.isFinishing());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, guide).setup().get();
        ImageViewPager pager = (ImageViewPager) splash.findViewById(R.id.splash_viewpager);
        // The guide has four pages. The start button is tapped on the last page, at index 3.
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        splash.findViewById(R.id.splash_img_start).performClick();
        Intent login = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login reached from the guide carries the isFromSplash flag set to true.
        assertTrue(login.getBooleanExtra("isFromSplash", false));

        // the guide is shown once per version: the next start opens the main screen
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), nextScreen(again).getComponent().getClassName());
    }

    // --- update

    @Test
    public void newerVersionOffersUpdateThatDownloadsOrIsCancelled() throws Exception {
        // The server reports a version newer than the app's, which is what makes the update popup
        // appear.
        server.setLatestVersion("9.9.9");
        // External storage is marked as mounted so that the download can go ahead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        final PopupWindow popup = updatePopup();
        final TextView progress = (TextView) popup.getContentView().findViewById(R.id.checkversion_tv_progress);
        // The popup's title ends with the offered version.
        assertTrue(((TextView) popup.getContentView().findViewById(R.id.checkversion_title)).getText().toString().endsWith("9.9.9"));
        popup.getContentView().findViewById(R.id.checkversion_sure).performClick();
        // After confirming, the popup stays open until the download finishes. The progress text is
        // a whole percentage such as "100%".
        waitFor(() -> !popup.isShowing());
        assertTrue(progress.getText().toString().matches("\\d+%"));
        Intent install = shadowOf(welcome).getNextStartedActivity();
        // The download is handed to an installer by its package MIME type, and the file name
        // includes the offered version.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("cactus-9.9.9.apk"));

        // "cancel" goes on into the app
        WelcomeActivity later = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The version is still newer, so the same offer appears again on the next start.
        PopupWindow offer = updatePopup();
        offer.getContentView().findViewById(R.id.checkversion_cancel).performClick();
        assertFalse(offer.isShowing());
        // In this test the guide has not been shown yet, so cancelling leads to the guide rather
        // than to the main screen.
        assertEquals(SplashActivity.class.getName(), nextScreen(later).getComponent().getClassName());
    }

    // --- login and logout

    @Test
    public void loginRefusesEmptyFieldsAndWrongPasswordThenShowsTheUser() throws Exception {
        // An empty password is refused with a toast while the account is filled in. Then an empty
        // account is refused. Both checks happen before any request is sent.
        LoginActivity empty = loginScreen("zhangwei", "");
        assertEquals(empty.getString(R.string.scr_login_password_empty), ShadowToast.getTextOfLatestToast());
        loginScreen("", "123456");
        assertEquals(empty.getString(R.string.scr_login_account_empty), ShadowToast.getTextOfLatestToast());

        final LoginActivity wrong = loginScreen("zhangwei", "654321");
        // A wrong password gets an answer from the server, whose message is shown as a toast, and
        // the login screen stays open.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wrong.isFinishing());

        // The main screen is built before logging in, so the test can see that screen update after
        // the login.
        MainActivity main = mainScreen();
        final LoginActivity ok = loginScreen("zhangwei", "123456");
        waitFor(ok::isFinishing);
        // A successful login finishes its screen without starting another one, which returns to
        // whatever screen lies below it.
        assertNull(shadowOf(ok).getNextStartedActivity());
        assertEquals("1", CactusApplication.getInstance().getLoginUserInfo().getUser_id());
        // The main screen that was already open now shows the seeded user's name and company.
        assertEquals("张伟", text(main, R.id.person_name));
        assertEquals("华信资本", text(main, R.id.person_company));
    }

    @Test
    public void logoutAsksThenShowsTheLoggedOutMenu() throws Exception {
        // The login happens before the main screen is built, so the screen opens already signed
        // in.
        login("zhangwei", "123456");
        final MainActivity main = mainScreen();
        main.findViewById(R.id.btn_logout).performClick();
        // Idling lets the click show its confirm dialog before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.u_sure_logout), ((TextView) confirm.findViewById(R.id.dialog_message)).getText().toString());
        confirm.findViewById(R.id.dialog_btn_pos).performClick();
        // The logout finishes later, and the menu header then falls back to the please-login text.
        waitFor(() -> main.getString(R.string.please_login).equals(text(main, R.id.person_name)));
        assertFalse(main.findViewById(R.id.btn_logout).isShown());
        // Once logged out, the first menu row leads to the login screen.
        assertEquals(LoginActivity.class.getName(), menuRow(main, 0).getComponent().getClassName());
    }

    // --- main screen

    @Test
    public void mainScreenSwitchesTabsOpensMenuAndPublishChooser() throws Exception {
        MainActivity main = mainScreen();
        Class<?>[] tabs = {ProjectFragment.class, KnowledgeFragment.class, MomentsFragment.class, MessageFragment.class};
        int[] tabIds = {R.id.main_tab_project, R.id.main_tab_knowledge, R.id.main_tab_moments, R.id.main_tab_message};
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabIds[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            int visible = 0;
            // For each tab exactly one visible fragment must sit in main_content, and it must be
            // of that tab's class. Null entries in the fragment list are skipped.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f != null && f.isVisible() && f.getId() == R.id.main_content) {
                    assertEquals(tabs[i], f.getClass());
                    visible++;
                }
            }
            assertEquals(1, visible);
            assertTrue(main.findViewById(tabIds[i]).isSelected());
        }

        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.main_drawer_layout);
        // Tapping the avatar opens the drawer, but its slide needs frames to be drawn before
        // isDrawerOpen reports true.
        main.findViewById(R.id.civ_avatar).performClick();
        drawFrames(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        main.findViewById(R.id.main_btn_publish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Publish shows a dialog fragment tagged "project_type" with three project types.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("project_type"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        GridView types = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.type_select_gridview);
        assertEquals(3, types.getAdapter().getCount());
        // The three types share one row, and the grid is that row's height.
        assertEquals(types.getChildAt(2).getBottom(), types.getHeight());
    }

    // --- side menu

    @Test
    public void menuShowsTheUserAndGatesItsRowsButAbout() throws Exception {
        // No login here, so the menu is in its guest state.
        MainActivity guest = mainScreen();
        assertEquals(guest.getString(R.string.please_login), text(guest, R.id.person_name));
        // The list is as tall as its five rows, each shown whole.
        ListView rows = (ListView) guest.findViewById(R.id.lv_items);
        assertEquals(5, rows.getChildCount());
        assertEquals(rows.getChildAt(4).getBottom(), rows.getHeight());
        // For a guest, rows 0 to 3 each lead to the login screen. Row 4 (about) opens for anyone.
        for (int row = 0; row < 4; row++) {
            assertEquals(LoginActivity.class.getName(), menuRow(guest, row).getComponent().getClassName());
        }
        assertEquals(AboutActivity.class.getName(), menuRow(guest, 4).getComponent().getClassName());

        login("lina", "123456");
        MainActivity main = mainScreen();
        assertEquals("李娜", text(main, R.id.person_name));
        assertEquals("远景实业", text(main, R.id.person_company));
        assertEquals(PersonProfileActivity.class.getName(), menuRow(main, 0).getComponent().getClassName());
        // Rows 1 to 3 open the same project list screen, each with a different "type" extra. For
        // example, row 1 passes 2 and row 3 passes 3.
        int[] listTypes = {2, 1, 3};
        for (int row = 1; row <= 3; row++) {
            Intent list = menuRow(main, row);
            assertEquals(PersonProjectListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(listTypes[row - 1], list.getIntExtra("type", 0));
        }
        assertEquals(AboutActivity.class.getName(), menuRow(main, 4).getComponent().getClassName());
    }
}
