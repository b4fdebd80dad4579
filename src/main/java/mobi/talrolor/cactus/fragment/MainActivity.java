/*
 * Hosts four tab fragments in one container and switches between them by hiding and showing, so a
 * tab keeps its state once created. Index i ties together tabList position i, TAB_TAGS[i] and case
 * i of newTab. An account check runs on start and on every new intent: if the chat service flagged
 * a conflict or a removal, the user is logged out, and on success a login change is broadcast and
 * the login screen opened. Login, profile and avatar events, subscribed through the base class,
 * make every created tab except Messages reload its avatar.
 */
package mobi.talrolor.cactus.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.easemob.EMCallBack;

import java.util.List;

import mobi.talrolor.cactus.ChatHelper;
import mobi.talrolor.cactus.R;
import mobi.talrolor.cactus.app.Constants;
import mobi.talrolor.cactus.fragment.activitys.base.BaseObserverActivity;
import mobi.talrolor.cactus.fragment.activitys.login.LoginActivity;
import mobi.talrolor.cactus.fragment.knowledge.KnowledgeFragment;
import mobi.talrolor.cactus.fragment.message.MessageFragment;
import mobi.talrolor.cactus.fragment.moments.MomentsFragment;
import mobi.talrolor.cactus.fragment.project.ProjectFragment;
import mobi.talrolor.cactus.model.event.NotifyCenterHelper;
import mobi.talrolor.cactus.widget.blurdialog.SelectProjectTypeDialog;
import mobi.lorvitro.library.event.NotifyInfo;

/**
 * Main screen: the tabs Projects, Knowledge, Moments and Messages, a publish button and the side
 * menu in a drawer.
 */
public class MainActivity extends BaseObserverActivity {

    /**
     * Tags let findFragmentByTag find tabs the fragment manager restored after recreation, so they
     * are shown again rather than added twice.
     */
    private static final String[] TAB_TAGS = {"tab_project", "tab_knowledge", "tab_moments", "tab_message"};

    @Bind(R.id.main_drawer_layout)
    DrawerLayout drawerLayout;
    @Bind({R.id.main_tab_project, R.id.main_tab_knowledge, R.id.main_tab_moments, R.id.main_tab_message})
    List<TextView> tabList;

    private boolean isConflict;

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Only on first creation; after recreation the fragment manager restores the menu fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_menu_container, new MenuFragment()).commit();
        }
        // Always opens on the Projects tab, even after recreation.
        selectTab(0);
        checkAccountState(getIntent());
    }

    /**
     * Shows the tab at index and hides the others; a tab is created the first time it is shown.
     */
    private void selectTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAB_TAGS.length; i++) {
            Fragment tab = fm.findFragmentByTag(TAB_TAGS[i]);
            // Example: selectTab(2) with tabs 0 and 2 created hides 0, skips 1 (never created),
            // shows 2 and skips 3; had tab 2 not existed it would be added under its tag.
            if (i != index) {
                if (tab != null) ft.hide(tab);
            } else if (tab == null) {
                ft.add(R.id.main_content, newTab(i), TAB_TAGS[i]);
            } else {
                ft.show(tab);
            }
            // Only the chosen tab view ends up selected; the other three are cleared in the same
            // pass.
            tabList.get(i).setSelected(i == index);
        }
        ft.commit();
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 0:
                return new ProjectFragment();
            case 1:
                return new KnowledgeFragment();
            case 2:
                return new MomentsFragment();
            // Index 3, and any other index, creates the Messages tab.
            default:
                return new MessageFragment();
        }
    }

    @OnClick({R.id.main_tab_project, R.id.main_tab_knowledge, R.id.main_tab_moments, R.id.main_tab_message})
    void onTabClick(TextView tab) {
        // The tapped view's position in tabList is the tab index, so the list order decides which
        // tab opens.
        selectTab(tabList.indexOf(tab));
    }

    @OnClick(R.id.main_btn_publish)
    void onPublishClick() {
        new SelectProjectTypeDialog().showDialog(getSupportFragmentManager());
    }

    public void openMenu() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; the activity only handles back when the drawer is
        // closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When this screen is brought back with a new intent, its extras get the same account
        // check.
        checkAccountState(intent);
    }

    /**
     * The chat service starts this screen with "conflict" (logged in elsewhere) or
     * "account_removed": the user is logged out and sent to the login screen.
     */
    private void checkAccountState(Intent intent) {
        boolean removed = intent.getBooleanExtra(Constants.ACCOUNT_REMOVED, false);
        // Either flag starts the logout; if both are set, the removal message is shown.
        if (!intent.getBooleanExtra(Constants.ACCOUNT_CONFLICT, false) && !removed) {
            return;
        }
        isConflict = true;
        showToast(removed ? R.string.scr_account_removed : R.string.scr_account_conflict);
        ChatHelper.getInstance().logout(new EMCallBack() {
            @Override
            public void onSuccess() {
                // Posted to the UI thread because the chat callback may arrive on another thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        // The broadcast goes out before the login screen opens.
                        NotifyCenterHelper.getInstance().notifyLoginChange();
                        LoginActivity.jumpActivityLogin(context);
                    }
                });
            }

            // Logout failure does nothing further: the toast has been shown and the user stays on
            // this screen.
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isConflict", isConflict);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected String[] getObserverEventType() {
        // The base class uses this array both to register in onCreate and to remove in onDestroy,
        // so it must not change between calls.
        return new String[]{"zgn.xrq.login", "zgn.xrq.profile.update", "zgn.xrq.avatar.refresh"};
    }

    /**
     * Login, profile and avatar changes reload the avatar of every tab created so far.
     */
    @Override
    protected void onChange(NotifyInfo info) {
        FragmentManager fm = getSupportFragmentManager();
        // Casts depend on TAB_TAGS order: tag 0 must hold a ProjectFragment, 1 a
        // KnowledgeFragment, 2 a MomentsFragment; tabs not yet created are skipped.
        Fragment tab = fm.findFragmentByTag(TAB_TAGS[0]);
        if (tab != null) ((ProjectFragment) tab).loadAvatar();
        tab = fm.findFragmentByTag(TAB_TAGS[1]);
        if (tab != null) ((KnowledgeFragment) tab).loadAvatar();
        tab = fm.findFragmentByTag(TAB_TAGS[2]);
        if (tab != null) ((MomentsFragment) tab).loadAvatar();
    }
}
