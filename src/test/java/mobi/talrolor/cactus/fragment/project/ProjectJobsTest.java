/*
 * End-to-end Robolectric tests of the project screens against the stub server: the list with its
 * ad banner, paging and refresh, screening, details by viewer role, favourites, payment failures,
 * publishing each type with attachments, and editing one's own projects. Each test clicks views,
 * then follow() builds the next activity the app started and keeps its intent, instance and
 * controller in static fields. Later steps use those fields to pause, resume or recreate that
 * activity or to hand a result back to it. until() polls waitFor while the main looper's fake
 * clock moves 10 ms before each check, so delayed first loads and view animations complete. List
 * positions passed to tap, project and indexOf leave out header rows, which these helpers add
 * back.
 */
package mobi.talrolor.cactus.fragment.project;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import mobi.talrolor.cactus.AppTestCase;
import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.entitys.ProjectListReturn;
import mobi.talrolor.cactus.fragment.MainActivity;
import mobi.talrolor.cactus.fragment.activitys.CommonWebView;
import mobi.talrolor.cactus.fragment.person.PersonProfileActivity;
import mobi.talrolor.cactus.fragment.person.PersonProjectListActivity;
import mobi.talrolor.cactus.fragment.photo.AddPhotoActivity;
import mobi.talrolor.cactus.fragment.photo.ScanPhotoActivity;
import mobi.talrolor.cactus.fragment.project.detail.ProjectInfrasDetailActivity;
import mobi.talrolor.cactus.fragment.project.detail.ProjectRealtyDetailActivity;
import mobi.talrolor.cactus.fragment.project.detail.ProjectStockDetailActivity;
import mobi.talrolor.cactus.fragment.project.publish.ProjectPublishBaseActivity;
import mobi.talrolor.cactus.fragment.project.publish.ProjectPublishInfrasActivity;
import mobi.talrolor.cactus.fragment.project.publish.ProjectPublishRealtyActivity;
import mobi.talrolor.cactus.fragment.project.publish.ProjectPublishStockActivity;
import mobi.talrolor.cactus.fragment.project.screen.ProjectScreenResultActivity;
import mobi.talrolor.cactus.fragment.project.screen.ProjectScreeningActivity;
import mobi.talrolor.cactus.model.VoicePlayer;
import mobi.talrolor.cactus.model.event.NotifyCenterHelper;
import mobi.talrolor.cactus.widget.TextAndEditView;
import mobi.talrolor.cactus.widget.cityview.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The project screens, as the app joins them, against the stub server. */
public class ProjectJobsTest extends AppTestCase {

    /** A failed test leaves no frame half done for the next one. */
    @After
    public void settle() {
        later(100);
    }

    /** Ad banner (a tap opens the web page), paging until a short page, pull to refresh. */
    @Test
    public void projectListShowsAdsPagesAndRefreshes() throws Exception {
        MainActivity main = signIn("zhangwei");
        // The main list has one header row, so the first page of six projects gives a count of 1 +
        // 6.
        final ListView list = projects(main);

        // The banner widget's first child is the ViewPager holding the three ads; a tap on the
        // first opens CommonWebView with the page URL as the "Url" extra.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.kanner)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        assertEquals(server.url() + "xrq/ad/1.html", next(CommonWebView.class).getStringExtra("Url"));

        server.failNext("requirement/list"); // a failed page is asked for again
        // Selecting the last row scrolls to the end, which loads the next page; after the failure
        // toast, the same scroll asks for the page again and one more project arrives, 1 header +
        // 7.
        list.setSelection(list.getCount() - 1);
        until(() -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()));
        list.setSelection(list.getCount() - 1);
        until(() -> list.getCount() == 1 + 7);

        // Back at the top, 100 ms on the clock let the scroll settle, then a 600 px downward drag
        // on the swipe layout refreshes, which leaves just the first page again: 1 + 6.
        list.setSelection(0);
        later(100);
        drag(main.findViewById(R.id.swipe_refresh_layout), 10, 0, 600);
        until(() -> list.getCount() == 1 + 6);
    }

    /** The realty filters (open, first hand, Zhejiang) reach the search; the result opens its detail. */
    @Test
    public void screeningFiltersReachTheSearch() throws Exception {
        MainActivity main = signIn("zhangwei");
        main.findViewById(R.id.title_right_screen).performClick();
        ProjectScreeningActivity screen = follow(ProjectScreeningActivity.class);
        final ListView categories = (ListView) screen.findViewById(R.id.project_lv_category);
        // The four category rows load asynchronously; row 1 is the realty category, whose filter
        // groups the next clicks use.
        until(() -> categories.getChildCount() == 4);
        categories.getChildAt(1).performClick();
        later(50);
        withText(screen.findViewById(R.id.screen_process_group), "融资中").performClick();
        withText(screen.findViewById(R.id.screen_source_group), "第一手").performClick();
        withText(screen.findViewById(R.id.screen_area_group), "浙江").performClick();
        // The right-hand container of the header is the confirm action that starts the result
        // screen with the chosen filters.
        screen.findViewById(R.id.header_layout_rightview_container).performClick();

        ProjectScreenResultActivity result = follow(ProjectScreenResultActivity.class);
        final ListView found = (ListView) result.findViewById(R.id.screen_lv_projects);
        until(() -> found.getCount() == 1);
        tap(found, 0);
        final ProjectRealtyDetailActivity detail = follow(ProjectRealtyDetailActivity.class);
        until(() -> text(detail, R.id.tv_project_name).equals("西湖区商业综合体开发贷款"));
    }

    /** All projects, unfiltered, in two pages; a failed second page is asked for again. */
    @Test
    public void screeningResultAsksAFailedPageAgain() throws Exception {
        MainActivity main = signIn("zhangwei");
        main.findViewById(R.id.title_right_screen).performClick();
        follow(ProjectScreeningActivity.class).findViewById(R.id.header_layout_rightview_container).performClick();
        final ListView found = (ListView) follow(ProjectScreenResultActivity.class).findViewById(R.id.screen_lv_projects);
        // The result list has no header row, so six rows are positions 0 to 5 and selecting 5
        // reaches the end and asks for page two, which brings a seventh row.
        until(() -> found.getCount() == 6);
        server.failNext("requirement/search");
        found.setSelection(5);
        until(() -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()));
        found.setSelection(5);
        until(() -> found.getCount() == 7);
    }

    /** Detail rows by type; others see star and buy button, the owner the buyers, a buyer the publisher and attachments. */
    @Test
    public void detailShowsRowsAndTheViewersPart() throws Exception {
        MainActivity main = signIn("zhangwei");
        ListView list = projects(main); // projects 5 (own), 4, 3, 2, 1 (bought), 6 (own)

        // Index 1 is another user's stock project: it shows the star and the buy area, and its
        // pictures are replaced by a "visible after buying" note.
        tap(list, 1);
        final ProjectStockDetailActivity other = follow(ProjectStockDetailActivity.class);
        until(() -> row(other, R.id.project_finance_main).equals("某科技股份有限公司"));
        assertEquals("10000万元", row(other, R.id.project_stock_finance_amount));
        assertEquals(View.VISIBLE, other.findViewById(R.id.toolbar_favorite_button).getVisibility());
        assertEquals(View.VISIBLE, other.findViewById(R.id.project_buy_layout).getVisibility());
        assertEquals(other.getString(R.string.project_bought_then_visible), text(other, R.id.project_tv_no_pics));

        // Index 0 is the viewer's own project: the user box names its buyer, and there is nothing
        // to buy.
        tap(list, 0);
        final ProjectInfrasDetailActivity own = follow(ProjectInfrasDetailActivity.class);
        until(() -> row(own, R.id.project_infras_guarantee_gov).equals("否"));
        assertEquals(own.getString(R.string.project_buyer), text(own, R.id.user_tv_identify));
        assertEquals("王芳", text(own, R.id.user_tv_name));
        assertEquals(View.GONE, own.findViewById(R.id.project_buy_layout).getVisibility());

        // Index 4 is a bought project: the user box names the publisher and shows a mobile number
        // in the company field, the two pictures are listed and the star is hidden.
        tap(list, 4);
        final ProjectRealtyDetailActivity bought = follow(ProjectRealtyDetailActivity.class);
        until(() -> row(bought, R.id.project_realty_risk_types).equals("政策风险,经营风险"));
        assertEquals(bought.getString(R.string.project_publisher), text(bought, R.id.user_tv_identify));
        assertEquals("13800000004", text(bought, R.id.user_tv_company));
        assertEquals(2, ((AdapterView<?>) bought.findViewById(R.id.attach_lv_pics)).getAdapter().getCount());
        assertEquals(View.GONE, bought.findViewById(R.id.toolbar_favorite_button).getVisibility());

        // After a purchase the detail loads again when it shows again; the publisher stays listed once.
        final ListView users = (ListView) bought.findViewById(R.id.project_lv_users);
        final ListAdapter shown = users.getAdapter();
        // lastController drives the bought detail built by the latest follow; the buy-success
        // event arrives while it is paused, and resuming it must load the detail again, so a new
        // adapter replaces the one kept in shown.
        lastController.pause();
        NotifyCenterHelper.getInstance().notifyBuySuccess();
        later(10);
        lastController.resume();
        until(() -> users.getAdapter() != shown);
        assertEquals(1, users.getAdapter().getCount());
    }

    /** A user not yet certified is sent from the list to the certification. */
    @Test
    public void uncertifiedUserIsAskedToCertify() throws Exception {
        MainActivity main = signIn("lina");
        // A user who is not certified gets the tagged dialog instead of a detail, and its positive
        // button starts PersonProfileActivity; next fails the test if it doesn't.
        tap(projects(main), 2);
        later(50);
        DialogFragment ask = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("toast_message_dialog");
        assertEquals("完善资料，成为认证用户", ((TextView) ask.getDialog().findViewById(R.id.dialog_message)).getText().toString());
        ask.getDialog().findViewById(R.id.dialog_btn_pos).performClick();
        next(PersonProfileActivity.class);
    }

    /** The star flips the favourite on the server and back. */
    @Test
    public void favouriteAndUnfavourite() throws Exception {
        MainActivity main = signIn("zhangwei");
        tap(projects(main), 2);
        final ProjectInfrasDetailActivity detail = follow(ProjectInfrasDetailActivity.class);
        final ImageView star = (ImageView) detail.findViewById(R.id.toolbar_favorite_button);
        until(() -> star.getVisibility() == View.VISIBLE);
        star.performClick();
        // The star's icon flips only after the server answers, so the test polls; isIcon compares
        // the drawable with the filled resource.
        until(() -> isIcon(star, R.mipmap.ic_favorite_golder_24dp));
        // Menu row 1, the favourites list, then holds two projects, and one again after the star
        // is cleared.
        menu(main, 1, 2);

        star.performClick();
        until(() -> isIcon(star, R.mipmap.ic_favorite_border_golder_24dp));
        menu(main, 1, 1);
    }

    /** Alipay answers unpaid, WeChat is not installed. */
    @Test
    public void payingFailsUnpaidAndWithoutWechat() throws Exception {
        MainActivity main = signIn("zhangwei");
        tap(projects(main), 1);
        final ProjectStockDetailActivity detail = follow(ProjectStockDetailActivity.class);
        until(() -> !text(detail, R.id.tv_project_name).isEmpty());
        detail.findViewById(R.id.project_btn_buy).performClick();

        final ProjectPayActivity pay = follow(ProjectPayActivity.class);
        pay.findViewById(R.id.project_pay_aplipay).performClick();
        // The Alipay attempt ends with the failure toast while the pay screen stays open.
        until(() -> pay.getString(R.string.project_pay_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        pay.findViewById(R.id.project_pay_wechat).performClick();
        // The WeChat check needs no wait: the not-installed toast is already the latest one right
        // after the click.
        assertEquals(pay.getString(R.string.pay_wx_not_installed), ShadowToast.getTextOfLatestToast());
    }

    /** Each type: declaration, required fields, pickers, submit; the project waits in audit. */
    @Test
    public void publishEachType() throws Exception {
        MainActivity main = signIn("zhangwei");
        String[] titles = {"测试房地产项目", "测试基础设施项目", "测试股票项目"};
        // Types 0, 1 and 2 follow the order of the type grid, realty, infrastructure and stock,
        // matching titles.
        for (int type = 0; type < 3; type++) {
            final ProjectPublishBaseActivity form = openForm(main, type);
            submit(form);
            // A form with nothing filled in is rejected first with the empty-form toast.
            assertEquals(form.getString(R.string.project_publish_empty), ShadowToast.getTextOfLatestToast());
            ((EditText) form.findViewById(R.id.project_name)).setText(titles[type]);
            submit(form);
            // With only the name set, the toast names the first row found in tree order, its title
            // followed by the fixed "cannot be empty" suffix.
            assertEquals(rows(form).get(0).getTitle() + "不能为空", ShadowToast.getTextOfLatestToast());
            fill(form);
            submit(form);
            until(form::isFinishing);
            assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        }
        // Nine published entries: the six that myProjectsAndEditingAFailedOne finds in the
        // published list plus the three just added, newest first, so the last title is at 0 and
        // the first at 2, with status 1.
        ListView mine = menu(main, 2, 9);
        assertEquals(titles[2], project(mine, 0).getRequire_title());
        assertEquals(titles[0], project(mine, 2).getRequire_title());
        assertEquals(1, project(mine, 2).getRequire_status());
    }

    /** Photos from the gallery, full-screen view, delete; voice record, delete, play; all uploaded on publish. */
    @Test
    public void attachmentsAreUploadedWithTheProject() throws Exception {
        MainActivity main = signIn("zhangwei");
        final ProjectPublishBaseActivity form = openForm(main, 0);
        addPhoto(form);
        addPhoto(form);
        final AdapterView<?> pics = (AdapterView<?>) form.findViewById(R.id.attach_lv_pics);
        assertEquals(2, pics.getAdapter().getCount());
        // performItemClick with a null view at position 1 opens the second photo full screen in
        // ScanPhotoActivity, which pages through both photos.
        pics.performItemClick(null, 1, 1);
        ScanPhotoActivity scan = follow(ScanPhotoActivity.class);
        assertEquals(2, ((ViewPager) scan.findViewById(R.id.scan_photo_pager)).getAdapter().getCount());
        until(() -> pics.getChildCount() == 2);
        // Deleting the first photo through its delete icon leaves one entry in the adapter.
        pics.getChildAt(0).findViewById(R.id.attach_img_del).performClick();
        assertEquals(1, pics.getAdapter().getCount());

        record(form);
        record(form);
        final ListView voices = (ListView) form.findViewById(R.id.attach_lv_voices);
        until(() -> voices.getChildCount() == 2);
        // A drag from the middle height of the first voice row, 300 px to the left, opens its
        // swipe menu.
        drag(voices, voices.getChildAt(0).getHeight() / 2f, -300, 0);
        ((ViewGroup) ((ViewGroup) voices.getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
        assertEquals(1, voices.getCount());
        later(50);
        View play = voices.getChildAt(0).findViewById(R.id.attach_action_img);
        // The play button toggles the static VoicePlayer.isPlaying: the first click starts the
        // clip registered in record, the second stops it.
        play.performClick();
        assertTrue(VoicePlayer.isPlaying);
        play.performClick();
        assertFalse(VoicePlayer.isPlaying);

        ((EditText) form.findViewById(R.id.project_name)).setText("带附件的项目");
        fill(form);
        server.failNext("requirement/publish/house"); // a failed publish, then a second submit
        // After the failed publish shows the busy toast, a second submit goes through and the form
        // finishes.
        submit(form);
        until(() -> "系统繁忙".equals(ShadowToast.getTextOfLatestToast()));
        submit(form);
        until(form::isFinishing);

        // Menu row 2 now lists the six earlier published projects plus this one, seven in all;
        // position 0 is the new one.
        tap(menu(main, 2, 7), 0);
        final ProjectRealtyDetailActivity detail = follow(ProjectRealtyDetailActivity.class);
        until(() -> detail.getSupportFragmentManager().findFragmentById(R.id.project_attach_layout) != null);
        List<ProjectAttachment> stored = ((ProjectAddAttachFragment) detail.getSupportFragmentManager()
                .findFragmentById(R.id.project_attach_layout)).getAttachments();
        // After one of two photos and one of two clips were deleted, two attachments remain, the
        // audio second, each with a path on the stub server's upload area.
        assertEquals(2, stored.size());
        assertEquals(ProjectAttachment.AttachType.Attach_Audio, stored.get(1).getType());
        for (ProjectAttachment a : stored) {
            assertTrue(a.getNetPath(), a.getNetPath().startsWith(server.url() + "xrq/upload/"));
        }
    }

    /** My lists from the menu; an own failed project opens for editing, and saving refreshes the list and keeps its choices. */
    @Test
    public void myProjectsAndEditingAFailedOne() throws Exception {
        MainActivity main = signIn("zhangwei");
        // Menu row 1 lists one favourite, and menu row 3 lists two bought projects.
        assertEquals("滨江住宅项目股权融资", project(menu(main, 1, 1), 0).getRequire_title());
        menu(main, 3, 2);

        final ListView list = menu(main, 2, 6);
        // lastBuilt is the published-list activity built by menu(); it is kept so the edit
        // screens' results can be handed back to it.
        Activity mine = lastBuilt;
        tap(list, indexOf(list, "虹桥商业用地开发融资"));
        final ProjectPublishRealtyActivity realty = follow(ProjectPublishRealtyActivity.class);
        until(() -> row(realty, R.id.project_realty_repayment_source).equals("项目销售收入"));
        // The realty form shows or hides rows by what the loaded project holds: the guaranty row
        // is hidden and the repayment row shown.
        assertEquals(View.GONE, realty.findViewById(R.id.project_realty_guaranty_main).getVisibility());
        assertEquals(View.VISIBLE, realty.findViewById(R.id.project_realty_repayment_source).getVisibility());
        // The form is recreated while a photo is being picked; the answer comes before the details do
        // (the server answers nothing while held).
        until(() -> realty.findViewById(R.id.attach_picture_action) != null);
        realty.findViewById(R.id.attach_picture_action).performClick();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        withText(sheet.getContentView(), realty.getString(R.string.wid_pick_photo)).performClick();
        Intent pick = next(AddPhotoActivity.class);
        synchronized (server) {
            lastController.recreate();
            // After recreate, lastController.get() is the new instance, and the cancelled pick
            // result goes to it with the intent that started AddPhotoActivity.
            shadowOf(lastController.get()).receiveResult(pick, Activity.RESULT_CANCELED, null);
        }

        tap(list, indexOf(list, "新三板股权质押"));
        final ProjectPublishStockActivity stock = follow(ProjectPublishStockActivity.class);
        final EditText company = (EditText) stock.findViewById(R.id.project_finance_main).findViewById(R.id.project_publish_edit);
        until(() -> company.getText().toString().equals("某环保股份"));
        // A form opened to edit an existing project shows no declaration dialog, unlike the new
        // form in openForm.
        assertNull(stock.getSupportFragmentManager().findFragmentByTag("declare_dialog"));
        ((EditText) stock.findViewById(R.id.project_name)).setText("新三板股权质押（已补充）");
        submit(stock);
        until(stock::isFinishing);
        // The intent that started the editor and the editor's result code are handed back to the
        // list screen, which reloads; the renamed project then shows status 1.
        shadowOf(mine).receiveResult(lastIntent, shadowOf(stock).getResultCode(), null);
        until(() -> indexOf(list, "新三板股权质押（已补充）") >= 0);
        assertEquals(1, project(list, indexOf(list, "新三板股权质押（已补充）")).getRequire_status());

        // Two risk types shown in the form are saved as their ids, not as "null".
        tap(list, indexOf(list, "城南管网改造项目"));
        final ProjectPublishInfrasActivity infras = follow(ProjectPublishInfrasActivity.class);
        until(() -> row(infras, R.id.project_infras_risk_types).equals("政策风险,经营风险"));
        ((EditText) infras.findViewById(R.id.project_name)).setText("城南管网改造项目（已补充）");
        submit(infras);
        until(infras::isFinishing);
        shadowOf(mine).receiveResult(lastIntent, shadowOf(infras).getResultCode(), null);
        until(() -> indexOf(list, "城南管网改造项目（已补充）") >= 0);
        tap(list, indexOf(list, "城南管网改造项目（已补充）"));
        final ProjectInfrasDetailActivity saved = follow(ProjectInfrasDetailActivity.class);
        until(() -> row(saved, R.id.project_infras_risk_types).equals("政策风险,经营风险"));
    }

    // --- steps a user takes

    private static MainActivity signIn(String account) throws Exception {
        // The MainActivity is built after login, so it starts in the logged-in state.
        login(account, "123456");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The project list of the main screen, once its first page is in. */
    private static ListView projects(MainActivity main) throws Exception {
        final ListView list = (ListView) main.findViewById(R.id.lv_projects);
        // 1 header row + the six projects of the first page.
        until(() -> list.getCount() == 1 + 6);
        return list;
    }

    /** Opens the side menu row (1 favourites, 2 published, 3 bought) and pages its list to the end. */
    private static ListView menu(MainActivity main, int row, final int expected) throws Exception {
        main.findViewById(R.id.civ_avatar).performClick();
        tap((ListView) main.findViewById(R.id.lv_items), row);
        final ListView list = (ListView) follow(PersonProjectListActivity.class).findViewById(R.id.person_lv_projects);
        // Each poll selects the last row again, so every page that arrives asks for the next until
        // the count reaches expected; a count that never matches ends in waitFor's failure.
        until(() -> {
            list.setSelection(list.getCount() - 1);
            return list.getCount() == expected;
        });
        return list;
    }

    /** The publish button, a project type, and the declaration closed. */
    private static ProjectPublishBaseActivity openForm(MainActivity main, int type) throws Exception {
        main.findViewById(R.id.main_btn_publish).performClick();
        later(50);
        // The publish button shows the tagged type dialog; the grid position chooses the type, and
        // the form it starts is then built.
        DialogFragment types = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("project_type");
        AdapterView<?> grid = (AdapterView<?>) types.getDialog().findViewById(R.id.type_select_gridview);
        grid.performItemClick(grid.getChildAt(type), type, type);
        ProjectPublishBaseActivity form = follow(ProjectPublishBaseActivity.class);
        // Each new form opens with a declaration alert, which its positive button closes.
        AlertDialog declare = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(declare.isShowing());
        declare.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        later(50);
        return form;
    }

    private static void submit(Activity form) throws Exception {
        // The submit button is found by its shown label; 10 ms on the clock let the click's posted
        // work run, and callers wait for the server's answer themselves.
        withText(form.getWindow().getDecorView(), form.getString(R.string.submit)).performClick();
        later(10);
    }

    /** Fills every shown row: text rows typed, list rows picked (first entry; first and third when several), the place picked. */
    private static void fill(FragmentActivity form) throws Exception {
        for (TextAndEditView row : rows(form)) {
            // Hidden rows are skipped, so only what the form shows for this type gets filled.
            if (row.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (row.findViewById(R.id.project_publish_layout_edit).getVisibility() == View.VISIBLE) {
                ((EditText) row.findViewById(R.id.project_publish_edit)).setText("12");
                continue;
            }
            row.performClick();
            later(50);
            DialogFragment pick = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("list_dialog");
            // A row that opens no list dialog is the place row: its wheel popup is set to item 10
            // and confirmed, which must read "浙江-杭州".
            if (pick == null || pick.getDialog() == null || !pick.getDialog().isShowing()) {
                PopupWindow cities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                ((WheelView) cities.getContentView().findViewById(R.id.country)).setCurrentItem(10);
                cities.getContentView().findViewById(R.id.button_ok).performClick();
                assertEquals("浙江-杭州", row.getContent());
                continue;
            }
            final ListView items = (ListView) pick.getDialog().findViewById(R.id.lv_items);
            until(() -> items.getChildCount() > 0);
            View ok = pick.getDialog().findViewById(R.id.dialog_btn_ok);
            tap(items, 0);
            // A visible OK button marks a multi-choice list: items 0 and 2 are ticked before OK is
            // pressed.
            if (ok.getVisibility() == View.VISIBLE) {
                tap(items, 2);
                ok.performClick();
            }
            later(50);
            assertFalse(row.getContent().isEmpty());
        }
    }

    /**
     * Picks a photo from the gallery through AddPhotoActivity, answering the system's picker with an
     * image. (The camera's file:// output goes through MediaStore.scanFile when started, which has no
     * media provider under Robolectric.)
     */
    private static void addPhoto(ProjectPublishBaseActivity form) throws Exception {
        form.findViewById(R.id.attach_picture_action).performClick();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        withText(sheet.getContentView(), form.getString(R.string.wid_pick_photo)).performClick();
        Intent request = next(AddPhotoActivity.class);
        // next() only takes the request intent off the queue; AddPhotoActivity is built here by
        // hand so its own ACTION_PICK request can be answered.
        AddPhotoActivity add = Robolectric.buildActivity(AddPhotoActivity.class, request).setup().get();
        Intent system = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, system.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The content resolver shadow returns these few bytes when the picked URI is opened.
        shadowOf(add.getContentResolver()).registerInputStream(picked,
                new ByteArrayInputStream(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9}));
        shadowOf(add).receiveResult(system, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(add.isFinishing());
        // The picker's result code and data go back to the form with the intent that started
        // AddPhotoActivity.
        shadowOf(form).receiveResult(request, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        later(10);
    }

    /** Holds the record button a second; the shadow recorder writes nothing, so the clip's file is written here. */
    private static void record(ProjectPublishBaseActivity form) throws Exception {
        View mic = form.findViewById(R.id.attach_recording_action);
        long t = SystemClock.uptimeMillis();
        mic.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The fake clock moves 1100 ms for the press, and the up event is stamped 1100 ms after
        // the down.
        later(1100);
        Thread.sleep(1100); // the recorder times the clip by the wall clock
        mic.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 5, 5, 0));
        ProjectAddAttachFragment attach = (ProjectAddAttachFragment) form.getSupportFragmentManager().findFragmentByTag("attach_fragment");
        List<ProjectAttachment> all = attach.getAttachments();
        // The newest attachment is the clip just recorded; its path must end in ".amr".
        String clip = all.get(all.size() - 1).getLocalPath();
        assertTrue(clip.endsWith(".amr"));
        // The file at that path is written with a short header string so it exists when played.
        try (FileOutputStream f = new FileOutputStream(clip)) {
            f.write("#!AMR\n".getBytes("UTF-8"));
        }
        // ShadowMediaPlayer needs media info for a data source before it can play it; here that is
        // a 2000 ms duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    // --- reading and driving views

    /** waitFor, with the fake clock running on too (delayed first loads, view animations). */
    private static void until(final Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            // The clock moves 10 ms before every check, so a condition waiting on a delayed post
            // can come true.
            later(10);
            return condition.call();
        });
    }

    /** Lets the fake clock run on. */
    private static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Set by follow(): the intent that started the latest followed screen, its instance and its
     * controller. Tests use them to hand results back, recreate, or pause and resume that screen.
     */
    private static Intent lastIntent;
    private static Activity lastBuilt;
    private static ActivityController<? extends Activity> lastController;

    /** The next screen the app started, of the given kind (earlier ones are passed over), built and shown. */
    private static <T extends Activity> T follow(Class<T> kind) throws Exception {
        Intent intent = lastIntent = next(kind);
        @SuppressWarnings("unchecked")
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        lastController = controller;
        T activity = controller.get();
        lastBuilt = activity;
        later(10);
        return activity;
    }

    private static Intent next(Class<?> kind) throws Exception {
        Intent i;
        // Intents of other classes are taken off the application's queue and dropped until one of
        // kind or a subclass turns up; fail throws, so the null return is never reached.
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (kind.isAssignableFrom(Class.forName(i.getComponent().getClassName()))) {
                return i;
            }
        }
        fail("no " + kind.getSimpleName() + " started");
        return null;
    }

    private static void tap(ListView list, int position) throws Exception {
        // Adds the header count, so with one header tap(list, 0) clicks adapter position 1, after
        // scrolling there and waiting for its row to be laid out.
        final int p = position + list.getHeaderViewsCount();
        list.setSelection(p);
        until(() -> list.getChildAt(p - list.getFirstVisiblePosition()) != null);
        list.performItemClick(list.getChildAt(p - list.getFirstVisiblePosition()), p, p);
    }

    private static ProjectListReturn.Project project(ListView list, int position) {
        // The same header offset as tap, so index 0 means the first project, not the header.
        return (ProjectListReturn.Project) list.getItemAtPosition(position + list.getHeaderViewsCount());
    }

    private static int indexOf(ListView list, String title) {
        // Returns the header-free index used by tap and project, or -1 when no project has that
        // title.
        for (int i = 0; i < list.getCount() - list.getHeaderViewsCount(); i++) {
            if (title.equals(project(list, i).getRequire_title())) {
                return i;
            }
        }
        return -1;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The shown value of a detail or form row. */
    private static String row(Activity a, int id) {
        return ((TextAndEditView) a.findViewById(id)).getContent();
    }

    private static List<TextAndEditView> rows(Activity a) {
        // Rows are collected in tree order and the walk does not descend into a TextAndEditView,
        // so rows(form).get(0) is the first row in the layout.
        List<TextAndEditView> l = new ArrayList<>();
        collect(a.getWindow().getDecorView(), l);
        return l;
    }

    private static void collect(View v, List<TextAndEditView> l) {
        if (v instanceof TextAndEditView) {
            l.add((TextAndEditView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), l);
            }
        }
    }

    private static View withText(View root, String text) {
        View v = search(root, text);
        if (v == null) {
            fail("no \"" + text + "\" shown");
        }
        return v;
    }

    private static View search(View v, String text) {
        // isShown also checks the ancestors' visibility, so hidden views with the same label are
        // passed over.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = search(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean isIcon(ImageView v, int res) {
        // Drawables loaded from the same resource share one ConstantState, so equal states mean
        // the star shows that icon.
        return v.getDrawable().getConstantState() == v.getResources().getDrawable(res).getConstantState();
    }

    /** A finger drag by dx, dy, from the middle of the view's width at height y. */
    private static void drag(View v, float y, int dx, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty MOVE events 10 ms apart, each i/20 of the way; for dy 600 the finger moves 30 px
        // per step, and UP comes at t + 210 at the end point.
        for (int i = 1; i <= 20; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 20f, y + dy * i / 20f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 210, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }
}
